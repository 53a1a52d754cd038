/*
 * Describes an update offered by the server: version string, download URL, checksum, update
 * status, silent-download flag, release note and new-feature info. It also stores local state: how
 * many times the update prompt was shown, when it was last closed, and when this record was
 * cached. Version comparisons turn version strings into integers, timing checks compare the system
 * clock with THREE_DAYS and EXPIREDTIME, and updateFrom copies download details from another
 * record after checking it. Most derived getters are marked serialize=false so fastjson does not
 * write them as stored fields.
 */
package com.talrira.commonservice.entity;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.talrira.commonservice.utils.MXUtilKt;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class TalriRaVersion implements Serializable {
    private static final long serialVersionUID = -5372071207965710728L;

    /**
     * These are the values update_status is compared against; isForce checks only FORCE_UPDATE.
     */
    public static final int NO_UPDATE = 1;
    public static final int NORMAL_UPDATE = 2; // 更新但非强制
    public static final int FORCE_UPDATE = 3; // 强制更新

    public static final int MAX_SHOW_COUNT = 6  ; // 最大提示次数

    /**
     * 12 hours is 43,200,000 ms and three days is 259,200,000 ms, both small enough to compute in
     * int arithmetic.
     */
    public static final long EXPIREDTIME = 1000*60*60*12; //默认的过期时间 12小时 毫秒
    public static final long THREE_DAYS = 3 * 24 * 60 * 60 * 1000 ;//3天 毫秒

    private String app_version;
    private String download_url;
    private String file_md5;
    private int update_status;
    private int silent_download;
    private String release_note;
    private NewFeatureModel new_features;

    private int showCount ; // 弹出的次数
    private long lastExitShowTime; // 上次退出弹窗的时间

    private long updateTime ; // 本地更新信息缓存时间（12小时过期）

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @JSONField(serialize = false)
    private int parseStringVersion(String version) {
        int versionCodeInt = 0;

        if(StringUtils.isBlank(version)) {
            return 0;
        }

        if (version.contains(".")) {
            String[] vCodeStrings = version.split("\\.");
            if (vCodeStrings.length == 2) {
                versionCodeInt += (MXUtilKt.parseIntOrZero(vCodeStrings[0]) * 1000);
                versionCodeInt += (MXUtilKt.parseIntOrZero(vCodeStrings[1]) * 100);
            } else if (vCodeStrings.length == 3) {
                versionCodeInt += (MXUtilKt.parseIntOrZero(vCodeStrings[0]) * 1000);
                versionCodeInt += (MXUtilKt.parseIntOrZero(vCodeStrings[1]) * 100);
                versionCodeInt += (MXUtilKt.parseIntOrZero(vCodeStrings[2]) * 10);
            } else if (vCodeStrings.length == 4) {
                versionCodeInt += (MXUtilKt.parseIntOrZero(vCodeStrings[0]) * 1000);
                versionCodeInt += (MXUtilKt.parseIntOrZero(vCodeStrings[1]) * 100);
                versionCodeInt += (MXUtilKt.parseIntOrZero(vCodeStrings[2]) * 10);
                versionCodeInt += MXUtilKt.parseIntOrZero(vCodeStrings[3]);
            }
        }

        return versionCodeInt;
    }

    @JSONField(serialize = false)
    public boolean isHigherVersion(final TalriRaVersion other) {
        if(StringUtils.isBlank(this.app_version)) {
            return false;
        }

        if(other == null) {
            return true;
        }

        int curVersionInt = parseStringVersion(this.app_version);
        int otherVersionInt = parseStringVersion(other.getApp_version());

        return !(otherVersionInt > 0) || otherVersionInt >= curVersionInt ? false : true;
    }

    @JSONField(serialize = false)
    public boolean isSameVersion(final TalriRaVersion other) {
        if(StringUtils.isBlank(this.app_version)) {
            return false;
        }

        if(other == null) {
            return false;
        }

        int curVersionInt = parseStringVersion(this.app_version);
        int otherVersionInt = parseStringVersion(other.getApp_version());

        return !(otherVersionInt > 0) || otherVersionInt != curVersionInt ? false : true;
    }

    public void addShowCount() {
        this.showCount++;
    }

    @JSONField(serialize = false)
    public int getAppVersionCode() {
        if (StringUtils.isEmpty(app_version)) {
            return 0;
        }
        String[] vcodeStrings = app_version.split("\\.");
        final int l = vcodeStrings.length;
        StringBuilder sb = new StringBuilder(app_version);

        //compatibile the version string length ,demo new version is 2.3 compare version is 2.3.0.0
        for (int i = 0; i < 4 - l; i++) {
            sb.append(".0");
        }

        int versionCodeInt = 0;
        try {
            versionCodeInt = Integer.parseInt(sb.toString().replaceAll("\\.", ""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return versionCodeInt;
    }

    public boolean isForce() {
        return this.update_status == FORCE_UPDATE;
    }

    @JSONField(serialize = false)
    public boolean hasReachMaxShowCount() {
        // After six addShowCount calls from zero, this returns true.
        return this.showCount >= MAX_SHOW_COUNT;
    }

    @JSONField(serialize = false)
    public String getApkName() {
        return MXUtilKt.buildCacheFileName(getDownload_url(),".apk");
    }

    @JSONField(serialize = false)
    public File getApkFile(final Context ctx) {
        // The file is named from download_url and placed in the directory that
        // MXUtilKt.getExternalFileDir gives for the application context, so changing the URL
        // changes the file.
        return new File( MXUtilKt.getExternalFileDir(ctx.getApplicationContext(), null).getAbsolutePath(), getApkName());
    }

    // 距上次退出弹窗超过3天时返回true
    @JSONField(serialize = false)
    public boolean passEnoughTime() {
        final long now = System.currentTimeMillis();
        Logger.d("dev--------------lastExitShowTime = " + lastExitShowTime + ", now = " + now);
        // If the clock is now earlier than the stored time, this returns true at once. A
        // lastExitShowTime of 0, never set, also passes, because far more than three days have
        // gone by since the epoch.
        if(now < lastExitShowTime) return true; //兼容系统时间被调整为以前
        return (now - lastExitShowTime) > THREE_DAYS;
    }

    @JSONField(serialize = false)
    public boolean isTimeExpired() {
        final long nowTime = System.currentTimeMillis();
        // abs makes a cache time in the future count as expired too, and an updateTime of 0 is
        // always expired.
        return Math.abs(nowTime - updateTime) > EXPIREDTIME;
    }

    /* 数据的有效性 */
    @JSONField(serialize = false)
    public boolean isDataCorrect() {
        // Both the version and the download URL must be non-null and non-empty.
        return !TextUtils.isEmpty(app_version) && !TextUtils.isEmpty(download_url);
    }

    @JSONField(serialize = false)
    public boolean updateFrom(final TalriRaVersion other) {
        // On null or incomplete input this returns false and changes nothing. Otherwise the
        // download URL is always copied, the release note only when it is not blank, and the
        // features only when not null. The version, md5, status, silent flag, show count and times
        // are left as they are.
        if(other == null || !other.isDataCorrect()) return false;
        setDownload_url(other.getDownload_url());
        if(StringUtils.isNotBlank(other.getRelease_note())) {
            setRelease_note(other.getRelease_note());
        }
        if(other.getNew_features() != null) {
            setNew_features(other.getNew_features());
        }

        return true;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getDownload_url() {
        return download_url;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public String getFile_md5() {
        return file_md5;
    }

    public void setFile_md5(String file_md5) {
        this.file_md5 = file_md5;
    }

    public int getUpdate_status() {
        return update_status;
    }

    public void setUpdate_status(int update_status) {
        this.update_status = update_status;
    }

    public int getSilent_download() {
        return silent_download;
    }

    public void setSilent_download(int silent_download) {
        this.silent_download = silent_download;
    }

    public String getRelease_note() {
        return release_note;
    }

    public void setRelease_note(String release_note) {
        this.release_note = release_note;
    }

    public NewFeatureModel getNew_features() {
        return new_features;
    }

    public void setNew_features(NewFeatureModel new_features) {
        this.new_features = new_features;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public long getLastExitShowTime() {
        return lastExitShowTime;
    }

    public void setLastExitShowTime(long lastExitShowTime) {
        this.lastExitShowTime = lastExitShowTime;
    }

    @Override
    public String toString() {
        return "TalriRaVersion{" +
                "app_version='" + app_version + '\'' +
                ", download_url='" + download_url + '\'' +
                ", update_status=" + update_status +
                ", release_note='" + release_note + '\'' +
                ", new_features=" + new_features +

                ", showCount=" + showCount +
                ", lastExitShowTime=" + lastExitShowTime +
                ", updateTime=" + updateTime +
                '}';
    }
}
