package cn.dm.common.gamecenter.ui;

final class RefreshDownloadListTask implements Runnable {

	final DownloadManagementPage panel;

	RefreshDownloadListTask(DownloadManagementPage panel) {
		this.panel = panel;
	}

	@Override
	public final void run() {
		// Reloads the full list, then rebuilds the rows and refreshes the adapter. It touches views,
		// so it must run on the UI thread.
		panel.downloadInfos = panel.downloadManager.initAllDownloadAppInfoList();
		panel.rebuildItems(panel.downloadInfos);
		panel.adapter.notifyDataSetChanged();
		panel.finishRefresh();
	}

}
