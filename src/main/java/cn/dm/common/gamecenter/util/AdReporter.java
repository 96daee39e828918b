/*
 * Sends display and click reports for game list items through two channels held by one shared
 * instance. reportShow sends the tracking string of every item to the stats ReportManager, and
 * builds an AdInfo only for items whose vendor is "appwall" and sends those to the AdClient.
 * reportClick and reportEvent pass a single item or page event to the AdClient. Exceptions from
 * the AdClient are caught and dropped, so a failed report never reaches the caller.
 */
package cn.dm.common.gamecenter.util;

import android.content.Context;

import cn.dm.common.gamecenter.bean.s2c.S2cGameAppInfo;
import cn.dm.common.gamecenter.bean.s2c.S2cGameListAppInfo;
import cn.dm.networktool.data.ItemList;
import cn.dm.networktool.report.ReportManager;
import cn.obvotix.core.AdClient;
import cn.obvotix.core.AdInfo;
import cn.obvotix.core.AdPosition;
import cn.obvotix.core.PageEvent;

import java.util.ArrayList;
import java.util.List;

public final class AdReporter {

	private static AdReporter instance;
	private ReportManager statReporter;
	private AdClient adClient;

	private AdReporter(Context mContext) {
		statReporter = ReportManager.getInstance(mContext);
		adClient = new AdClient(mContext, "YOUR_PUBLISHER_ID",
				"YOUR_APP_KEY");
	}

	/**
	 * Only the first call's context builds the instance; later calls return it unchanged.
	 */
	public static AdReporter getInstance(Context mContext) {
		if (instance == null) {
			instance = new AdReporter(mContext);
		}
		return instance;
	}

	public void reportShow(ItemList inItemList) {
		List<String> tr = new ArrayList<String>();
		List<AdInfo> reportInfo = new ArrayList<AdInfo>();
		if (inItemList != null) {
			// Every element is cast to S2cGameListAppInfo, so a list holding any other type throws
			// ClassCastException.
			for (int i = 0; i < inItemList.getList().size(); i++) {
				S2cGameListAppInfo saveAppInfo = (S2cGameListAppInfo) inItemList
						.getList().get(i);
				tr.add(saveAppInfo.getTr());
				if ("appwall".equals(saveAppInfo.getVendor())) {
					// The position is the index in the whole list, not among appwall items: in
					// [other, appwall] the appwall item is reported at position 1.
					reportInfo.add(AdReporter.buildReport(saveAppInfo, i));
				}
			}
			if (tr.size() > 0) {
				String message = "多游展现报告已发送,共" + tr.size() + "条";
				statReporter.reportList(tr, "show_apps");
			}
			if (reportInfo.size() > 0) {
				String message = "推广墙展现报告已发送,共" + reportInfo.size() + "条";
				try {
					adClient.reportShow(reportInfo);
				} catch (Exception e) {
				}
			}
		}
	}

	public void reportClick(S2cGameListAppInfo appInfo, AdPosition type,
			int position) {
		String message = "推广墙点击报告已发送,游戏名字为 " + appInfo.getName() + " ====>报告类型为" + type;
		try {
			adClient.reportClick(buildReport(appInfo, position), type);
		} catch (Exception e) {
			String failMessage = "推广墙点击报告已发送,游戏名字为  ====>报告类型为" + type + "发送失败";
		}
	}

	public void reportClick(S2cGameAppInfo appInfo, AdPosition type) {
		String message = "推广墙点击报告已发送,游戏名字为 " + appInfo.getName() + " ====>报告类型为" + type;
		try {
			adClient.reportClick(buildReport(appInfo), type);
		} catch (Exception e) {
			String failMessage = "推广墙点击报告已发送,游戏名字为  ====>报告类型为" + type + "发送失败";
		}
	}

	public void reportEvent(PageEvent type) {
		String message = "推广墙点击报告已发送,游戏名字为  ====>报告类型为" + type;
		try {
			adClient.reportEvent(type);
		} catch (Exception e) {
			String failMessage = "推广墙点击报告已发送,游戏名字为  ====>报告类型为" + type + "发送失败";
		}
	}
	/**
	 * Detail-page items have no list position, so 0 is used.
	 */
	private static AdInfo buildReport(S2cGameAppInfo appInfo) {
		int version_c = 0;
		try {
			version_c = appInfo.getVersion_code();
		} catch (Exception e) {
		}
		return new AdInfo(0, version_c, String.valueOf(appInfo.getId()),
				appInfo.getName(), appInfo.getPkg(), appInfo.getVersion(),
				appInfo.getTr(), appInfo.getClick_tracker());
	}

	private static AdInfo buildReport(S2cGameListAppInfo appInfo, int position) {
		int version_c = 0;
		try {
			// A null or non-numeric version code string fails to parse and leaves 0; for example
			// "abc" gives 0.
			version_c = Integer.parseInt(appInfo.getVersion_code());
		} catch (Exception e) {
		}
		return new AdInfo(position, version_c, String.valueOf(appInfo.getId()),
				appInfo.getName(), appInfo.getPkg(), appInfo.getVersion(),
				appInfo.getTr(), appInfo.getClick_tracker());
	}
}
