package cn.dm.common.gamecenter.bean.s2c;

import cn.dm.networktool.data.BaseItem;

/**
 * 游戏详情信息.
 */
public class S2cGameAppInfo extends BaseItem {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String pkg;
	private String icon;
	private String apk;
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
	private String download_cnt;
	/**
	 * 截图地址.
	 */
	private String[] snapshot;
	private String refer;
	private String tr;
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

	public int getVersion_code() {
		return version_code;
	}

	public void setVersion_code(int version_code) {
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

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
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

	public String[] getSnapshot() {
		return snapshot;
	}

	public void setSnapshot(String[] snapshot) {
		this.snapshot = snapshot;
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
