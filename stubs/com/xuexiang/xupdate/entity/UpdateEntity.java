// Stands in for XUpdate (com.github.xuexiangjys:XUpdate) UpdateEntity: one found update.
package com.xuexiang.xupdate.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateEntity implements Parcelable {
    private boolean mHasUpdate;
    private boolean mIsForce;
    private boolean mIsSilent;
    private boolean mIsAutoInstall = true;
    private int mVersionCode;
    private String mVersionName;
    private String mUpdateContent;
    private String mDownloadUrl;
    private DownloadEntity mDownloadEntity = new DownloadEntity();

    public UpdateEntity() {
    }

    protected UpdateEntity(Parcel in) {
        mHasUpdate = in.readByte() != 0;
        mIsForce = in.readByte() != 0;
        mIsSilent = in.readByte() != 0;
        mIsAutoInstall = in.readByte() != 0;
        mVersionCode = in.readInt();
        mVersionName = in.readString();
        mUpdateContent = in.readString();
        mDownloadUrl = in.readString();
        mDownloadEntity = in.readParcelable(DownloadEntity.class.getClassLoader());
    }

    public boolean isHasUpdate() {
        return mHasUpdate;
    }

    public void setHasUpdate(boolean hasUpdate) {
        mHasUpdate = hasUpdate;
    }

    public boolean isForce() {
        return mIsForce;
    }

    public void setForce(boolean force) {
        mIsForce = force;
    }

    public boolean isSilent() {
        return mIsSilent;
    }

    public void setIsSilent(boolean isSilent) {
        mIsSilent = isSilent;
    }

    public boolean isAutoInstall() {
        return mIsAutoInstall;
    }

    public void setIsAutoInstall(boolean isAutoInstall) {
        mIsAutoInstall = isAutoInstall;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public void setVersionCode(int versionCode) {
        mVersionCode = versionCode;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public void setVersionName(String versionName) {
        mVersionName = versionName;
    }

    public String getUpdateContent() {
        return mUpdateContent;
    }

    public void setUpdateContent(String updateContent) {
        mUpdateContent = updateContent;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
    }

    public DownloadEntity getDownLoadEntity() {
        return mDownloadEntity;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (mHasUpdate ? 1 : 0));
        dest.writeByte((byte) (mIsForce ? 1 : 0));
        dest.writeByte((byte) (mIsSilent ? 1 : 0));
        dest.writeByte((byte) (mIsAutoInstall ? 1 : 0));
        dest.writeInt(mVersionCode);
        dest.writeString(mVersionName);
        dest.writeString(mUpdateContent);
        dest.writeString(mDownloadUrl);
        dest.writeParcelable(mDownloadEntity, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UpdateEntity> CREATOR = new Creator<UpdateEntity>() {
        @Override
        public UpdateEntity createFromParcel(Parcel in) {
            return new UpdateEntity(in);
        }

        @Override
        public UpdateEntity[] newArray(int size) {
            return new UpdateEntity[size];
        }
    };
}
