/*
 * Runs the installed-game update query on its own looper thread. It creates the host's dataStore,
 * scans installed games and packs them into the request's pkg field. It then sends the cached
 * request with id 10001, whose answer updateHandler receives. Looper.loop() keeps the thread alive
 * until that looper quits.
 */
package cn.dm.common.gamecenter.ui;

import android.os.Looper;

import cn.dm.common.gamecenter.bean.c2s.C2sNativeGameInfo;
import cn.dm.common.gamecenter.d.InstalledGameManager;
import cn.dm.networktool.request.RequestConfig;
import cn.dm.networktool.request.RequestParams;

import java.util.List;

final class NativeGameListThread extends Thread {
    final MainActivity mainActivity;

    NativeGameListThread(MainActivity host) {
        mainActivity = host;
    }

    @Override
    public final void run() {
        Looper.prepare();
        // GameUpdateHandler saves through this dataStore when the reply comes, so it is set here
        // before the request is sent.
        mainActivity.dataStore = new InstalledGameManager(mainActivity.self);
        C2sNativeGameInfo pkgRequest = new C2sNativeGameInfo();
        List pkgList = mainActivity.dataStore.scanInstalledGames();
        pkgRequest.setPkg(InstalledGameManager.buildUpdateParam(pkgList));
        RequestParams payload = new RequestParams("game/update", "", pkgRequest, -1);
        RequestConfig delivery = new RequestConfig(10001, "",
                "cn.dm.common.gamecenter.bean.s2c.S2cNativeGameInfo", 
                mainActivity.updateHandler);
        mainActivity.sendCachedRequest(payload, delivery);
        Looper.loop();
    }
}
