/*
 * Handles the delete dialog's confirm button: state 2 drops the controller's listener and cancels
 * the task, other states delete the task, and either way the adapter is told the row at the
 * controller's position is gone.
 */
package cn.dm.common.gamecenter.adapter.download;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	
	final DownloadItemController owner;
	
	CancelDialogListener(DownloadItemController controller) {
		owner = controller;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		if (owner.state == 2) {
			owner.downloadManager.removeListener(owner.downloadInfo, DownloadItemController.class.getName());
			owner.downloadManager.excuteCancel(owner.downloadInfo);
		} else {
			owner.downloadManager.excuteDelete(owner.downloadInfo);
		}
		owner.listener.onItemRemoved(owner.position);
	}
}
