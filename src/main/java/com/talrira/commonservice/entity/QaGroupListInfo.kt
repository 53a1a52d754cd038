/*
 * Holds a question-answer group's id and name and carries them across Android Parcels: it writes
 * the int and then the string, and CREATOR reads them back in that same order.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable
import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class QaGroupListInfo(
        var group_id:Int = 0,     // 组id
        var group_name:String? = null    // 组名称
):Parcelable{
        override fun describeContents(): Int {
                // Returns 0 because no file descriptors are written.
                return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
                // This write order must match the read order in createFromParcel, or the reads
                // would take the wrong values from the parcel.
                out.writeInt(group_id)
                out.writeString(group_name)
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<QaGroupListInfo> = object : Parcelable.Creator<QaGroupListInfo> {
                        override fun createFromParcel(parcel: Parcel): QaGroupListInfo {
                                return QaGroupListInfo(
                                        parcel.readInt(),
                                        parcel.readString()
                                )
                        }

                        override fun newArray(size: Int): Array<QaGroupListInfo?> {
                                return arrayOfNulls(size)
                        }
                }
        }

}
