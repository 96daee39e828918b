/*
 * Write-only bean: callers set its fields, and ReportManager.reportEvent sends them as the event
 * report. It has no getters, so nothing else in the app reads it back.
 */
package cn.dm.networktool.data;

import java.io.Serializable;

/**
 * 统计事件信息: the game an event is about and where it was seen, reported by ReportManager.
 */
public class EventInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String source;
	private String appName;
	private String pkgName;
	private String refer;
	private String tr;
	private String versionName;

	public void setSource(String source) {
		this.source = source;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public void setRefer(String refer) {
		this.refer = refer;
	}

	public void setTr(String tr) {
		this.tr = tr;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
