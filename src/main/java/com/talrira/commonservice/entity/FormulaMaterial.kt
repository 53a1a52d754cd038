/*
 * Describes one formula ingredient (names, conversion, price and cost integers, amounts and a
 * remark) and flattens it through an Android Parcel. writeToParcel emits all eleven properties in
 * declaration order. createFromParcel passes eleven reads to the constructor in that same order,
 * so the two must change together.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable
import com.talrira.commonservice.entity.annotation.PoKo

/**
 * ori_amount defaults to the amount passed at construction, so FormulaMaterial(amount = 3F) starts
 * with ori_amount 3.0. Later assignments to amount leave it unchanged.
 */
@PoKo
data class FormulaMaterial(
        var brand_cn_name: String? = null,
        var cn_name: String? = null,
        var convert_after: Int = 0,
        var convert_before: Int = 0,
        var price: Int = 0,
        var unit: Int = 0,
        var amount_unit: Int = 0,
        var cost: Int = 0,
        var amount: Float = 0F,
        var remark: String? = null,
        var ori_amount: Float = amount
        ): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(brand_cn_name)
        parcel.writeString(cn_name)
        parcel.writeInt(convert_after)
        parcel.writeInt(convert_before)
        parcel.writeInt(price)
        parcel.writeInt(unit)
        parcel.writeInt(amount_unit)
        parcel.writeInt(cost)
        parcel.writeFloat(amount)
        parcel.writeString(remark)
        // ori_amount is parcelled explicitly because its default copies amount only at
        // construction. If amount was edited from 3.0 to 2.5, skipping this write would bring it
        // back as 2.5 instead of 3.0.
        parcel.writeFloat(ori_amount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FormulaMaterial> {
            override fun createFromParcel(parcel: Parcel): FormulaMaterial {
                // The reads mirror the writes: two strings, six ints, a float, a string, then a
                // float.
                return FormulaMaterial(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readFloat(),
                        parcel.readString(),
                        parcel.readFloat())
            }

            override fun newArray(size: Int): Array<FormulaMaterial?> {
                return arrayOfNulls(size)
            }
        }
    }
}
