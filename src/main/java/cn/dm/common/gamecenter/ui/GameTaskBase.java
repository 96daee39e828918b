/*
 * Base for game list tasks shown inside an AbstractActivity. It keeps the host, a source type, a
 * layout inflater and the download and ad-report singletons taken from the host. Subclasses get
 * two request helpers and a converter from a server game entry to a download record. Each request
 * helper builds a fresh RequestController on the host and hands it the params and config;
 * sendCachedRequest uses executeAgain where sendRequest uses execute.
 */
package cn.dm.common.gamecenter.ui;

import android.view.LayoutInflater;

import cn.dm.common.gamecenter.bean.s2c.S2cGameListAppInfo;
import cn.dm.common.gamecenter.util.AdReporter;
import cn.dm.download.DownLoadManager;
import cn.dm.download.bean.DownloadAppInfo;
import cn.dm.networktool.request.RequestConfig;
import cn.dm.networktool.request.RequestController;
import cn.dm.networktool.request.RequestParams;

public abstract class GameTaskBase {
    protected AbstractActivity activity;
    protected int sourceType;
    protected LayoutInflater inflater;
    protected DownLoadManager downloadManager;
    protected AdReporter adReporter;

    protected GameTaskBase(AbstractActivity host, int source) {
        activity = host;
        sourceType = source;
        inflater = LayoutInflater.from(host);
        downloadManager = DownLoadManager.getInstance(host);
        adReporter = AdReporter.getInstance(host);
    }

    protected final void sendRequest(RequestParams params, RequestConfig config) {
        RequestController reqCtrl = new RequestController(activity);
        reqCtrl.execute(params, config);
    }
    
    protected final void sendCachedRequest(RequestParams params, RequestConfig config) {
        RequestController reqCtrl = new RequestController(activity);
        reqCtrl.executeAgain(params, config);
    }

    /**
     * Copies the server entry field by field into a new DownloadAppInfo, then asks the download
     * manager for the record to use.
     */
    protected final DownloadAppInfo toDownloadAppInfo(S2cGameListAppInfo s2cAppInfo) {
        DownloadAppInfo appInfo = new DownloadAppInfo();
        appInfo.setAppId(s2cAppInfo.getId());
        appInfo.setAppName(s2cAppInfo.getName());
        appInfo.setAppSize(s2cAppInfo.getSize());
        appInfo.setDownloadUrl(s2cAppInfo.getApk());
        appInfo.setPkgName(s2cAppInfo.getPkg());
        appInfo.setLogoUrl(s2cAppInfo.getIcon());
        // version_code must be a decimal integer string. Otherwise parseInt throws
        // NumberFormatException and nothing is returned.
        appInfo.setVersionCode(Integer.parseInt(s2cAppInfo.getVersion_code()));
        appInfo.setVersionName(s2cAppInfo.getVersion());
        appInfo.setRefer(s2cAppInfo.getRefer());
        appInfo.setTr(s2cAppInfo.getTr());
        appInfo.setVendor(s2cAppInfo.getVendor());
        // Callers get the object the download manager returns here, not appInfo itself.
        DownloadAppInfo download = downloadManager.checkAndGetDownloadAppInfo(appInfo);
        download.getDownloadStatus();
        return download;
    }
}
