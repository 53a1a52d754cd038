/*
 * Describes a stage by id, idx, start and end times and three flags. Moshi generates its JSON
 * adapter, and the Parcelable code moves it between Android components. writeToParcel and CREATOR
 * must keep the same field order.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StageDetail(
    var id: Long = 0,
    var idx: Int = 0,
    var end_time: Long = 0,
    var start_time: Long = 0,
    var is_start: Boolean = false,
    var is_end: Boolean = false,
    var can_ask: Boolean = false
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel fields carry no names, so createFromParcel reads them back by position. Adding or
     * reordering a field needs the same change on both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeInt(idx)
        parcel.writeLong(end_time)
        parcel.writeLong(start_time)
        // Each flag is written as Int 1 or 0 and read back as != 0, so true round-trips through 1.
        parcel.writeInt(if (is_start) 1 else 0)
        parcel.writeInt(if (is_end) 1 else 0)
        parcel.writeInt(if (can_ask) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StageDetail> = object : Parcelable.Creator<StageDetail> {
            override fun createFromParcel(parcel: Parcel): StageDetail {
                // Constructor arguments follow the write order: id, idx, end_time, start_time,
                // is_start, is_end, can_ask.
                return StageDetail(
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readLong(), parcel.readInt() != 0, parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<StageDetail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
