/*
 * Describes one downloadable video variant (dimensions, bitrate, size, format codes, and plain and
 * encoded URLs) as a bean that fastjson can fill through its setters. Java serialization can write
 * it, and it can cross Android component boundaries as a Parcelable. writeToParcel and the Parcel
 * constructor walk the fields in declaration order and must stay in step with each other.
 */
package com.talrira.commonservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VideoDownloadFormat implements Serializable, Parcelable {

    private int bitrate;
    private int definition;
    private int height;
    private int media_format;
    private boolean nullValue;
    private int obj_id;
    /**
     * size is a long and is written with writeLong, so the Parcel constructor must read it with
     * readLong to keep the fields after it aligned.
     */
    private long size;
    private int type;
    private String url;
    private String encUrl;
    private int width;

    public int getBitrate() {
        return bitrate;
    }

    public int getDefinition() {
        return definition;
    }

    public String getEncUrl() {
        return encUrl;
    }

    public int getHeight() {
        return height;
    }

    public int getMedia_format() {
        return media_format;
    }

    public int getObj_id() {
        return obj_id;
    }

    public long getSize() {
        return size;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public boolean isNullValue() {
        return nullValue;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public void setEncUrl(String encUrl) {
        this.encUrl = encUrl;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMedia_format(int media_format) {
        this.media_format = media_format;
    }

    public void setNullValue(boolean nullValue) {
        this.nullValue = nullValue;
    }

    public void setObj_id(int obj_id) {
        this.obj_id = obj_id;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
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
        dest.writeInt(this.bitrate);
        dest.writeInt(this.definition);
        dest.writeInt(this.height);
        dest.writeInt(this.media_format);
        // nullValue travels as one byte, 1 for true and 0 for false; the constructor treats any
        // non-zero byte as true.
        dest.writeByte(this.nullValue ? (byte) 1 : (byte) 0);
        dest.writeInt(this.obj_id);
        dest.writeLong(this.size);
        dest.writeInt(this.type);
        dest.writeString(this.url);
        dest.writeString(this.encUrl);
        dest.writeInt(this.width);
    }

    /**
     * The public no-arg constructor lets an instance be created before setters fill it; the
     * protected Parcel constructor is reached through CREATOR.
     */
    public VideoDownloadFormat() {
    }

    protected VideoDownloadFormat(Parcel in) {
        this.bitrate = in.readInt();
        this.definition = in.readInt();
        this.height = in.readInt();
        this.media_format = in.readInt();
        this.nullValue = in.readByte() != 0;
        this.obj_id = in.readInt();
        this.size = in.readLong();
        this.type = in.readInt();
        this.url = in.readString();
        this.encUrl = in.readString();
        this.width = in.readInt();
    }

    public static final Parcelable.Creator<VideoDownloadFormat> CREATOR = new Parcelable.Creator<VideoDownloadFormat>() {
        @Override
        public VideoDownloadFormat createFromParcel(Parcel source) {
            return new VideoDownloadFormat(source);
        }

        @Override
        public VideoDownloadFormat[] newArray(int size) {
            return new VideoDownloadFormat[size];
        }
    };

    /**
     * Returns url unchanged and ignores encUrl; serialize = false keeps fastjson from writing an
     * extra availableUrl property next to url.
     */
    @JSONField(serialize = false)
    public String getAvailableUrl() {
        return url;
    }
}
