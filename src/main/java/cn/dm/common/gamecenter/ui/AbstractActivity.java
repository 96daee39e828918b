package cn.dm.common.gamecenter.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import cn.dm.common.gamecenter.bean.s2c.S2cGameListAppInfo;
import cn.dm.download.DownLoadManager;
import cn.dm.download.bean.DownloadAppInfo;
import cn.dm.networktool.request.RequestConfig;
import cn.dm.networktool.request.RequestController;
import cn.dm.networktool.request.RequestParams;

public class AbstractActivity extends Activity {

	protected Activity hostActivity;
	/**
	 * Created at field initialisation with this activity; subclasses attach it to their header's
	 * back layout.
	 */
	View.OnClickListener backClickListener = new ActivityClickListener(
			this);
	protected DownLoadManager downloadManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		hostActivity = this;
		downloadManager = DownLoadManager.getInstance(hostActivity);

	}

	protected final void sendRequest(RequestParams requestParams,
			RequestConfig requestConfig) {
		new RequestController(hostActivity).execute(requestParams,
				requestConfig);
	}

	protected final void sendCachedRequest(RequestParams requestParams,
			RequestConfig requestConfig) {
		new RequestController(hostActivity).executeAgain(requestParams,
				requestConfig);
	}

	/**
	 * Calls finish() and always returns true, so it can serve as a handled-result in boolean
	 * callbacks.
	 */
	protected final boolean finishActivity() {
		this.finish();
		return true;
	}

	protected final DownloadAppInfo toDownloadAppInfo(S2cGameListAppInfo info) {
		DownloadAppInfo appInfo = new DownloadAppInfo();
		appInfo.setAppId(info.getId());
		appInfo.setAppName(info.getName());
		appInfo.setAppSize(info.getSize());
		appInfo.setDownloadUrl(info.getApk());
		appInfo.setPkgName(info.getPkg());
		appInfo.setLogoUrl(info.getIcon());
		// Integer.parseInt throws NumberFormatException when the server's version_code is null,
		// empty or not a decimal integer, e.g. "12a".
		appInfo.setVersionCode(Integer.parseInt(info.getVersion_code()));
		appInfo.setVersionName(info.getVersion());
		appInfo.setRefer(info.getRefer());
		appInfo.setTr(info.getTr());
		appInfo.setVendor(info.getVendor());

		// The manager's list is reloaded first. The object returned by checkAndGetDownloadAppInfo
		// replaces the one built above, so callers receive whatever instance the manager hands
		// back.
		downloadManager.initAllDownloadAppInfoList();
		appInfo = downloadManager.checkAndGetDownloadAppInfo(appInfo);

		return appInfo;
	}

}
