/*
 * Holds an image URL, a video URL, width, height, duration and size for a media item, and can be
 * sent by Java serialization or by Parcel.
 */
package com.talrira.commonservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MediaModel implements Serializable ,Parcelable{
    private static final long serialVersionUID = -686280920305614208L;

    private String image_url;
    private String video_url;
    private int width;
    private int height;
    private long duration;
    private long size;

    /**
     * Leaves both URLs null and all numbers zero.
     */
    public MediaModel() {
    }

    public long getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public String getImage_url() {
        return image_url;
    }

    public long getSize() {
        return size;
    }

    public String getVideo_url() {
        return video_url;
    }

    public int getWidth() {
        return width;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image_url);
        dest.writeString(this.video_url);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.duration);
        dest.writeLong(this.size);
    }

    protected MediaModel(Parcel in) {
        this.image_url = in.readString();
        this.video_url = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.duration = in.readLong();
        this.size = in.readLong();
    }

    public static final Parcelable.Creator<MediaModel> CREATOR = new Parcelable.Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel source) {
            return new MediaModel(source);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
