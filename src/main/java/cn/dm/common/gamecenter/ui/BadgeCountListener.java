/*
 * Turns CountListener progress values into empty messages on MainActivity's badgeHandler, so the
 * count reaches the handler's thread.
 */
package cn.dm.common.gamecenter.ui;

import cn.dm.common.gamecenter.util.CountListener;

final class BadgeCountListener implements CountListener {
    final MainActivity activity;

    /**
     * Keeps the activity whose badgeHandler receives the messages.
     */
    BadgeCountListener(MainActivity host) {
        activity = host;
    }

    @Override
    public final void onProgress(int value) {
        // The value travels as the message's what field to badgeHandler's thread.
        activity.badgeHandler.sendEmptyMessage(value);
    }
}
