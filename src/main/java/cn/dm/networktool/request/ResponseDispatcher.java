/*
 * Second hop of the answer. RequestTask posts to this Handler, which runs on the requesting
 * thread, shows a toast on failure, and re-posts the same what and data to the caller's Handler.
 */
package cn.dm.networktool.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.dm.networktool.util.ToastManager;

/**
 * Made on the thread that sent the request. Shows the error text of a failed request (what 3),
 * then passes the outcome on to the Handler of the RequestConfig. A worker thread that prepared
 * its looper to send the request has its looper quit then, so the thread ends.
 */
final class ResponseDispatcher extends Handler {

	private final Context context;
	private final RequestConfig config;

	ResponseDispatcher(Context context, RequestConfig config) {
		this.context = context;
		this.config = config;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 3 && !ToastManager.isEmpty(config.getErrorText())) {
			ToastManager.getInstance(context.getApplicationContext()).showToast(config.getErrorText());
		}
		// A fresh Message is needed because msg belongs to this Handler's looper, which recycles
		// it once handleMessage returns.
		Message answer = config.getHandler().obtainMessage(msg.what);
		answer.setData(msg.getData());
		config.getHandler().sendMessage(answer);
		if (getLooper() != Looper.getMainLooper())
			getLooper().quit();
	}
}
