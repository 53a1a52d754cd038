/*
 * Holds a named, typed step with an optional list of step details and round-trips it through an
 * Android Parcel. The list goes first, framed by a flag (0 for null, 1 otherwise) and a size, then
 * the name and the type. createFromParcel reads them back in that same order.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class ProductStep(
    var detail: List<StepDetail>? = null,
    var name: String? = null,
    var type: Int = 0
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // Inside with(dest) the receiver is the Parcel, so this@ProductStep is needed, and the
        // local copy allows the smart cast after the null check.
        val detail = this@ProductStep.detail
        if (detail == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(detail.size)
            for (item in detail) {
                writeParcelable(item, flags)
            }
        }
        writeString(name)
        writeInt(type)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductStep> = object : Parcelable.Creator<ProductStep> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ProductStep {
                // a zero flag marks a null list, otherwise the size and the items follow
                val detail = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list = ArrayList<StepDetail?>(size)
                    for (i in 0 until size) {
                        // ProductStep's class loader resolves the class name recorded with each
                        // item.
                        list.add(parcel.readParcelable(ProductStep::class.java.classLoader))
                    }
                    list
                }
                return ProductStep(
                    detail as List<StepDetail>?,
                    parcel.readString(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ProductStep?> {
                return arrayOfNulls(size)
            }
        }
    }
}
