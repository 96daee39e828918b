/*
 * Paging parameters for a game list. Both are primitive ints, so a value that is never set is sent
 * as 0.
 */
package cn.dm.common.gamecenter.bean.c2s;

import cn.dm.networktool.model.BaseModel;

/**
 * 游戏列表分页请求参数.
 */
public class C2sGameListPagination extends BaseModel {
	private static final long serialVersionUID = 1L;

	private int limit;
	private int offset;

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}
}
