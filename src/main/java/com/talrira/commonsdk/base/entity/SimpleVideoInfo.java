/*
 * Holds one video's metadata in plain fields that callers fill through the setters, and carries it
 * between Android components as a Parcelable. The quality checks compare stored width, height and
 * duration against fixed or caller-given bounds, so they only mean something after those fields
 * are set. writeToParcel and the Parcel constructor must handle every field in the same order, and
 * CREATOR is the hook the platform calls to rebuild instances.
 */
package com.talrira.commonsdk.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SimpleVideoInfo implements Parcelable {

    private long videoId;
    private String fileName;
    private long size;
    private String filePath;
    private String contentPath;
    private long duration;
    private int width;
    private int height;
    private int rotation;
    /**
     * Selection flag; in the parcel it travels as one byte, 1 for true and 0 for false.
     */
    private boolean isCheck;
    private long miniThumbId;
    private String thumbPath;
    private String mimeType;
    private long dateAdded;

    public SimpleVideoInfo() {
    }

    public String getContentPath() {
        return contentPath;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public long getDuration() {
        return duration;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getHeight() {
        return height;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getMiniThumbId() {
        return miniThumbId;
    }

    public int getRotation() {
        return rotation;
    }

    public long getSize() {
        return size;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public long getVideoId() {
        return videoId;
    }

    public int getWidth() {
        return width;
    }

    public boolean isCheck() {
        return isCheck;
    }

    /**
     * A zero in either dimension counts as invalid, which also covers a width or height that was
     * never set and kept its default of 0.
     */
    public boolean isInvalidSize() {
        return width == 0||height == 0;
    }

    /**
     * Both bounds are inclusive and use the same units as the stored duration; with min 3000 and
     * max 60000, both 3000 and 60000 pass but 60001 fails.
     */
    public boolean isStandardDuration(long min, long max) {
        return duration >= min && duration <= max;
    }

    /**
     * Tests height alone, so 640 wide by 360 high passes and 1920 by 359 fails; rotation is not
     * considered.
     */
    public boolean isStandardResolution() {
        return height >= 360;
    }

    /**
     * Divides height by width in floating point, so 1080 wide by 1920 high gives 1.777 and passes,
     * and 1920 by 1080 gives 0.5625 and fails; a zero width yields Infinity or NaN, and both fail
     * the range test.
     */
    public boolean isStandardSize() {
        float aspectRatio = 1f * height / width;
        return aspectRatio >= 1.6666666F && aspectRatio <= 1.8888888F;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setContentPath(String contentPath) {
        this.contentPath = contentPath;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setMiniThumbId(long miniThumbId) {
        this.miniThumbId = miniThumbId;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "SimpleVideoInfo{" +
                "videoId=" + videoId +
                ", fileName='" + fileName +
                ", size='" + size +
                ", filePath='" + filePath + '\'' +
                ", contentPath='" + contentPath + '\'' +
                ", duration=" + duration +
                ", width=" + width +
                ", height=" + height +
                ", rotation=" + rotation +
                ", isCheck=" + isCheck +
                ", miniThumbId=" + miniThumbId +
                ", thumbPath='" + thumbPath + '\'' +
                ", mimeType='" + mimeType + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: the Parcel constructor reads the same fields in the
        // same sequence, so a field added, removed or moved here must change there too or every
        // later field is read shifted.
        dest.writeLong(this.videoId);
        dest.writeString(this.filePath);
        dest.writeString(this.contentPath);
        dest.writeLong(this.duration);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.rotation);
        dest.writeByte(this.isCheck ? (byte) 1 : (byte) 0);
        dest.writeLong(this.miniThumbId);
        dest.writeString(this.thumbPath);
        dest.writeString(this.mimeType);
        dest.writeString(this.fileName);
        dest.writeLong(this.size);
        dest.writeLong(this.dateAdded);
    }

    protected SimpleVideoInfo(Parcel in) {
        this.videoId = in.readLong();
        this.filePath = in.readString();
        this.contentPath = in.readString();
        this.duration = in.readLong();
        this.width = in.readInt();
        this.height = in.readInt();
        this.rotation = in.readInt();
        // Any non-zero byte reads as true, matching the 1 or 0 written for isCheck.
        this.isCheck = in.readByte() != 0;
        this.miniThumbId = in.readLong();
        this.thumbPath = in.readString();
        this.mimeType = in.readString();
        this.fileName = in.readString();
        this.size = in.readLong();
        this.dateAdded = in.readLong();
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor; newArray only allocates an
     * empty array of the requested length.
     */
    public static final Parcelable.Creator<SimpleVideoInfo> CREATOR = new Parcelable.Creator<SimpleVideoInfo>() {
        @Override
        public SimpleVideoInfo createFromParcel(Parcel source) {
            return new SimpleVideoInfo(source);
        }

        @Override
        public SimpleVideoInfo[] newArray(int size) {
            return new SimpleVideoInfo[size];
        }
    };
}
