/*
 * Holds a course's price and purchase state as a hand-written Parcelable that is not a data class.
 * It writes and reads four values in a fixed order: Long, flag, Int and Int.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable

class CourseDetail(var course_id: Long = 0, var is_purchase: Boolean = false, var origin_price: Int = 0, var sale_price: Int = 0) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CourseDetail> {
            override fun createFromParcel(parcel: Parcel): CourseDetail {
                return CourseDetail(
                        parcel.readLong(),
                        parcel.readInt() != 0,
                        parcel.readInt(),
                        parcel.readInt())
            }

            override fun newArray(size: Int): Array<CourseDetail?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(course_id)
        // The flag is written as an Int 1 or 0. It is read back as true for any nonzero value.
        parcel.writeInt(if (is_purchase) 1 else 0)
        parcel.writeInt(origin_price)
        parcel.writeInt(sale_price)
    }

    override fun describeContents(): Int {
        return 0
    }
}
