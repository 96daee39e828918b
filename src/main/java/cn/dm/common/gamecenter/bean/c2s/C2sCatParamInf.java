/*
 * Request parameters for a category's game list: the category id plus paging. limit and offset are
 * boxed, so an unset value stays null, while cid defaults to 0.
 */
package cn.dm.common.gamecenter.bean.c2s;

import cn.dm.networktool.model.BaseModel;

/**
 * 分类游戏列表请求参数.
 */
public class C2sCatParamInf extends BaseModel {
	private static final long serialVersionUID = 1L;

	private int cid;
	private Integer limit;
	private Integer offset;

	public void setCid(int cid) {
		this.cid = cid;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}

	/**
	 * Offset is the only field with a getter, so callers can read the current page start.
	 */
	public Integer getOffset() {
		return offset;
	}

	public void setOffset(Integer offset) {
		this.offset = offset;
	}
}
