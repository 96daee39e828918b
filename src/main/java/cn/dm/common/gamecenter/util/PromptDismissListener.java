/*
 * Cancel handler for the dialog opened by ActionHelper.showNetworkDialog. It dismisses
 * ActionHelper.promptDialog and clears that field.
 */
package cn.dm.common.gamecenter.util;

import android.content.DialogInterface;

final class PromptDismissListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		ActionHelper.promptDialog.dismiss();
		ActionHelper.promptDialog = null;
	}
}
