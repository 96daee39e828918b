/*
 * Game-detail request carrying just the game id, as a string.
 */
package cn.dm.common.gamecenter.bean.c2s;

import android.content.Context;

import cn.dm.networktool.model.BaseModel;

/**
 * 游戏详情请求参数.
 */
public class C2sGameAppInfo extends BaseModel {
	private static final long serialVersionUID = 1L;

	/**
	 * A String here, while the detail response's id is an int.
	 */
	private String id;

	/**
	 * The context is not kept, so the bean stays serializable.
	 */
	public C2sGameAppInfo(Context context) {
	}

	public void setId(String id) {
		this.id = id;
	}
}
