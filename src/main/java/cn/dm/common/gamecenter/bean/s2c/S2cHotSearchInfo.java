/*
 * One hot search word, held in w and read through getW.
 */
package cn.dm.common.gamecenter.bean.s2c;

import cn.dm.networktool.data.BaseItem;

/**
 * 热门搜索词.
 */
public class S2cHotSearchInfo extends BaseItem {
	private static final long serialVersionUID = 1L;

	private String w;

	public String getW() {
		return w;
	}
}
