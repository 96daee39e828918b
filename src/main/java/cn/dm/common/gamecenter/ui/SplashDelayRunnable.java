/*
 * Waits about two seconds, then posts message 1 to delayHandler. If interrupted it posts at once,
 * because the exception is ignored.
 */
package cn.dm.common.gamecenter.ui;

final class SplashDelayRunnable implements Runnable {
    final SplashActivity activity;

    SplashDelayRunnable(SplashActivity host) {
        activity = host;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException swallowed) {
        }
        activity.delayHandler.sendEmptyMessage(1);
    }
}
