/*
 * Handles clicks on the download button and download area of a recommended-game row, chosen by the
 * item's state. State 0 checks network and storage, announces the start, reports ad vendors,
 * animates the icon and starts the task; 3 resumes; 4 installs; 5 opens.
 */
package cn.dm.common.gamecenter.adapter.download;

import android.view.View;
import android.widget.Toast;

import cn.dm.common.gamecenter.c.FlyAnimator;
import cn.dm.common.gamecenter.util.ActionHelper;
import cn.obvotix.core.AdPosition;

/**
 * 列表项点击事件监听器，主要处理下载按钮点击
 */
final class ItemActionListener implements View.OnClickListener {
	final FineGameRecommendItem owner;
			
	ItemActionListener(FineGameRecommendItem item) {
		owner = item;
	}

	@Override
	public final void onClick(View v) {
		// 判断当前下载状态，进行不同处理
		switch (owner.state) {
		case 0:// 下载
			if (ActionHelper.checkNetworkAndStorage(owner.activity)) {
				Toast.makeText(owner.activity, "下载开始，请到下载管理页中进行管理", Toast.LENGTH_LONG).show();
				// Only games whose vendor is "appwall" are reported, with the row position.
				if (owner.gameInfo != null && "appwall".equals(owner.gameInfo.getVendor())) {
					owner.helper.reportClick(owner.gameInfo, AdPosition.LISTAD_DOWN, owner.listPosition);
				}
				FlyAnimator.getInstance().flyToCart(owner.holder.icon);
				// This path registers under owner.taskTag; other states, including 1, 2 and 6, do
				// nothing on click.
				owner.downloadManager.addTask(owner.appInfo, owner.taskTag, owner);
				owner.downloadManager.excuteDownload(owner.appInfo);
			}
			break;
		case 3: // 继续下载
			if (ActionHelper.checkNetworkAndStorage(owner.activity)) {
				owner.downloadManager.excuteResume(owner.appInfo);
			}
			break;
		case 4: // 安装
			owner.downloadManager.excuteInstall(owner.activity, owner.appInfo);
			break;
		case 5: // 打开应用
			owner.downloadManager.excuteOpen(owner.activity, owner.appInfo);
			break;
		}

	}
}
