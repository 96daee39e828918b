/*
 * On a click, dismisses the dialog and stores the given version under the preference key skip_vc.
 * It uses commit, which writes synchronously before returning.
 */
package cn.solvefen;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class SkipVersionListener implements View.OnClickListener {
	private final Dialog dialog;
	private final SharedPreferences.Editor editor;
	private final String version;

	SkipVersionListener(Dialog dialog, SharedPreferences.Editor editor, String version) {
		this.dialog  = dialog;
		this.editor  = editor;
		this.version = version;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		editor.putString("skip_vc", version);
		editor.commit();
	}
}
