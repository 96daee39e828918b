/*
 * Validates the feedback form on a submit tap and calls submitFeedback unless the content is blank
 * or matches the last content already sent.
 */
package cn.dm.common.gamecenter.ui;

import android.view.View;
import android.widget.Toast;

import cn.dm.common.gamecenter.util.ActionHelper;

final class FeedbackSubmitListener implements android.view.View.OnClickListener {

	final FeedbackActivity feedbackActivity;

	FeedbackSubmitListener(FeedbackActivity feedbackactivity) {
		feedbackActivity = feedbackactivity;
	}

	@Override
	public final void onClick(View view) {
		String contexts = feedbackActivity.contentInput.getText().toString();
		String contact = feedbackActivity.contactInput.getText().toString();
		// A blank contact field leaves any earlier contactText in place rather than clearing it.
		if (!ActionHelper.isBlank(contact)) {
			feedbackActivity.contactText = contact;
		}
		if (!ActionHelper.isBlank(contexts)) {
			// contentText remembers the last content submitted, and FeedbackHandler sets it to
			// null when a request fails. Example: sending "abc" twice shows the already-submitted
			// toast the second time, but after a failed request "abc" goes out again.
			if (!ActionHelper.isBlank(feedbackActivity.contentText)) {
				if (!contexts.equals(feedbackActivity.contentText)) {
					feedbackActivity.contentText = contexts;
					feedbackActivity.submitFeedback(feedbackActivity);
				} else {
					Toast.makeText(feedbackActivity.hostActivity, "当前反馈您已经提交过了", Toast.LENGTH_SHORT).show();
				}
			} else {
				feedbackActivity.contentText = contexts;
				feedbackActivity.submitFeedback(feedbackActivity);
			}
		} else {
			Toast.makeText(feedbackActivity.hostActivity, "请填写反馈信息", Toast.LENGTH_SHORT).show();
		}
	}

}
