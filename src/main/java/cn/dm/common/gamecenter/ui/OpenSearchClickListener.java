/*
 * Opens GameSearchActivity from the main screen with an explicit intent on click; the clicked view
 * is not read.
 */
package cn.dm.common.gamecenter.ui;

import android.content.Intent;
import android.view.View;

final class OpenSearchClickListener implements View.OnClickListener {
    final MainActivity activity;

    OpenSearchClickListener(MainActivity host) {
        activity = host;
    }

    @Override
    public final void onClick(View button) {
        Intent searchIntent = new Intent(activity, GameSearchActivity.class);
        activity.startActivity(searchIntent);
    }
}
