/*
 * Builds report bodies and hands them to StatPoster with the endpoint name; the sending itself
 * happens there. The singleton holds no state, so each call stands alone.
 */
package cn.dm.networktool.report;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.Context;

import cn.dm.networktool.data.EventInfo;

/**
 * 统计上报: banner clicks, game events and shown lists go to the statistics server, each on its
 * own worker thread.
 */
public class ReportManager {

	private static ReportManager instance;

	private ReportManager() {
	}

	/**
	 * The context is not needed to send reports; one instance serves the process.
	 */
	public static synchronized ReportManager getInstance(Context context) {
		if (instance == null) {
			instance = new ReportManager();
		}
		return instance;
	}

	/**
	 * POST stat/banner {"id": banner id, "action": action}.
	 */
	public void reportBanner(int id, String action) {
		Map<String, Object> report = new HashMap<String, Object>();
		// Example: reportBanner(12, "click") sends {"id": 12, "action": "click"} to banner.
		report.put("id", id);
		report.put("action", action);
		StatPoster.send("banner", report);
	}

	/**
	 * POST stat/event with the fields of the event.
	 */
	public void reportEvent(EventInfo event) {
		// The bean goes as it is, with no map built around it.
		StatPoster.send("event", event);
	}

	/**
	 * POST stat/list {"trs": the tr of every shown game, "action": action}.
	 */
	public void reportList(List<String> trs, String action) {
		Map<String, Object> report = new HashMap<String, Object>();
		// Each call builds a fresh two-key map, so reports never share a body.
		report.put("trs", trs);
		report.put("action", action);
		StatPoster.send("list", report);
	}
}
