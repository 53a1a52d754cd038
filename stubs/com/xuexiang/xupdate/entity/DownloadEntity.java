// Stands in for XUpdate (com.github.xuexiangjys:XUpdate) DownloadEntity: how the update file is downloaded.
package com.xuexiang.xupdate.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadEntity implements Parcelable {
    private String mCacheDir;
    private boolean mIsShowNotification = true;
    private boolean mIsUseCusNotification;

    public DownloadEntity() {
    }

    protected DownloadEntity(Parcel in) {
        mCacheDir = in.readString();
        mIsShowNotification = in.readByte() != 0;
        mIsUseCusNotification = in.readByte() != 0;
    }

    public String getCacheDir() {
        return mCacheDir;
    }

    public void setCacheDir(String cacheDir) {
        mCacheDir = cacheDir;
    }

    public boolean isShowNotification() {
        return mIsShowNotification;
    }

    public void setShowNotification(boolean showNotification) {
        mIsShowNotification = showNotification;
    }

    /** The app shows its own notification, so the download service shows none. */
    public boolean isUseCusNotification() {
        return mIsUseCusNotification;
    }

    public void setUseCusNotification(boolean useCusNotification) {
        mIsUseCusNotification = useCusNotification;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCacheDir);
        dest.writeByte((byte) (mIsShowNotification ? 1 : 0));
        dest.writeByte((byte) (mIsUseCusNotification ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DownloadEntity> CREATOR = new Creator<DownloadEntity>() {
        @Override
        public DownloadEntity createFromParcel(Parcel in) {
            return new DownloadEntity(in);
        }

        @Override
        public DownloadEntity[] newArray(int size) {
            return new DownloadEntity[size];
        }
    };
}
