/*
 * Drives the home screen's More popup and the Feedback screen, then checks the recorded
 * feedback/index bodies and the latest toast. Menu taps go through openMenuEntry, which returns
 * home so that next(home) yields the screen that each tap opened. A submit counts as finished once
 * the screen's progressDialog is null again, and the tests wait for that before counting requests
 * or reading toasts. The second test keeps one FeedbackActivity for all three submits, because
 * refusing a repeat depends on what that instance sent before.
 */
package cn.dm.common.gamecenter.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yqsy.gamecenter.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.dm.common.gamecenter.AppTestBase;

/** Job 10: home's More menu opens Feedback, which sends its text to the server, and About. */
public class MoreMenuTest extends AppTestBase {

	@Test
	public void moreMenuOpensFeedbackThatSubmitsAndAbout() throws Exception {
		MainActivity home = start(MainActivity.class);
		FeedbackActivity feedback = next(openMenuEntry(home, 0));
		// Tapping an entry must also close the popup.
		assertFalse(home.popupMenu.isShowing());
		type(feedback, R.id.feedback_et_text, "希望多一些棋牌游戏");
		type(feedback, R.id.feedback_et_contact, "qq 10001");
		click(feedback.findViewById(R.id.feedback_btn_submit));
		// The first feedback/index body is JSON, with the typed text under c and the contact under
		// email.
		JsonObject sent = JsonParser.parseString(requestsTo("feedback/index").get(0).body).getAsJsonObject();
		assertEquals("希望多一些棋牌游戏", sent.get("c").getAsString());
		assertEquals("qq 10001", sent.get("email").getAsString());
		// The toast is read only after the latest dialog has been dismissed, since the success
		// toast is expected to follow the reply.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("提交成功！！", ShadowToast.getTextOfLatestToast());

		AboutActivity about = next(openMenuEntry(home, 1));
		assertTrue(texts(about.findViewById(R.id.about_tv_versionname)).contains("版本号 : 1.2.0"));
	}

	@Test
	public void feedbackRefusesEmptyAndRepeatedText() throws Exception {
		FeedbackActivity feedback = start(FeedbackActivity.class);
		// Text made only of spaces counts as empty and is refused with a toast.
		type(feedback, R.id.feedback_et_text, "   ");
		click(feedback.findViewById(R.id.feedback_btn_submit));
		assertEquals("请填写反馈信息", ShadowToast.getTextOfLatestToast());

		type(feedback, R.id.feedback_et_text, "下载太慢");
		type(feedback, R.id.feedback_et_contact, "a@b.cn");
		click(feedback.findViewById(R.id.feedback_btn_submit));
		requestsTo("feedback/index");
		waitUntil(() -> feedback.progressDialog == null); // answered
		// Submitting the same text and contact again is refused with a toast instead of sending a
		// second request.
		click(feedback.findViewById(R.id.feedback_btn_submit));
		assertEquals("当前反馈您已经提交过了", ShadowToast.getTextOfLatestToast());

		type(feedback, R.id.feedback_et_text, "下载太慢了");
		type(feedback, R.id.feedback_et_contact, ""); // a blank contact keeps the last one
		click(feedback.findViewById(R.id.feedback_btn_submit));
		waitUntil(() -> feedback.progressDialog == null);
		assertEquals(2, SERVER.requests("feedback/index").size()); // the repeat was not sent
		JsonObject second = JsonParser.parseString(SERVER.requests("feedback/index").get(1).body).getAsJsonObject();
		assertEquals("下载太慢了", second.get("c").getAsString());
		assertEquals("a@b.cn", second.get("email").getAsString());
	}

	/** Opens the More menu and taps its entry (0 feedback, 1 about); returns home. */
	private static MainActivity openMenuEntry(MainActivity home, int entry) {
		click(home.findViewById(R.id.main_title_bar_rl_more));
		assertTrue(home.popupMenu.isShowing());
		click(((ViewGroup) home.popupMenu.getPopupWindow().getContentView()).getChildAt(entry));
		return home;
	}

	private static void type(FeedbackActivity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}
}
