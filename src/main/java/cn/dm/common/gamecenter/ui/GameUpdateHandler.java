/*
 * Handles the answer to the installed-game update request. For reply type 1 with request id 10001,
 * which NativeGameListThread sends, it saves each returned game through dataStore and reloads
 * allGames. It then filters the updatable games into updatableGames, shows their count on
 * noticeNum and stores that count under "num". Other reply types and request ids are ignored.
 */
package cn.dm.common.gamecenter.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.dm.common.gamecenter.bean.s2c.S2cNativeGameInfo;
import cn.dm.common.gamecenter.d.InstalledGameManager;
import cn.dm.networktool.data.ItemList;

final class GameUpdateHandler extends Handler {
    final MainActivity mainActivity;

    GameUpdateHandler(MainActivity host) {
        mainActivity = host;
    }

    @Override
    public final void handleMessage(Message msg) {
        Bundle payload = msg.getData();
        // Bundle.getInt gives 0 when the key is absent, so such a message never matches 10001.
        int reqCode = payload.getInt("requestid");
        switch (msg.what) {
            case 1:
                if (10001 == reqCode) {
                    mainActivity.updateData = (ItemList) payload
                            .getSerializable("data");
                    for (int i = 0; i < mainActivity.updateData.getList().size();
                            i++) {
                        S2cNativeGameInfo gameInfo = (S2cNativeGameInfo) mainActivity.updateData
                                .getList().get(i);
                        mainActivity.dataStore.saveGame(gameInfo);
                    }
                    // allGames is reloaded only after every returned game is saved, so the filter
                    // sees the new rows.
                    mainActivity.dataStore.loadGamesFromDb(mainActivity.allGames);
                    InstalledGameManager.filterAndNotify(mainActivity.allGames,
                            mainActivity.updatableGames);
                    // For example, 2 updatable games show "2". With 0 the badge is hidden with
                    // INVISIBLE, and 0 is still stored.
                    int updateCount = mainActivity.updatableGames.size();
                    if (updateCount == 0) {
                        mainActivity.noticeNum.setVisibility(View.INVISIBLE);
                    } else {
                        mainActivity.noticeNum.setVisibility(View.VISIBLE);
                        mainActivity.noticeNum.setText(String.valueOf(
                                updateCount));
                    }
                    mainActivity.badgeStore.setInt("num", updateCount);
                }
                break;
        }
    }
}
