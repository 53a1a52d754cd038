/*
 * Holds one step's text and optional media as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order: the content string first, then the
 * image parcelable.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable
import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class StepDetail(var content: String? = null, var image:AspectMedia? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(content)
        parcel.writeParcelable(image, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StepDetail> {
        override fun createFromParcel(parcel: Parcel): StepDetail {
            // Reads the fields back in write order. StepDetail's class loader is passed so the
            // nested parcelable can be instantiated.
            return StepDetail(
                    parcel.readString(),
                    parcel.readParcelable(StepDetail::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<StepDetail?> {
            return arrayOfNulls(size)
        }
    }


}
