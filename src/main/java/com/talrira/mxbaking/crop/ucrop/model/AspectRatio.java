/*
 * Holds a width and a height ratio value and carries them across a Parcel; the two floats are
 * written and read in the same X-then-Y order, and that order is the only contract between
 * writeToParcel and CREATOR.
 */
package com.talrira.mxbaking.crop.ucrop.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A width-to-height ratio offered to the crop screen; parcelable so a list of them travels as an
 * intent extra.
 */
public class AspectRatio implements Parcelable {

    private final float mAspectRatioX;
    private final float mAspectRatioY;

    public AspectRatio(float aspectRatioX, float aspectRatioY) {
        mAspectRatioX = aspectRatioX;
        mAspectRatioY = aspectRatioY;
    }

    public float getAspectRatioX() {
        return mAspectRatioX;
    }

    public float getAspectRatioY() {
        return mAspectRatioY;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(mAspectRatioX);
        dest.writeFloat(mAspectRatioY);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AspectRatio> CREATOR = new Creator<AspectRatio>() {
        @Override
        public AspectRatio createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readFloat yields X and the
            // second Y, matching the write order above.
            return new AspectRatio(in.readFloat(), in.readFloat());
        }

        @Override
        public AspectRatio[] newArray(int size) {
            return new AspectRatio[size];
        }
    };
}
