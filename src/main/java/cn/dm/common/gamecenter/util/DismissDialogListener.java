package cn.dm.common.gamecenter.util;

import android.content.DialogInterface;

/**
 * Confirm-button handler for the dialog held in ActionHelper.dialog.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The shared dialog is closed first, then the confirm action runs.
		ActionHelper.dialog.dismiss();
		ActionHelper.handleConfirm();
	}
}
