/*
 * Bean for one game in any list, with getters only. It has the same fields as the detail bean
 * except lang and snapshot, plus short_name. Its version_code is a String, so a caller that
 * compares versions has to parse it.
 */
package cn.dm.common.gamecenter.bean.s2c;

import cn.dm.networktool.data.BaseItem;

/**
 * 列表中的游戏信息 (最新、排行、精选、推荐、分类、搜索).
 */
public class S2cGameListAppInfo extends BaseItem {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	/**
	 * A second name field, next to name.
	 */
	private String short_name;
	private String pkg;
	private String icon;
	private String apk;
	/**
	 * Numeric size; show_size is the text form.
	 */
	private int size;
	private String show_size;
	/**
	 * A string here; callers parse it with Integer.parseInt.
	 */
	private String version_code;
	private String version;
	private String cat;
	private String intro;
	private String pubtime;
	private String download_cnt;
	private String refer;
	private String tr;
	/**
	 * "appwall" marks a game whose shows and clicks go to the ad server.
	 */
	private String vendor;
	private String click_tracker;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getShort_name() {
		return short_name;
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

	public String getVersion_code() {
		return version_code;
	}

	public String getVersion() {
		return version;
	}

	public String getCat() {
		return cat;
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
