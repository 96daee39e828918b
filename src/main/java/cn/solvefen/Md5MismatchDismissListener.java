/*
 * Handles the alert's button. Its click body is empty, so a press only closes the dialog, which an
 * alert button does by default.
 */
package cn.solvefen;

import android.content.DialogInterface;

final class Md5MismatchDismissListener implements DialogInterface.OnClickListener {

	final Md5MismatchCallback callback;

	Md5MismatchDismissListener(Md5MismatchCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
