/*
 * Groups the data for one video (raw duration, cover image, a list of playable formats, an
 * optional download format and an s_format entry) and travels as a Parcelable that nests the other
 * entity types. getFirstAvailableUrl scans the formats list for the first usable URL. The Parcel
 * constructor must read the five values in the order writeToParcel writes them, using each nested
 * type's CREATOR or class loader.
 */
package com.talrira.commonservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class VodVideosModel implements Serializable, Parcelable {
    private static final long serialVersionUID = 782072900263549912L;

    private long duration;
    private String cover_url;
    private List<VodFormatsModel> formats;

    private VideoDownloadFormat download_format;
    private VodSModel s_format;

    public String getCover_url() {
        return cover_url;
    }

    public VideoDownloadFormat getDownload_format() {
        return download_format;
    }

    // duration is stored in seconds; returned in milliseconds
    public long getDuration() {
        return duration * 1000;
    }

    @JSONField(serialize = false)
    public String getFirstAvailableUrl() {
        if (formats != null) {
            for (VodFormatsModel model : formats) {
                if (model != null && StringUtils.isNotBlank(model.getAvailableUrl())) {
                    return model.getAvailableUrl();
                }
            }
        }
        return null;
    }

    public List<VodFormatsModel> getFormats() {
        return formats;
    }

    public VodSModel getS_format() {
        return s_format;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setDownload_format(VideoDownloadFormat download_format) {
        this.download_format = download_format;
    }

    /**
     * Takes seconds, the unit stored in duration; passing the millisecond value from getDuration
     * would scale it by 1000 again.
     */
    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFormats(List<VodFormatsModel> formats) {
        this.formats = formats;
    }

    public void setS_format(VodSModel s_format) {
        this.s_format = s_format;
    }


    public VodVideosModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The raw seconds value is parcelled, not getDuration's result, so the read side restores
        // the stored unit unchanged.
        dest.writeLong(this.duration);
        dest.writeString(this.cover_url);
        dest.writeTypedList(this.formats);
        dest.writeParcelable(this.download_format, flags);
        dest.writeParcelable(this.s_format, flags);
    }

    protected VodVideosModel(Parcel in) {
        this.duration = in.readLong();
        this.cover_url = in.readString();
        this.formats = in.createTypedArrayList(VodFormatsModel.CREATOR);
        this.download_format = in.readParcelable(VideoDownloadFormat.class.getClassLoader());
        this.s_format = in.readParcelable(VodSModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<VodVideosModel> CREATOR = new Parcelable.Creator<VodVideosModel>() {
        @Override
        public VodVideosModel createFromParcel(Parcel source) {
            return new VodVideosModel(source);
        }

        @Override
        public VodVideosModel[] newArray(int size) {
            return new VodVideosModel[size];
        }
    };
}
