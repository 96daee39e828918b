/*
 * A lazily created singleton. record wraps the action in a one-entry map and hands it to
 * StatPoster, which posts it to the record endpoint on a new thread. The Context given to
 * getInstance is not kept.
 */
package cn.dm.networktool.stat;

import java.util.HashMap;
import java.util.Map;

import android.content.Context;

import cn.dm.networktool.report.StatPoster;

/**
 * 事件记录: sends a named app event (such as "open_click") to the statistics server.
 */
public class EventRecorder {

	private static EventRecorder instance;

	private EventRecorder() {
	}

	public static synchronized EventRecorder getInstance(Context context) {
		if (instance == null) {
			instance = new EventRecorder();
		}
		return instance;
	}

	/**
	 * POST stat/record {"action": action} on a worker thread.
	 */
	public void record(String action) {
		Map<String, Object> report = new HashMap<String, Object>();
		report.put("action", action);
		StatPoster.send("record", report);
	}
}
