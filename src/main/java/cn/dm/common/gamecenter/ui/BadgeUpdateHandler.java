/*
 * Shows a pending-update count on the host's noticeNum badge, taking the count from the message's
 * what field rather than from a bundle.
 */
package cn.dm.common.gamecenter.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class BadgeUpdateHandler extends Handler {
    final MainActivity activity;

    BadgeUpdateHandler(MainActivity host) {
        activity = host;
    }

    @Override
    public final void handleMessage(Message msg) {
        int badgeValue = msg.what;
        // A count of 0 hides the badge with INVISIBLE, so it keeps its space. Any other value,
        // such as 3, is shown as the text "3".
        if (badgeValue == 0) {
            activity.noticeNum.setVisibility(View.INVISIBLE);
        } else {
            activity.noticeNum.setVisibility(View.VISIBLE);
            activity.noticeNum.setText(String.valueOf(badgeValue));
        }
    }
}
