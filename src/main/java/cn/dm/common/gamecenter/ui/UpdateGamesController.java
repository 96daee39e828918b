/*
 * Builds an update-games list view. createView reads saved games from the store, filters the
 * updatable ones, wraps each in a NativeGameDownloader tied to its download record and shows them
 * through UpdateGamesAdapter. The number of wrapped items is written to shared preferences under
 * "num" and passed to countListener. setCountListener must be called before createView;
 * refreshListener is only stored here.
 */
package cn.dm.common.gamecenter.ui;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.dm.common.gamecenter.adapter.UpdateGamesAdapter;
import cn.dm.common.gamecenter.adapter.download.NativeGameDownloader;
import cn.dm.common.gamecenter.bean.s2c.S2cNativeGameInfo;
import cn.dm.common.gamecenter.b.AppState;
import cn.dm.common.gamecenter.d.InstalledGameManager;
import cn.dm.common.gamecenter.util.ActivityCallback;
import cn.dm.common.gamecenter.util.SharedPrefs;
import cn.dm.download.DownLoadManager;
import cn.dm.download.bean.DownloadAppInfo;

import com.yqsy.gamecenter.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新列表
 */
public final class UpdateGamesController {
    private View contentView;
    private ListView listView;
    /**
     * Every game read from the store; the filter reads this list.
     */
    private List allGames;
    /**
     * Games that pass the filter; one list item is built for each entry.
     */
    private List updatableGames;
    private Context context;
    private LayoutInflater inflater;
    private SharedPrefs badgeStore;
    InstalledGameManager dbHelper;
    /**
     * One NativeGameDownloader per updatable game. Its size is the update count, and it backs the
     * adapter.
     */
    List updateItems;
    protected DownLoadManager downloadManager;
    /**
     * ListUpdateHandler for this controller, handed to every downloader built in createView.
     */
    Handler handler;
    /**
     * 更新列表适配器
     */
    UpdateGamesAdapter adapter;
    ActionCallback refreshListener;
    OnCountChangeListener countListener;

    public UpdateGamesController(Context ctx) {
        allGames = new ArrayList();
        updatableGames = new ArrayList();
        handler = new ListUpdateHandler(this);
        context = ctx;
        inflater = LayoutInflater.from(ctx);
        badgeStore = SharedPrefs.getInstance(ctx);
        dbHelper = new InstalledGameManager(ctx);
        updateItems = new ArrayList();
        downloadManager = DownLoadManager.getInstance(ctx);
    }

    public final void setCountListener(OnCountChangeListener listener) {
        countListener = listener;
    }

    /**
     * Saves the count under "num", the key GameUpdateHandler also writes for the main badge, and
     * returns it: 4 items store and return 4.
     */
    final int reportUpdateCount() {
        badgeStore.setInt("num", updateItems.size());
        return updateItems.size();
    }

    public final void setRefreshListener(ActionCallback listener) {
        refreshListener = listener;
    }

    /**
     * Call once per controller. updateItems, allGames and updatableGames are never cleared, so a
     * second call adds every game again and inflates the count. The empty view shows while the
     * adapter has no items.
     */
    public final View createView() {
        contentView = inflater.inflate(R.layout.update_games_main, null);
        listView = (ListView) contentView.findViewById(R.id.lv_update_games);
        TextView emptyView = (TextView) contentView.findViewById(R.id.tv_empty);
        listView.setEmptyView(emptyView);
        // Saved games must be read into allGames before the filter below runs.
        dbHelper.loadGamesFromDb(allGames);
        // allGames holds everything read from the store, and updatableGames receives the filtered
        // result used below.
        InstalledGameManager.filterAndNotify(allGames, updatableGames);
        // Called once, before any of the per-game checkAndGetDownloadAppInfo lookups in the loop.
        downloadManager.initAllDownloadAppInfoList();
        for (int i = 0; i < updatableGames.size(); i++) {
            S2cNativeGameInfo gameData = (S2cNativeGameInfo) updatableGames.get(i);
            DownloadAppInfo appInfo = new DownloadAppInfo();
            appInfo.setAppId(gameData.getId());
            appInfo.setAppName(gameData.getName());
            appInfo.setAppSize(gameData.getSize());
            appInfo.setDownloadUrl(gameData.getApk());
            appInfo.setPkgName(gameData.getPkg());
            appInfo.setLogoUrl(gameData.getIcon());
            // version_code must parse as a decimal integer, or NumberFormatException stops the
            // whole view build.
            appInfo.setVersionCode(Integer.parseInt(gameData.getVersion_code()));
            appInfo.setVersionName(gameData.getVersion());
            appInfo.setRefer(gameData.getRefer());
            appInfo.setTr(gameData.getTr());
            appInfo.setVendor(gameData.getVendor());
            DownloadAppInfo download = downloadManager
                    .checkAndGetDownloadAppInfo(appInfo);
            NativeGameDownloader downloader = new NativeGameDownloader(context, handler, download,
                    gameData);
            // Each downloader gets its own ListCallbackAdapter bound to this controller.
            downloader.setCallback(new ListCallbackAdapter(this));
            updateItems.add(downloader);
        }
        int total = reportUpdateCount();
        // countListener must already be set; a null listener throws NullPointerException here.
        countListener.onCountChanged(total);
        if (AppState.listener != null) {
            ActivityCallback callback = AppState.listener;
        }
        // The adapter is created only after every downloader has been added to updateItems.
        adapter = new UpdateGamesAdapter(context, updateItems);
        listView.setAdapter(adapter);
        return contentView;
    }
}
