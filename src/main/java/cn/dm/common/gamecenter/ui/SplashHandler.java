/*
 * On message 1, which SplashDelayRunnable posts, starts MainActivity and finishes the splash
 * screen so back does not return to it. Other messages are ignored.
 */
package cn.dm.common.gamecenter.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity host) {
        activity = host;
    }

    @Override
    public final void handleMessage(Message routerMsg) {
        switch (routerMsg.what) {
            case 1:
                Intent launcher = new Intent(activity.hostActivity, 
                        MainActivity.class);
                activity.hostActivity.startActivity(launcher);
                activity.finish();
                break;
        }
    }
}
