/*
 * Bean for one installed game, with a setter for every field, so code can fill it step by step
 * from different sources. Unlike the server beans, it also keeps a download state in target and an
 * installTime. It can hold an icon Drawable. That icon is transient and has no getter shown here.
 */
package cn.dm.common.gamecenter.bean.s2c;

import android.graphics.drawable.Drawable;

import cn.dm.networktool.data.BaseItem;

/**
 * 本地游戏信息: an installed game, filled from the package manager, the game database or
 * the update answer for the installed games.
 */
public class S2cNativeGameInfo extends BaseItem {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private String pkg;
	private String icon;
	private String apk;
	/**
	 * An int, with show_size as its display text.
	 */
	private int size;
	private String show_size;
	/**
	 * A String, as in the list bean, not an int as in the detail bean.
	 */
	private String version_code;
	private String version;
	private String refer;
	private String tr;
	private String vendor;
	/**
	 * 下载状态, as GameDbHelper's STATE_ values.
	 */
	private int target;
	/**
	 * A long, so it can hold a millisecond timestamp without overflow.
	 */
	private long installTime;
	/**
	 * The icon from the package manager; a Drawable cannot be serialized, so it is not kept.
	 */
	private transient Drawable appIcon;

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

	public int getTarget() {
		return target;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public long getInstallTime() {
		return installTime;
	}

	public void setInstallTime(long installTime) {
		this.installTime = installTime;
	}

	public void setAppIcon(Drawable appIcon) {
		this.appIcon = appIcon;
	}
}
