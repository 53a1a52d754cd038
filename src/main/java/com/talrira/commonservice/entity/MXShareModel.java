/*
 * Adds an item id and an item type to ShareModel and appends both to the parent's parcel data.
 * clear resets them along with the inherited bitmaps, image path and picture URL so one instance
 * can be reused.
 */
package com.talrira.commonservice.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MXShareModel extends ShareModel implements Parcelable {
    public enum MXItemType {
        /**
         * The index values are set explicitly and have gaps (9, 100), while the Parcel stores
         * ordinal(), so the two numberings differ; for example, URL has index 9 and ordinal 4.
         */
        UNKNOWN(0), COURSE(1), WORK(2), USER(3), URL(9), JOCKEY(100);
        public int index;

        MXItemType(int index) {
            this.index = index;
        }

        /**
         * Matches on index, not ordinal: 9 gives URL, and an unknown value such as 4 gives null.
         */
        public static MXItemType valueOf(int index) {
            for (MXItemType type : values()) {
                if (type.index == index) {
                    return type;
                }
            }
            return null;
        }
    }

    private String item_id;
    private MXItemType type = MXItemType.UNKNOWN;

    public MXShareModel() {
    }

    public void clear() {
        this.item_id = null;
        type = MXItemType.UNKNOWN;
        clearBmp();
        super.setBitmap_high(null);
        super.setBitmap(null);
        super.setImagePath(null);
        super.setPicUrl(null);
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public MXItemType getType() {
        return type;
    }

    public void setType(MXItemType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "MXShareModel{" +
                "item_id=" + item_id +
                ", type=" + type +

                ", picUrl= " + getPicUrl() +
                ", bitmapHeight = " + super.getBitmap_high() +

                ", imgeUrl = " + super.getImagePath() +
                '}';
    }

    /**
     * super(in) must read first because writeToParcel writes the parent's data before the id and
     * type.
     */
    protected MXShareModel(Parcel in) {
        super(in);
        this.item_id = in.readString();
        int tmpType = in.readInt();
        // -1 stands for a null type. Any other value is used as an ordinal, so adding or
        // reordering constants changes what stored parcels decode to.
        this.type = tmpType == -1 ? null : MXItemType.values()[tmpType];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.item_id);
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
    }

    public static final Parcelable.Creator<MXShareModel> CREATOR = new Parcelable.Creator<MXShareModel>() {
        public MXShareModel createFromParcel(Parcel source) {
            return new MXShareModel(source);
        }

        public MXShareModel[] newArray(int size) {
            return new MXShareModel[size];
        }
    };
}
