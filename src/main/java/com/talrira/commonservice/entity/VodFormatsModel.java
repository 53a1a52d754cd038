/*
 * Describes one playable video format (size, dimensions, media and definition codes, and plain and
 * encoded URLs) as a bean for JSON mapping, Java serialization and Android Parcel transport.
 * VodVideosModel keeps a list of these and asks each for getAvailableUrl to pick a playable
 * address. The Parcel write and read methods share a field order of their own, independent of
 * declaration order.
 */
package com.talrira.commonservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VodFormatsModel implements Serializable, Parcelable {
    /**
     * Constants named for player kinds; no method in this class reads or compares against them.
     */
    public static final int PLAYER_MP4 = 1;
    public static final int PLAYER_FLV = 2;
    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable after compatible changes
     * to the class; changing it makes previously serialized data fail to load.
     */
    private static final long serialVersionUID = -2355380793299522235L;

    private int height;
    private String url;
    private int width;
    private long size;
    private int media_format;
    private int definition;
    private int type;

    private String encUrl;
    private int obj_id;

    public String getEncUrl() {
        return encUrl;
    }

    public int getObj_id() {
        return obj_id;
    }

    public void setEncUrl(String encUrl) {
        this.encUrl = encUrl;
    }

    public void setObj_id(int obj_id) {
        this.obj_id = obj_id;
    }

    /**
     * 分辨率
     */
    public int getDefinition() {
        return definition;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHeight() {
        return height;
    }

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * 媒体格式
     */
    public int getMedia_format() {
        return media_format;
    }

    public void setMedia_format(int media_format) {
        this.media_format = media_format;
    }


    public VodFormatsModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is definition, media_format, url, encUrl, width, height, size, obj_id, type;
        // the Parcel constructor reads exactly this sequence, so a field added here must be added
        // at the same position there.
        dest.writeInt(this.definition);
        dest.writeInt(this.media_format);
        dest.writeString(this.url);
        dest.writeString(this.encUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.size);
        dest.writeInt(this.obj_id);
        dest.writeInt(this.type);
    }

    protected VodFormatsModel(Parcel in) {
        this.definition = in.readInt();
        this.media_format = in.readInt();
        this.url = in.readString();
        this.encUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.size = in.readLong();
        this.obj_id = in.readInt();
        this.type = in.readInt();
    }

    public static final Creator<VodFormatsModel> CREATOR = new Creator<VodFormatsModel>() {
        @Override
        public VodFormatsModel createFromParcel(Parcel source) {
            return new VodFormatsModel(source);
        }

        @Override
        public VodFormatsModel[] newArray(int size) {
            return new VodFormatsModel[size];
        }
    };

    /**
     * Returns url only, never encUrl; a null or blank url makes
     * VodVideosModel.getFirstAvailableUrl skip this format.
     */
    @JSONField(serialize = false)
    public String getAvailableUrl() {
        return url;
    }
}
