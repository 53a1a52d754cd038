/*
 * Describes one media file on the device: its id, name, path, timestamps, duration, size,
 * selection flag and list index. Through IThumbViewDescInfo it feeds a zoom preview, where the
 * description is the display name, the only URL given is the local path, and a bounds Rect can be
 * stored. Instances can be sent both by Java serialization and by Parcel. The parcel write method
 * and the Parcel constructor must keep the same field order.
 */
package com.talrira.commonservice.entity;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.talrira.mediagallery.zoompreview.IThumbViewDescInfo;

import java.io.Serializable;

public class LocalMedia implements IThumbViewDescInfo, Serializable {
    private static final long serialVersionUID = -2057757988760719088L;

    private boolean isCheck ;
    private long mediaId;
    private String displayName;
    private String path;
    private long duration;
    private long lastUpdateAt;
    private long mediaSize;
    private int index ;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public long getMediaId() {
        return mediaId;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getLastUpdateAt() {
        return lastUpdateAt;
    }

    public void setLastUpdateAt(long lastUpdateAt) {
        this.lastUpdateAt = lastUpdateAt;
    }

    public long getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(long mediaSize) {
        this.mediaSize = mediaSize;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * The parameter order is lastUpdateAt then duration, which differs from the parcel order. The
     * selection flag, index and bounds keep their defaults of false, 0 and null.
     */
    public LocalMedia(long mediaId, String displayName, String path, long lastUpdateAt, long duration , long mediaSize) {
        this.mediaId = mediaId;
        this.displayName = displayName;
        this.path = path;
        this.duration = duration;
        this.lastUpdateAt = lastUpdateAt;
        this.mediaSize = mediaSize ;
    }

    /**
     * Only the path is set, so the id, sizes and times are 0 and the name is null.
     */
    public LocalMedia(String path) {
        this.path = path;
    }

    @Override
    public Rect getBounds() {
        return bounds;
    }

    @Override
    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    /**
     * Being transient, bounds is dropped by Java serialization but is still written to the Parcel,
     * so it survives parceling and is null after deserialization.
     */
    private transient Rect bounds ;
    @Override
    public String getDesc() {
        return displayName;
    }

    @Override
    public String getUrl() {
        // getUrl, getEncryptUrl and getThumbUrl all return null, so a preview has to load this
        // item through getLocalUrl.
        return null;
    }

    @Override
    public String getEncryptUrl() {
        return null;
    }

    @Override
    public String getThumbUrl() {
        return null;
    }

    @Override
    public String getLocalUrl() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.mediaId);
        dest.writeString(this.displayName);
        dest.writeString(this.path);
        dest.writeLong(this.duration);
        dest.writeLong(this.lastUpdateAt);
        dest.writeLong(this.mediaSize);
        // The boolean is stored as a byte, 1 or 0, and read back as "nonzero means true".
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeInt(this.index);
        dest.writeParcelable(this.bounds, flags);
    }

    protected LocalMedia(Parcel in) {
        this.mediaId = in.readLong();
        this.displayName = in.readString();
        this.path = in.readString();
        this.duration = in.readLong();
        this.lastUpdateAt = in.readLong();
        this.mediaSize = in.readLong();
        this.isCheck = in.readByte() != 0;
        this.index = in.readInt();
        // The Rect class loader is used to rebuild bounds. A null Rect written by writeParcelable
        // comes back as null.
        this.bounds = in.readParcelable(Rect.class.getClassLoader());
    }

    public static final Parcelable.Creator<LocalMedia> CREATOR = new Parcelable.Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel source) {
            return new LocalMedia(source);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
