/*
 * On a click, sends the handler a message with code 2 in both what and arg1, then dismisses the
 * dialog, so the handler sees the cancel choice.
 */
package cn.solvefen;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
	private final Handler handler;
	private final Dialog dialog;

	DialogCancelListener(Handler handler, Dialog dialog) {
		this.handler = handler;
		this.dialog  = dialog;
	}

	@Override
	public final void onClick(View v) {
		Message message = new Message();
		message.arg1 = 2;
		message.what = 2;
		handler.sendMessage(message);
		dialog.dismiss();
	}
}
