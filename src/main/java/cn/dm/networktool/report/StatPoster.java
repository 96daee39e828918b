/*
 * Sends each statistics report without waiting for it. send starts a new thread for every report.
 * run serialises the report with one Gson shared by all threads and POSTs it to the stat path
 * under the shared server base URL.
 */
package cn.dm.networktool.report;

import java.io.IOException;

import com.google.gson.Gson;

import cn.dm.networktool.util.HttpEntityReader;
import cn.dm.networktool.util.HttpPoster;
import cn.dm.networktool.util.ServerSetting;

/**
 * Sends one report to the statistics server, POST {base}/stat/{kind} with the report as JSON.
 * Run on a worker thread; a report that fails is dropped.
 */
public final class StatPoster implements Runnable {

	private static Gson gson = new Gson();

	private final String kind;
	private final Object report;

	public StatPoster(String kind, Object report) {
		this.kind = kind;
		this.report = report;
	}

	/**
	 * Starts a worker thread that sends the report.
	 */
	public static void send(String kind, Object report) {
		new Thread(new StatPoster(kind, report)).start();
	}

	@Override
	public void run() {
		try {
			// The answer is read only to consume it and its content is thrown away. An IOException
			// ends the thread without a trace.
			HttpEntityReader.readEntityAsString(HttpPoster.post(
					ServerSetting.baseUrl() + "/stat/" + kind, gson.toJson(report)));
		} catch (IOException e) {
			// 统计失败不影响使用
		}
	}
}
