package cn.dm.common.gamecenter.ui;

import cn.dm.common.gamecenter.util.CountListener;

final class ProgressListener implements CountListener {
    final MainActivity activity;

    ProgressListener(MainActivity host) {
        activity = host;
    }

    @Override
    public final void onProgress(int value) {
        // The value travels as the message's what field to mainHandler's thread.
        activity.mainHandler.sendEmptyMessage(value);
    }
}
