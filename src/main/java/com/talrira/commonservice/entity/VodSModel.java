/*
 * Holds a video source entry (an encoded URL, dimensions, size and media format, plus three string
 * fields k, l and m) and builds a request parameter map from them. needIV decides whether any
 * parameters apply, and fetchIVKeys assembles them, adding the token read from User.INSTANCE.
 * Parcel write and read share their own field order, starting with encUrl.
 */
package com.talrira.commonservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.talrira.commonservice.base.User;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class VodSModel implements Serializable, Parcelable {
    private static final long serialVersionUID = -6918797112475828517L;

    private int height;
    private String encUrl;
    private String k;
    private String l;
    private String m;
    private int media_format;
    private long size;
    private int width;

    @JSONField(serialize = false)
    public Map<String, Object> fetchIVKeys() {
        if (!needIV()) {
            return null;
        }
        Map<String, Object> param = new HashMap<>();
        if (StringUtils.isNotEmpty(getK()) && StringUtils.isNotEmpty(getL())) {
            param.put("mx_nds_dpt", 1);
            param.put("mx_dpt_k", getK());
            param.put("mx_dpt_l", getL());
        }
        if (StringUtils.isNotEmpty(getM())) {
            param.put("mx_md_regu", getM());
        }
        // The token is read at call time rather than stored, so the map reflects the current User
        // state; a null or empty token is left out.
        String dptV = User.INSTANCE.getToken();
        if (StringUtils.isNotEmpty(dptV)) {
            param.put("mx_dpt_v", dptV);
        }
        return param;
    }

    @JSONField(serialize = false)
    public String getAvailableUrl() {
        StringUtils.isNotBlank(encUrl);
        return null;
    }

    public String getEncUrl() {
        return encUrl;
    }

    public int getHeight() {
        return height;
    }

    public String getK() {
        return k;
    }

    public String getL() {
        return l;
    }

    public String getM() {
        return m;
    }

    public int getMedia_format() {
        return media_format;
    }

    public long getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    /**
     * && binds tighter than ||, so this means (k and l both non-empty) or m non-empty; k without l
     * does not count. serialize = false keeps the flag out of JSON output.
     */
    @JSONField(serialize = false)
    public boolean needIV() {
        return StringUtils.isNotEmpty(getK()) && StringUtils.isNotEmpty(getL()) || StringUtils.isNotEmpty(getM());
    }

    public void setEncUrl(String encUrl) {
        this.encUrl = encUrl;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setK(String k) {
        this.k = k;
    }

    public void setL(String l) {
        this.l = l;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setMedia_format(int media_format) {
        this.media_format = media_format;
    }

    public void setSize(long size) {
        this.size = size;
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
        dest.writeString(this.encUrl);
        dest.writeInt(this.height);
        dest.writeString(this.k);
        dest.writeString(this.l);
        dest.writeString(this.m);
        dest.writeInt(this.media_format);
        dest.writeLong(this.size);
        dest.writeInt(this.width);
    }

    public VodSModel() {
    }

    protected VodSModel(Parcel in) {
        this.encUrl = in.readString();
        this.height = in.readInt();
        this.k = in.readString();
        this.l = in.readString();
        this.m = in.readString();
        this.media_format = in.readInt();
        this.size = in.readLong();
        this.width = in.readInt();
    }

    public static final Parcelable.Creator<VodSModel> CREATOR = new Parcelable.Creator<VodSModel>() {
        @Override
        public VodSModel createFromParcel(Parcel source) {
            return new VodSModel(source);
        }

        @Override
        public VodSModel[] newArray(int size) {
            return new VodSModel[size];
        }
    };
}
