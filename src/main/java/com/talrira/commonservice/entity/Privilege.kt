/*
 * Carries a member status code and end time, and flattens both into an Android Parcel so the value
 * can be passed between components.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class Privilege(
        var member_status: Int = 0,
        var member_end_time: Long = 0
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(member_status)
        writeLong(member_end_time)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Privilege> = object : Parcelable.Creator<Privilege> {
            // Reads in the order writeToParcel writes: the Int status first, then the Long end
            // time.
            override fun createFromParcel(source: Parcel): Privilege = Privilege(source.readInt(), source.readLong())
            override fun newArray(size: Int): Array<Privilege?> = arrayOfNulls(size)
        }
    }
}
