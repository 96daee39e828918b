/*
 * On a click, dismisses the dialog and sends the handler a message with code 1 in both what and
 * arg1. It then starts a download of url, checked against md5, through
 * UpdateChecker.startDownload, passing the given context.
 */
package cn.solvefen;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class DialogConfirmListener implements View.OnClickListener {
	private final Dialog dialog;
	private final Handler handler;
	private final String  filePath, url, md5;
	private final Context context;
	private final String  fileName, title;

	DialogConfirmListener(Dialog dialog, Handler handler, String filePath, String url,
			String md5, Context context, String fileName, String title) {
		this.dialog   = dialog;
		this.handler  = handler;
		this.filePath = filePath;
		this.url      = url;
		this.md5      = md5;
		this.context  = context;
		this.fileName = fileName;
		this.title    = title;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		
		Message message = new Message();
		message.arg1 = 1;
		message.what = 1;
		handler.sendMessage(message);

		// filePath must not be null, because equals is called on it. An empty filePath is passed
		// on as null, and any other value is passed through unchanged.
		if (!filePath.equals("")) {
			UpdateChecker.startDownload(this.url, this.md5, this.context, filePath);
		} else {
			UpdateChecker.startDownload(this.url, this.md5, this.context, null);
		}
	}
}
