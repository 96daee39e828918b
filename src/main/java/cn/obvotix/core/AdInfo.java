/*
 * Holds the data for one ad. Eight fields come from the full constructor; actionType and actionUrl
 * are package-private, so same-package code can set them directly, while actualPosition starts at
 * -1 and markShown moves it to 1. Getters expose a subset of the fields, and toString prints every
 * field.
 */
package cn.obvotix.core;

import java.util.ArrayList;
import java.util.List;

public class AdInfo {

    private static Logger LOG = new Logger(AdInfo.class.getSimpleName());
    int actionType;
    String actionUrl;
    /**
     * Flags are kept as the strings "false" and "true", not booleans, and toString prints them as
     * such.
     */
    private String isNew = "false";
    private String isShowDetail = "true";
    /**
     * -1 means not marked shown; only markShown changes it, and only to 1.
     */
    private int actualPosition = -1;
    private int position;
    private int type;
    private int versionCode;
    private String description;
    private String extra;
    private String provider;
    private String id;
    private String name;
    private String style;
    private String packageName;
    private String tracker;
    private String text;
    private String logoUrl;
    private String versionName;
    private long releaseTime;
    private String searchId;
    private int size;
    /**
     * Raw, initially empty list; toString prints it with List formatting under the key
     * mScreenshot.
     */
    private List screenshots = new ArrayList();

    @Override
    public String toString() {
        return "AdInfo [mSearchId=" + searchId + ", mId=" + id + ", mType="
                + type + ", mPosition=" + position + ", mActualPosition="
                + actualPosition + ", mLogoURL=" + logoUrl + ", mName=" + name
                + ", mText=" + text + ", mProvider=" + provider
                + ", mDescription=" + description + ", mScreenshot="
                + screenshots + ", mPackageName=" + packageName
                + ", mVersionCode=" + versionCode + ", mVersionName="
                + versionName + ", mActionURL=" + actionUrl + ", mSize=" + size
                + ", mReleaseTime=" + releaseTime + ", isNew=" + isNew
                + ", mActionType=" + actionType + ", mTracker=" + tracker
                + ", mStyle=" + style + ", isShowDetail=" + isShowDetail + "]";
    }

    public AdInfo() {
    }

    /**
     * Fields not set here keep their defaults, for example actualPosition -1, isNew "false", size
     * 0 and null strings.
     */
    public AdInfo(int position, int versionCode, String id, String name,
                  String packageName, String versionName, String tracker, String extra) {
        super();
        this.position = position;
        this.versionCode = versionCode;
        this.id = id;
        this.name = name;
        this.packageName = packageName;
        this.versionName = versionName;
        this.tracker = tracker;
        this.extra = extra;
    }

    public final String getId() {
        return id;
    }

    protected final int getActualPosition() {
        return actualPosition;
    }

    /**
     * Calling it again changes nothing, since it always writes 1.
     */
    public final void markShown() {
        actualPosition = 1;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final int getVersionCode() {
        return versionCode;
    }

    public final String getVersionName() {
        return versionName;
    }

    protected final String getTracker() {
        return tracker;
    }

    protected final String getExtra() {
        return extra;
    }

    protected final String getSearchId() {
        return searchId;
    }
}
