/*
 * Carries a program's subject, cover, id and scholarship, read from JSON through a Moshi generated
 * adapter and passed between Android components as a Parcelable.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProgramInfo(
    var subject: String? = null,
    var cover: String? = null,
    var program_id: Long = 0,
    var scholarship: Int = 0,
) : Parcelable {
    /**
     * Zero: no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order; createFromParcel reads them back in that same
     * order, so any added field must go in both places.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(subject)
        parcel.writeString(cover)
        parcel.writeLong(program_id)
        parcel.writeInt(scholarship)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProgramInfo> =
            object : Parcelable.Creator<ProgramInfo> {
                override fun createFromParcel(parcel: Parcel): ProgramInfo {
                    return ProgramInfo(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readLong(),
                        parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<ProgramInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
