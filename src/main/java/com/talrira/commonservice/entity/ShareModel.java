/*
 * Collects what a share action needs: preview bitmaps or an image path, text fields, a share type,
 * optional applet fields and an untyped extra object. It passes through a Parcel, but extraInfo is
 * not written, so it is null on the receiving side, and a recycled bitmap is sent as null. The
 * desc and subject getters cut their field to a fixed length the first time a longer value is
 * read.
 */
package com.talrira.commonservice.entity;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import org.apache.commons.lang3.StringUtils;

public class ShareModel implements Parcelable {

	private Bitmap bitmap;
	private Bitmap bitmap_high; 
	private String imagePath;
	private String picUrl;
	private String desc;
	private String subject;
	private String html;
	private int shareType;
	private Object extraInfo;
	
	private String appletPath;
	private String appletUserName;
	private int appletType;

	public ShareModel() {
	}

	/**
	 * Only drops the references; the bitmaps are not recycled, so any other holder can still use
	 * them.
	 */
	public void clearBmp(){
		try {
			if(bitmap != null){
				bitmap = null;
			}
			if(bitmap_high != null){
				bitmap_high = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getAppletPath() {
		return appletPath;
	}

	public int getAppletType() {
		return appletType;
	}

	public String getAppletUserName() {
		return appletUserName;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public Bitmap getBitmap_high() {
		return bitmap_high;
	}

	public String getDesc() {
		// Truncation is written back to the field: a 1500-char desc is cut to its first 1024 chars
		// and the rest is gone for later reads. writeToParcel writes the field directly, so the
		// full value is sent if this getter has not run.
		if(desc != null && desc.length() > 1024){
			desc = desc.substring(0, 1024);
		}
		return desc;
	}

	public Object getExtraInfo() {
		return extraInfo;
	}

	public String getHtml() {
		return html;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public int getShareType() {
		return shareType;
	}

	public String getSubject() {
		// Same in-place truncation as getDesc, with a limit of 512 chars.
		if(subject != null && subject.length() > 512){
			subject = subject.substring(0, 512);
		}
		return subject;
	}

	@JSONField(serialize = false)
	public boolean hasBitmap() {
		// True when either bitmap is set or imagePath has non-whitespace text; a recycled bitmap
		// still counts because only null is checked.
		return bitmap != null || bitmap_high != null || StringUtils.isNotBlank(imagePath);
	}

	public void setAppletPath(String appletPath) {
		this.appletPath = appletPath;
	}

	public void setAppletType(int appletType) {
		this.appletType = appletType;
	}

	public void setAppletUserName(String appletUserName) {
		this.appletUserName = appletUserName;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setBitmap_high(Bitmap bitmap_high) {
		this.bitmap_high = bitmap_high;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setExtraInfo(Object extraInfo) {
		this.extraInfo = extraInfo;
	}

	public void setHtml(String html) {
		this.html = html;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Always write both slots (null if absent or recycled) so the reader stays aligned
		dest.writeParcelable(bitmap != null && !bitmap.isRecycled() ? this.bitmap : null, flags);
		dest.writeParcelable(bitmap_high != null && !bitmap_high.isRecycled() ? this.bitmap_high : null, flags);
		dest.writeString(this.imagePath);
		dest.writeString(this.picUrl);
		dest.writeString(this.desc);
		dest.writeString(this.subject);
		dest.writeString(this.html);
		dest.writeInt(this.shareType);
		dest.writeString(this.appletPath);
		dest.writeString(this.appletUserName);
		dest.writeInt(this.appletType);
	}

	public static final Creator<ShareModel> CREATOR = new Creator<ShareModel>() {
		public ShareModel createFromParcel(Parcel source) {
			return new ShareModel(source);
		}

		public ShareModel[] newArray(int size) {
			return new ShareModel[size];
		}
	};

	protected ShareModel(Parcel in) {
		// Reads the two bitmap slots first, matching writeToParcel; extraInfo keeps its default
		// null.
		this.bitmap = in.readParcelable(Bitmap.class.getClassLoader());
		this.bitmap_high = in.readParcelable(Bitmap.class.getClassLoader());
		this.imagePath = in.readString();
		this.picUrl = in.readString();
		this.desc = in.readString();
		this.subject = in.readString();
		this.html = in.readString();
		this.shareType = in.readInt();
		this.appletPath = in.readString();
		this.appletUserName = in.readString();
		this.appletType = in.readInt();
	}
}
