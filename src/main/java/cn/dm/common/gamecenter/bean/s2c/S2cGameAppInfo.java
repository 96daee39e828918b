/*
 * Game-detail bean with getters only, one flat field per value. Unlike the list bean it adds lang
 * and a snapshot array, and its version_code is an int. Callers read the version, size and package
 * fields from here.
 */
package cn.dm.common.gamecenter.bean.s2c;

import cn.dm.networktool.data.BaseItem;

/**
 * 游戏详情信息.
 */
public class S2cGameAppInfo extends BaseItem {
	private static final long serialVersionUID = 1L;

	/**
	 * An int, while the detail request sends its id as a String.
	 */
	private int id;
	private String name;
	private String pkg;
	private String icon;
	private String apk;
	/**
	 * A numeric size, next to show_size, which holds text ready to show.
	 */
	private int size;
	private String show_size;
	/**
	 * An int here, unlike the list bean.
	 */
	private int version_code;
	private String version;
	private String cat;
	private String lang;
	private String intro;
	private String pubtime;
	/**
	 * A String, not a number.
	 */
	private String download_cnt;
	/**
	 * 截图地址.
	 */
	private String[] snapshot;
	private String refer;
	private String tr;
	/**
	 * Compared with "appwall" for the list bean; the same getter exists here.
	 */
	private String vendor;
	private String click_tracker;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPkg() {
		return pkg;
	}

	public String getIcon() {
		return icon;
	}

	public String getApk() {
		return apk;
	}

	public int getSize() {
		return size;
	}

	public String getShow_size() {
		return show_size;
	}

	public int getVersion_code() {
		return version_code;
	}

	public String getVersion() {
		return version;
	}

	public String getCat() {
		return cat;
	}

	public String getLang() {
		return lang;
	}

	public String getIntro() {
		return intro;
	}

	public String getPubtime() {
		return pubtime;
	}

	public String getDownload_cnt() {
		return download_cnt;
	}

	public String[] getSnapshot() {
		return snapshot;
	}

	public String getRefer() {
		return refer;
	}

	public String getTr() {
		return tr;
	}

	public String getVendor() {
		return vendor;
	}

	public String getClick_tracker() {
		return click_tracker;
	}
}
