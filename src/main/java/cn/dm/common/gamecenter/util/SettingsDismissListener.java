/*
 * Closes the network settings dialog without opening settings, leaving ActionHelper.settingsDialog
 * null as the confirm handler does.
 */
package cn.dm.common.gamecenter.util;

import android.content.DialogInterface;

/**
 * Cancel-button handler for the dialog held in ActionHelper.settingsDialog.
 */
final class SettingsDismissListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The shared dialog is closed first, then its reference is dropped so
		// promptNetworkIfOffline does not dismiss it again.
		ActionHelper.settingsDialog.dismiss();
		ActionHelper.settingsDialog = null;
	}
}
