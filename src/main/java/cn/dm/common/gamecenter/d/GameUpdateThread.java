/*
 * Background thread that scans installed non-system apps, joins their package names and version
 * codes into one parameter and sends it to game/update as request 10001, expecting
 * S2cNativeGameInfo items. The answer goes to the manager's GameListHandler, on the thread that
 * built the manager.
 */
package cn.dm.common.gamecenter.d;

import android.content.Context;
import android.os.Looper;

import cn.dm.common.gamecenter.bean.c2s.C2sNativeGameInfo;
import cn.dm.networktool.request.RequestConfig;
import cn.dm.networktool.request.RequestController;
import cn.dm.networktool.request.RequestParams;

import java.util.List;

/**
 * 扫描本地游戏并向服务器请求更新信息的线程
 */
final class GameUpdateThread extends Thread {
    final InstalledGameManager parent;

    GameUpdateThread(InstalledGameManager manager) {
        this.parent = manager;
    }

    @Override
    public final void run() {
        // Gives this thread a Looper, which the Looper.loop call at the end requires.
        Looper.prepare();
        C2sNativeGameInfo reqD = new C2sNativeGameInfo();
        List deviceDatas = parent.scanInstalledGames();
        String updateParams = InstalledGameManager.buildUpdateParam(deviceDatas);
        reqD.setPkg(updateParams);
        RequestParams requestUrlParam = new RequestParams("game/update", "", reqD, -1);
        // Request id 10001 is the value GameListHandler checks before it uses the data.
        RequestConfig config = new RequestConfig(10001, "", "cn.dm.common.gamecenter.bean.s2c.S2cNativeGameInfo", parent.handler);
        RequestController ctrol = new RequestController(parent.context);
        Context ctx = parent.context;
        ctrol.executeAgain(requestUrlParam, config);
        // Does not return until this thread's looper is quit, which the request's dispatcher
        // does once it has passed the answer on.
        Looper.loop();
    }
}
