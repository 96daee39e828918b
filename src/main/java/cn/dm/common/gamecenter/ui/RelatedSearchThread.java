package cn.dm.common.gamecenter.ui;

import android.os.Looper;

import cn.dm.networktool.request.RequestConfig;
import cn.dm.networktool.request.RequestParams;

final class RelatedSearchThread extends Thread {
    final GameSearchActivity activity;

    RelatedSearchThread(GameSearchActivity host) {
        activity = host;
    }

    @Override
    public final void run() {
        // The thread gets its own looper before the request. Looper.loop() then blocks, so the
        // thread lives until that looper quits. Results go to responseHandler under request id
        // 10003.
        Looper.prepare();
        RequestParams params = new RequestParams("game2/related", "", 2);
        RequestConfig config = new RequestConfig(10003, "",
                "cn.dm.common.gamecenter.bean.s2c.S2cGameListAppInfo", activity.responseHandler);
        activity.sendCachedRequest(params, config);
        Looper.loop();
    }
}
