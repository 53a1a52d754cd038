/*
 * Carries an image URL and the on-screen bounds of its thumbnail. It can be written to a Parcel
 * and rebuilt from one, so it can pass between Android components.
 */
package com.talrira.mediagallery.zoompreview.entity;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.talrira.mediagallery.zoompreview.IThumbViewInfo;

/**
 * 作用: 图片信息
 */
@Deprecated
public class ThumbViewInfo implements IThumbViewInfo {

    private String url;
    private Rect mBounds;

    public ThumbViewInfo(String url) {

        this.url = url;
    }

    @Override
    public Rect getBounds() {
        return mBounds;
    }


    @Override
    public String getThumbUrl() {

        return url;
    }

    @Override
    public String getEncryptUrl() {
        // No encrypted or local variant is kept; the single url field is all this type stores.
        return null;
    }

    @Override
    public String getLocalUrl() {
        return null;
    }

    @Override
    public String getUrl() {
        // Returns the same url as getThumbUrl, so the thumbnail and the full image share one
        // address.
        return url;
    }

    @Override
    public void setBounds(Rect mBounds) {
        this.mBounds = mBounds;
    }


	/**
	 * 创建序列化
	 */
	public static final Parcelable.Creator<ThumbViewInfo> CREATOR = new Parcelable.Creator<ThumbViewInfo>() {
		/**
		 * 创建对象
		 * @param in 序列化对象
		 * @return 数据对象
		 */
		public ThumbViewInfo createFromParcel(Parcel in) {
			return new ThumbViewInfo(in);
		}
		/**
		 * 创建对象数组
		 * @param size 对象数目
		 * @return 对象数组
		 */
		public ThumbViewInfo[] newArray(int size) {
			return new ThumbViewInfo[size];
		}
	};


	/**
	 * 设置URL
	 *
	 * @param url url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here must match the Parcel constructor: url first, then bounds. A null
		// mBounds is written as a null Parcelable.
		dest.writeString(url);
		dest.writeParcelable(mBounds, flags);
	}

	/**
	 * 初始化(序列化)
	 * @param in 序列化
	 */
	protected ThumbViewInfo(Parcel in) {
        // Reads the fields back in the order writeToParcel wrote them, using Rect's class loader
        // to rebuild the bounds.
        this.url = in.readString();
        this.mBounds = in.readParcelable(Rect.class.getClassLoader());
    }

}
