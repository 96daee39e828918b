package cn.dm.common.gamecenter.bean.s2c;

import cn.dm.networktool.data.BaseItem;

/**
 * 列表中的游戏信息 (最新、排行、精选、推荐、分类、搜索).
 */
public class S2cGameListAppInfo extends BaseItem {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String short_name;
	private String pkg;
	private String icon;
	private String apk;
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

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShort_name() {
		return short_name;
	}

	public void setShort_name(String short_name) {
		this.short_name = short_name;
	}

	public String getPkg() {
		return pkg;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getApk() {
		return apk;
	}

	public void setApk(String apk) {
		this.apk = apk;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getShow_size() {
		return show_size;
	}

	public void setShow_size(String show_size) {
		this.show_size = show_size;
	}

	public String getVersion_code() {
		return version_code;
	}

	public void setVersion_code(String version_code) {
		this.version_code = version_code;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getCat() {
		return cat;
	}

	public void setCat(String cat) {
		this.cat = cat;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getPubtime() {
		return pubtime;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

	public String getDownload_cnt() {
		return download_cnt;
	}

	public void setDownload_cnt(String download_cnt) {
		this.download_cnt = download_cnt;
	}

	public String getRefer() {
		return refer;
	}

	public void setRefer(String refer) {
		this.refer = refer;
	}

	public String getTr() {
		return tr;
	}

	public void setTr(String tr) {
		this.tr = tr;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String getClick_tracker() {
		return click_tracker;
	}

	public void setClick_tracker(String click_tracker) {
		this.click_tracker = click_tracker;
	}
}
