/*
 * Holds a count and three optional name strings, and writes them to and rebuilds them from an
 * Android Parcel so the object can be passed between components.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class FormulaTool(
        var amount: Int = 0,
        var b_cn_name: String? = null,
        var b_en_name: String? = null,
        var cn_name: String? = null
) : Parcelable {

    /**
     * The write order here must match the read order in createFromParcel; swapping two of the
     * strings would silently swap their values on the receiving side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(amount)
        parcel.writeString(b_cn_name)
        parcel.writeString(b_en_name)
        parcel.writeString(cn_name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FormulaTool> {
        override fun createFromParcel(parcel: Parcel): FormulaTool {
            return FormulaTool(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<FormulaTool?> {
            return arrayOfNulls(size)
        }
    }

}
