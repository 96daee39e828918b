/*
 * Category bean with getters and setters. CategoryAdapter reads pic and name for each grid cell.
 */
package cn.dm.common.gamecenter.bean.s2c;

import cn.dm.networktool.data.BaseItem;

/**
 * 游戏分类信息.
 */
public class S2cClassInfocation extends BaseItem {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	/**
	 * Stored as a String, unlike the int type of S2cBanner, and only a setter is given.
	 */
	private String type;
	private int obj_id;
	private String pic;
	/**
	 * total and desc have setters only.
	 */
	private int total;
	private String desc;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setObj_id(int obj_id) {
		this.obj_id = obj_id;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
