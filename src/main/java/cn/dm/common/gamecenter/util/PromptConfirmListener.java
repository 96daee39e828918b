/*
 * Shows the same dismiss-and-open-settings behaviour as SettingsConfirmListener, but for the other
 * shared dialog field.
 */
package cn.dm.common.gamecenter.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Confirm-button handler for ActionHelper.promptDialog: closes it and opens the system's network
 * settings.
 */
final class PromptConfirmListener implements DialogInterface.OnClickListener {
	private Context context;

	PromptConfirmListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismisses through the static field rather than the dialog argument, so the field must
		// still hold the dialog when the button is pressed.
		ActionHelper.promptDialog.dismiss();
		ActionHelper.promptDialog = null;
		// Started from the context given at construction, after the dialog is closed and its field
		// cleared.
		context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
