/*
 * Holds blackboard text with its update time and the user who updated it, read by Moshi and passed
 * through a Parcel.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BlackBoardInfo (
        var content       : String = "",
        var update_time   : Long   = 0,
        var update_user   : UserInfo? = null
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(content)
        out.writeLong(update_time)
        // Writes the user as a nested Parcelable, so UserInfo must be Parcelable; a null user is
        // written as null.
        out.writeParcelable(update_user, flags)
    }

    companion object CREATOR : Parcelable.Creator<BlackBoardInfo> {
        /**
         * Reads in the same order as writeToParcel, and the class loader is needed to rebuild the
         * nested UserInfo.
         */
        override fun createFromParcel(parcel: Parcel): BlackBoardInfo =
                BlackBoardInfo(parcel.readString(), parcel.readLong(), parcel.readParcelable(BlackBoardInfo::class.java.classLoader))

        override fun newArray(size: Int): Array<BlackBoardInfo?> = arrayOfNulls(size)
    }
}
