package cn.dm.common.gamecenter.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Handles the feedback request result on the thread that created this handler.
 */
final class FeedbackHandler extends Handler {

	final FeedbackActivity feedbackActivity;

	FeedbackHandler(FeedbackActivity feedbackactivity) {
		feedbackActivity = feedbackactivity;
	}

	@Override
	public final void handleMessage(Message message) {
		// clearProgressDialog runs only when a progress dialog exists, together with dismissing it.
		if (feedbackActivity.progressDialog != null) {
			feedbackActivity.progressDialog.dismiss();
			FeedbackActivity.clearProgressDialog(feedbackActivity);
		}
		message.getData().getInt("requestid");
		// A failed request (3) forgets the text, so the same text can be sent again. Other results
		// are ignored after the dialog is closed.
		switch (message.what) {
		default:
			break;
		case 3:
			feedbackActivity.contentText = null;
			break;
		case 1:
			Toast.makeText(feedbackActivity.hostActivity, "\u63D0\u4EA4\u6210\u529F\uFF01" + "\uFF01",
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(feedbackActivity.hostActivity, "\u63D0\u4EA4\u6210\u529F\uFF01" + "\uFF01",
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
