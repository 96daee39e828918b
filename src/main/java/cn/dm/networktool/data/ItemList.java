/*
 * Wraps the list a server response carries. Entries are typed as BaseItem, so callers cast them to
 * the bean they expect.
 */
package cn.dm.networktool.data;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器返回的列表数据.
 */
public class ItemList implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<BaseItem> list;

	public List<BaseItem> getList() {
		return list;
	}

	public void setList(List<BaseItem> list) {
		this.list = list;
	}
}
