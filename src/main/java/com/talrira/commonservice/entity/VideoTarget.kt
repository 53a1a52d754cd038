/*
 * Holds a point in a video, given as a time in milliseconds, with a title and a selection flag,
 * and parcels these three values in a fixed order.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable
import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class VideoTarget(
    /**
     * 时间，毫秒
     */
    var time: Long = 0,
    var title: String? = null,
    var isSelected: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(time)
        parcel.writeString(title)
        // isSelected is written as 1 or 0. On reading, any non-zero int becomes true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VideoTarget> {
        override fun createFromParcel(parcel: Parcel): VideoTarget {
            return VideoTarget(
                parcel.readLong(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<VideoTarget?> {
            return arrayOfNulls(size)
        }
    }
}
