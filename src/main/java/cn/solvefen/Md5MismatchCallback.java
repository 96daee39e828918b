/*
 * Shows an alert saying the downloaded file's MD5 does not match, with one dismiss button, and
 * logs the same message under UpdateChecker's tag. A null context skips both.
 */
package cn.solvefen;

import android.app.AlertDialog;
import android.content.Context;

final class Md5MismatchCallback implements cn.solvefen.download.DoneListener {
	private final Context context;

	Md5MismatchCallback(Context context) {
		this.context = context;
	}

	@Override
	public final void onDone() {
		if (context == null) {
			return;
		}
		new AlertDialog.Builder(context).setMessage("下载文件MD5不匹配")
			.setNegativeButton("确定", new Md5MismatchDismissListener(this)).show();
		UpdateUtils.error(UpdateChecker.class.getSimpleName(), "下载文件MD5不匹配");
	}
}
