/*
 * Feedback request made of two strings, each with a setter only; the contact goes in email.
 */
package cn.dm.common.gamecenter.bean.c2s;

import cn.dm.networktool.model.BaseModel;

/**
 * 意见反馈请求参数: 内容和联系方式.
 */
public class C2sFeedback extends BaseModel {
	private static final long serialVersionUID = 1L;

	private String c;
	private String email;

	public void setC(String c) {
		this.c = c;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
