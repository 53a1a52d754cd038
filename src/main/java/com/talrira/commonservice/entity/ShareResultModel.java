/*
 * Holds the content of a share request or result (images, subject, url, description, applet fields
 * and type codes) as a bean fastjson can map, and lets it cross Android component boundaries as a
 * Parcelable. Plain getters and setters expose each field, and two derived getters return
 * whichever image is present; fastjson leaves both out of its output. writeToParcel and the Parcel
 * constructor must list the fields in the same order with the same types, since a Parcel carries
 * no field names.
 */
package com.talrira.commonservice.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

public class ShareResultModel implements Parcelable {

    private String big_image;
    private String image;
    private String subject;
    private String url;
    private String desc;
    private String action_url;
    private int item_type;
    private String applet_path;
    private String applet_id;
    private int share_content_type;

    /**
     * Codes for kinds of shared content; this class stores share_content_type as a plain int and
     * never checks it against these values.
     */
    public static final int CONTENT_LINK = 1;
    public static final int CONTENT_APPLET = 2;
    public static final int CONTENT_IMAGE = 3;
    public static final int CONTENT_MXGROUP = 4;
    public static final int CONTENT_TEXT = 5;

    private int shareType;

    /**
     * Starts at -1 for objects built with the no-arg constructor, so an unset applet type differs
     * from 0; the Parcel constructor overwrites it with whatever value was written.
     */
    private int applet_type = -1;

    public String getAction_url() {
        return action_url;
    }

    public String getApplet_id() {
        return applet_id;
    }

    public String getApplet_path() {
        return applet_path;
    }

    public int getApplet_type() {
        return applet_type;
    }

    /**
     * Prefers big_image and falls back to image when big_image is null or empty; serialize = false
     * keeps this derived value out of fastjson output. Example: big_image "" and image "a.jpg"
     * gives "a.jpg"; if both are empty, image is returned as it is.
     */
    @JSONField(serialize = false)
    public String getBigImgaeFirst() {
        if (!TextUtils.isEmpty(big_image)) {
            return big_image;
        } else {
            return image;
        }
    }

    public String getBig_image() {
        return big_image;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    /**
     * Reverse priority of getBigImgaeFirst: image first, and big_image only when image is null or
     * empty.
     */
    @JSONField(serialize = false)
    public String getImgaeFirst() {
        if (!TextUtils.isEmpty(image)) {
            return image;
        } else {
            return big_image;
        }
    }

    public int getItem_type() {
        return item_type;
    }

    public int getShareType() {
        return shareType;
    }

    public int getShare_content_type() {
        return share_content_type;
    }

    public String getSubject() {
        return subject;
    }

    public String getUrl() {
        return url;
    }

    public void setAction_url(String action_url) {
        this.action_url = action_url;
    }

    public void setApplet_id(String applet_id) {
        this.applet_id = applet_id;
    }

    public void setApplet_path(String applet_path) {
        this.applet_path = applet_path;
    }

    public void setApplet_type(int applet_type) {
        this.applet_type = applet_type;
    }

    public void setBig_image(String big_image) {
        this.big_image = big_image;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setShare_content_type(int share_content_type) {
        this.share_content_type = share_content_type;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.big_image);
        dest.writeString(this.image);
        dest.writeString(this.subject);
        dest.writeString(this.url);
        dest.writeString(this.desc);
        dest.writeString(this.action_url);
        dest.writeInt(this.item_type);
        dest.writeString(this.applet_path);
        // share_content_type is written before applet_id, not in declaration order; the Parcel
        // constructor reads in this same order, and changing one side without the other shifts
        // every later value.
        dest.writeInt(this.share_content_type);
        dest.writeString(this.applet_id);
        dest.writeInt(this.applet_type);
        dest.writeInt(this.shareType);
    }

    public ShareResultModel() {
    }

    protected ShareResultModel(Parcel in) {
        this.big_image = in.readString();
        this.image = in.readString();
        this.subject = in.readString();
        this.url = in.readString();
        this.desc = in.readString();
        this.action_url = in.readString();
        this.item_type = in.readInt();
        this.applet_path = in.readString();
        this.share_content_type = in.readInt();
        this.applet_id = in.readString();
        this.applet_type = in.readInt();
        this.shareType = in.readInt();
    }

    public static final Parcelable.Creator<ShareResultModel> CREATOR = new Parcelable.Creator<ShareResultModel>() {
        @Override
        public ShareResultModel createFromParcel(Parcel source) {
            return new ShareResultModel(source);
        }

        @Override
        public ShareResultModel[] newArray(int size) {
            return new ShareResultModel[size];
        }
    };
}
