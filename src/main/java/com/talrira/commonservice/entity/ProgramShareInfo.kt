/*
 * Carries a program's share details between Android components through Parcel; writeToParcel and
 * CREATOR must keep the same field order and types, or the values come back shifted into the wrong
 * fields.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable

data class ProgramShareInfo(

        var description: String? = null,

        var id: Long = 0,

        var img_url: String? = null,

        var passport: String? = null,

        var program_id: Long = 0,

        var status: Int = 0,

        var subject: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        // No file descriptors are written, so no special content flags are reported.
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Fields go out in the order description, id, img_url, passport, program_id, status,
        // subject, and createFromParcel reads them back in exactly this sequence as constructor
        // arguments.
        out.apply {
            this.writeString(description)
            this.writeLong(id)
            this.writeString(img_url)
            this.writeString(passport)
            this.writeLong(program_id)
            this.writeInt(status)
            this.writeString(subject)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProgramShareInfo> = object : Parcelable.Creator<ProgramShareInfo> {
            override fun createFromParcel(parcel: Parcel): ProgramShareInfo {
                return ProgramShareInfo(
                        parcel.readString(),
                        parcel.readLong(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readLong(),
                        parcel.readInt(),
                        parcel.readString()
                )
            }

            // Returns an array of nulls of the requested size for the platform to fill.
            override fun newArray(size: Int): Array<ProgramShareInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
