/*
 * Entry point of the request flow. Each call makes a ResponseDispatcher on the calling thread and
 * starts a new RequestTask thread that posts back to it, so the caller's Handler is reached
 * through the calling thread's looper. The cache flag is the only difference between the two
 * public methods. The cache is one static map shared by every controller and touched by many
 * worker threads, hence the concurrent map.
 */
package cn.dm.networktool.request;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import android.content.Context;
import android.os.Handler;

/**
 * 网络请求控制: sends a request to the game center server on a worker thread and hands the answer
 * to the Handler of its RequestConfig as a Message.
 * <ul>
 * <li>what 1: the answer, Bundle {"requestid": id, "data": an ItemList or one BaseItem}</li>
 * <li>what 2: the server answered, but the answer holds no data of the configured class</li>
 * <li>what 3: the request failed (no network, I/O error or a status other than 200); the error
 * text of the RequestConfig is shown</li>
 * </ul>
 * Both methods must be called on a thread with a Looper: the answer passes through a Handler made
 * on the calling thread.
 */
public class RequestController {

	/**
	 * Answers kept by executeAgain, keyed by URL and body, for the life of the process.
	 */
	static final Map<String, String> answerCache = new ConcurrentHashMap<String, String>();

	private final Context context;

	public RequestController(Context context) {
		this.context = context;
	}

	/**
	 * 发送请求. Always asks the server.
	 */
	public void execute(RequestParams params, RequestConfig config) {
		start(params, config, false);
	}

	/**
	 * 发送请求, answering a request already answered (same path, query and body) with the kept
	 * answer instead of asking the server again. A new answer with data is kept.
	 */
	public void executeAgain(RequestParams params, RequestConfig config) {
		start(params, config, true);
	}

	private void start(RequestParams params, RequestConfig config, boolean cached) {
		// Made here rather than in the task because a Handler binds to the looper of the thread
		// that constructs it.
		Handler dispatcher = new ResponseDispatcher(context, config);
		new Thread(new RequestTask(context, params, config, dispatcher, cached)).start();
	}
}
