/*
 * Opens ManagementActivity from the main screen with an explicit intent when its button is
 * clicked.
 */
package cn.dm.common.gamecenter.ui;

import android.content.Intent;
import android.view.View;

final class OpenManagementClickListener implements View.OnClickListener {
    final MainActivity activity;

    OpenManagementClickListener(MainActivity host) {
        activity = host;
    }

    @Override
    public final void onClick(View button) {
        Intent mgmtIntent = new Intent(activity, ManagementActivity.class);
        activity.startActivity(mgmtIntent);
    }
}
