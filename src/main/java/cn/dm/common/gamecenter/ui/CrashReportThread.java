package cn.dm.common.gamecenter.ui;

import android.os.Looper;

import cn.dm.common.gamecenter.bean.c2s.C2sCrashInfo;
import cn.dm.common.gamecenter.util.CrashHandler;
import cn.dm.networktool.request.RequestConfig;
import cn.dm.networktool.request.RequestParams;

/**
 * 发送BugRecord线程
 */
final class CrashReportThread extends Thread {
    final MainActivity activity;

    CrashReportThread(MainActivity host) {
        activity = host;
    }

    @Override
    public final void run() {
        // Prepares a looper first, then sends the recorded crash stack to "debug" with request id
        // 10002 and no response class. Looper.loop() keeps the thread alive until the answer has
        // been passed on and the request's dispatcher quits the looper.
        Looper.prepare();
        String stackTrace = CrashHandler.getInstance().readCrashLog();
        C2sCrashInfo crashInfo = new C2sCrashInfo();
        crashInfo.setStack(stackTrace);
        RequestParams payload = new RequestParams("debug", "", crashInfo, 2);
        RequestConfig delivery = new RequestConfig(10002, "", "", 
                activity.updateHandler);
        activity.sendRequest(payload, delivery);
        Looper.loop();
    }
}
