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
    private List pendingGames;
    private List gameInfos;
    private Context context;
    private LayoutInflater inflater;
    private SharedPrefs statistics;
    InstalledGameManager dbHelper;
    List updateItems;
    protected DownLoadManager downloadManager;
    Handler handler;
    /**
     * 更新列表适配器
     */
    UpdateGamesAdapter adapter;
    ActionCallback refreshListener;
    OnCountChangeListener countListener;

    /**
     * Builds the update games list view. createView fills it from the installed-game store.
     */
    public UpdateGamesController(Context ctx) {
        pendingGames = new ArrayList();
        gameInfos = new ArrayList();
        handler = new ListUpdateHandler(this);
        context = ctx;
        inflater = LayoutInflater.from(ctx);
        statistics = SharedPrefs.getInstance(ctx);
        dbHelper = new InstalledGameManager(ctx);
        updateItems = new ArrayList();
        downloadManager = DownLoadManager.getInstance(ctx);
    }

    /**
     * Must be set before createView, which calls it without a null check.
     */
    public final void setCountListener(OnCountChangeListener listener) {
        countListener = listener;
    }

    /**
     * Stores the count under "num" and returns it. The count is the number of items built so far.
     */
    final int reportUpdateCount() {
        statistics.setInt("num", updateItems.size());
        return updateItems.size();
    }

    public final void setRefreshListener(ActionCallback listener) {
        refreshListener = listener;
    }

    /**
     * Call once per controller. updateItems, pendingGames and gameInfos are never cleared, so a
     * second call adds every game again and inflates the count. The empty view shows while the
     * adapter has no items.
     */
    public final View createView() {
        contentView = inflater.inflate(R.layout.update_games_main, null);
        listView = (ListView) contentView.findViewById(R.id.lv_update_games);
        TextView emptyView = (TextView) contentView.findViewById(R.id.tv_empty);
        listView.setEmptyView(emptyView);
        dbHelper.loadGamesFromDb(pendingGames);
        // pendingGames holds everything read from the store, and gameInfos receives the filtered
        // result used below.
        InstalledGameManager.filterAndNotify(pendingGames, gameInfos);
        downloadManager.initAllDownloadAppInfoList();
        for (int i = 0; i < gameInfos.size(); i++) {
            S2cNativeGameInfo gameData = (S2cNativeGameInfo) gameInfos.get(i);
            Context ctx = context;
            Handler h = handler;
            DownloadAppInfo d = new DownloadAppInfo();
            d.setAppId(gameData.getId());
            d.setAppName(gameData.getName());
            d.setAppSize(gameData.getSize());
            d.setDownloadUrl(gameData.getApk());
            d.setPkgName(gameData.getPkg());
            d.setLogoUrl(gameData.getIcon());
            // version_code must be a decimal integer string, or parseInt throws and no view is
            // returned.
            d.setVersionCode(Integer.parseInt(gameData.getVersion_code()));
            d.setVersionName(gameData.getVersion());
            d.setRefer(gameData.getRefer());
            d.setTr(gameData.getTr());
            d.setVendor(gameData.getVendor());
            DownloadAppInfo download = downloadManager
                    .checkAndGetDownloadAppInfo(d);
            NativeGameDownloader g = new NativeGameDownloader(ctx, h, download,
                    gameData);
            // Each downloader shares this controller's handler and reports back through
            // ListCallbackAdapter.
            g.setCallback(new ListCallbackAdapter(this));
            updateItems.add(g);
        }
        int total = reportUpdateCount();
        countListener.onCountChanged(total);
        if (AppState.listener != null) {
            ActivityCallback callback = AppState.listener;
        }
        // The adapter wraps updateItems itself, and is created only after every item has been
        // added.
        adapter = new UpdateGamesAdapter(context, updateItems);
        listView.setAdapter(adapter);
        return contentView;
    }
}
