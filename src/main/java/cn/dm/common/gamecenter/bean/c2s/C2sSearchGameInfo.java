/*
 * Search request body with the search text w plus limit and offset for paging; all three are
 * boxed, so fields never set stay null rather than 0.
 */
package cn.dm.common.gamecenter.bean.c2s;

import cn.dm.networktool.model.BaseModel;

public class C2sSearchGameInfo extends BaseModel {
	private static final long serialVersionUID = 1L;
	private Integer limit;//查询结果行数
	private String w;//搜索内容
	private Integer offset;//查询结果偏移量
	
	public Integer getLimit() {
		return limit;
	}
	public void setLimit(Integer limit) {
		this.limit = limit;
	}
	public String getW() {
		return w;
	}
	public void setW(String w) {
		this.w = w;
	}
	public Integer getOffset() {
		return offset;
	}
	public void setOffset(Integer offset) {
		this.offset = offset;
	}
}
