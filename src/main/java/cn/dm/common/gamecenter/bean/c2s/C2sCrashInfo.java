/*
 * Carries a crash stack trace as one string, set through its only setter.
 */
package cn.dm.common.gamecenter.bean.c2s;

import cn.dm.networktool.model.BaseModel;

/**
 * 崩溃日志请求参数.
 */
public class C2sCrashInfo extends BaseModel {
	private static final long serialVersionUID = 1L;

	private String stack;

	public void setStack(String stack) {
		this.stack = stack;
	}
}
