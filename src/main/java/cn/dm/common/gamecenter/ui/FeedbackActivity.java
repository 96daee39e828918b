/*
 * Sends user feedback. onCreate binds the content and contact inputs, attaches
 * FeedbackSubmitListener to the submit button and sets up the header. submitFeedback sends
 * whatever contentText and contactText hold, not the EditTexts directly, so those fields must be
 * filled before it runs. It shows a ProgressDialog and posts "feedback/index" with responseHandler
 * as the reply target. clearProgressDialog then drops the dialog reference.
 */
package cn.dm.common.gamecenter.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dm.common.gamecenter.bean.c2s.C2sFeedback;
import cn.dm.common.gamecenter.util.ActionHelper;
import cn.dm.networktool.request.RequestConfig;
import cn.dm.networktool.request.RequestParams;

import com.tendcloud.tenddata.TCAgent;
import com.yqsy.gamecenter.R;

public class FeedbackActivity extends AbstractActivity {

	EditText contentInput;
	EditText contactInput;
	private Button submitButton;
	private TextView titleText;
	private LinearLayout backButton;

	/**
	 * Starts as "", while contentText starts as null until it is assigned.
	 */
	String contactText = "";
	String contentText;
	ProgressDialog progressDialog;

	View.OnClickListener submitListener = new FeedbackSubmitListener(this);
	Handler responseHandler = new FeedbackHandler(this);

	/**
	 * Only drops the reference. It does not dismiss the dialog.
	 */
	static void clearProgressDialog(FeedbackActivity activity) {
		activity.progressDialog = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);

		contentInput = (EditText) findViewById(R.id.feedback_et_text);
		contactInput = (EditText) findViewById(R.id.feedback_et_contact);

		submitButton = (Button) findViewById(R.id.feedback_btn_submit);
		submitButton.setOnClickListener(submitListener);

		titleText = (TextView) findViewById(R.id.more_activity_title_tv_content);
		titleText.setText(R.string.feedback_title_content);
		backButton = (LinearLayout) findViewById(R.id.more_activity_title_ll_back);
		backButton.setOnClickListener(backClickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	// 提交反馈内容和联系方式
	static void submitFeedback(FeedbackActivity activity) {
		C2sFeedback feedback = new C2sFeedback();
		feedback.setC(activity.contentText);
		// A contact that ActionHelper.isBlank reports as empty is sent as "".
		if (ActionHelper.isBlank(activity.contactText)) {
			activity.contactText = "";
		}
		feedback.setEmail(activity.contactText);
		// The dialog is shown before the request is sent, so it covers the whole time until
		// responseHandler gets the reply.
		activity.progressDialog = new ProgressDialog(activity.hostActivity);
		activity.progressDialog.show();
		// The RequestConfig names S2cFeedback as the reply type, and responseHandler receives it.
		activity.sendRequest(new RequestParams("feedback/index", "2",
				feedback, 1), new RequestConfig(10001, "",
				"cn.dm.common.gamecenter.bean.s2c.S2cFeedback",
				activity.responseHandler));
	}
}
