/*
 * Reacts to a tap on a game row according to owner.status. Status 0 starts a new download once
 * network and storage are confirmed. Statuses 3 and 8 resume, 4 installs and 5 opens, each through
 * the owner's downloadManager with its appInfo. Every value the switch reads is owner state set at
 * bind time, so a tap acts on the row's last-bound game.
 */
package cn.dm.common.gamecenter.adapter.download;

import android.view.View;

import cn.dm.common.gamecenter.c.FlyAnimator;
import cn.dm.common.gamecenter.ui.MainActivity;
import cn.dm.common.gamecenter.util.ActionHelper;
import cn.dm.common.gamecenter.util.ToastHelper;
import cn.obvotix.core.AdPosition;

import com.yqsy.gamecenter.R;

/**
 * Click handling for a GameListItemView row, driven by the status recorded at the last bind.
 * Statuses 1 and 2 (waiting, downloading) do nothing.
 */
final class GameListDownloadClickListener implements View.OnClickListener {
	final GameListItemView owner;

	GameListDownloadClickListener(GameListItemView gameListItemView) {
		this.owner = gameListItemView;
	}

	@Override
	public final void onClick(View view) {
		switch (this.owner.status) {
		// The only case that reports, animates and registers a task before downloading.
		case 0:
			// When the check fails, the case does nothing more here.
			if (ActionHelper.checkNetworkAndStorage(this.owner.context)) {
				ToastHelper.getInstance(this.owner.context).showToast(R.string.toast_download_start);
				// Only "appwall" items are reported, together with the row position.
				if ((this.owner.gameInfo != null) && ("appwall".equals(this.owner.gameInfo.getVendor())))
					this.owner.helper.reportClick(this.owner.gameInfo, AdPosition.LISTAD_DOWN, this.owner.position);
				// The fly-to-cart animation runs only when the row is hosted by MainActivity.
				if ((this.owner.context instanceof MainActivity))
					FlyAnimator.getInstance().flyToCart(this.owner.holder.icon);
				// The listener is registered before the download starts, so the first callbacks
				// reach this row.
				this.owner.downloadManager.addTask(this.owner.appInfo, this.owner.taskTag, this.owner);
				this.owner.downloadManager.excuteDownload(this.owner.appInfo);
			}
			break;
		case 3:
		case 8:
			// The same check guards resume, while install and open below do not check.
			if (!ActionHelper.checkNetworkAndStorage(this.owner.context))
				break;
			this.owner.downloadManager.excuteResume(this.owner.appInfo);
			break;
		case 4:
			// Install and open also pass the owner's context.
			this.owner.downloadManager.excuteInstall(this.owner.context, this.owner.appInfo);
			break;
		case 5:
			this.owner.downloadManager.excuteOpen(this.owner.context, this.owner.appInfo);
			break;
		}
	}
}
