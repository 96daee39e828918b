/*
 * Banner bean with getters only. BannerAdapter reads pic, and type together with obj_id decide
 * which target a tap on the banner opens.
 */
package cn.dm.common.gamecenter.bean.s2c;

import cn.dm.networktool.data.BaseItem;

/**
 * Banner信息. Type 1 opens the category obj_id, type 2 the game obj_id.
 */
public class S2cBanner extends BaseItem {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	/**
	 * An int here, while S2cClassInfocation's type is a String.
	 */
	private int type;
	private int obj_id;
	private String pic;
	private int total;
	private String desc;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public int getObj_id() {
		return obj_id;
	}

	public String getPic() {
		return pic;
	}

	public int getTotal() {
		return total;
	}

	public String getDesc() {
		return desc;
	}
}
