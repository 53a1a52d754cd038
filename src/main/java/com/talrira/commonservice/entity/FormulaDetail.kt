/*
 * Carries one formula entry (a single material, an optional material list, amounts, unit codes,
 * remarks and current-edit values) through an Android Parcel. writeToParcel flattens every
 * property in a fixed order, and CREATOR.createFromParcel reads them back in that same order
 * straight into the constructor. Any added, removed or reordered property must be changed in both
 * places together. Nested FormulaMaterial values go through their own Parcelable code.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable
import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class FormulaDetail(var material: FormulaMaterial? = null,
                         var materials: MutableList<FormulaMaterial>? = null,
                         var name: String? = null,
                         var type: Int = 0,
                         var unit: Int = 0,
                         var amount_unit: Int = 0,
                         var amount: Float = 0F,
                         var remark: String? = null,
                         var product_amount: Float = 1F,
                         var currentAmount: Float = 0F,
                         var currentTotalAmount: Float = 0F,
                         var currentRemark: String? = null) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(material, flags)
        // The list is written as a presence flag, then its size, then each element, so a null list
        // and an empty one stay distinct. Null writes 0. Empty writes 1, 0. Two materials write 1,
        // 2 and then both parcelables.
        materials.run {
            if (this == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(this.size)
                forEach {
                    dest.writeParcelable(it, flags)
                }
            }
        }
        // The scalar fields follow in constructor-parameter order, which createFromParcel relies
        // on when it passes its reads positionally.
        dest.writeString(name)
        dest.writeInt(type)
        dest.writeInt(unit)
        dest.writeInt(amount_unit)
        dest.writeFloat(amount)
        dest.writeString(remark)
        dest.writeFloat(product_amount)
        dest.writeFloat(currentAmount)
        dest.writeFloat(currentTotalAmount)
        dest.writeString(currentRemark)
    }

    /**
     * Zero means the flattened form holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }


    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FormulaDetail> {
            override fun createFromParcel(parcel: Parcel): FormulaDetail {
                // Each read is positional and must match the type and position of its write in
                // writeToParcel. One mismatch shifts every later value.
                return FormulaDetail(
                        parcel.readParcelable(FormulaDetail::class.java.classLoader),
                        parcel.run {
                            // a leading 0 marks a null list
                            if (readInt() != 0) {
                                ArrayList<FormulaMaterial>().apply {
                                    repeat(readInt()) {
                                        // FormulaDetail's class loader is used to resolve the
                                        // FormulaMaterial class. The !! relies on the list's
                                        // non-null element type.
                                        add(readParcelable<FormulaMaterial>(FormulaDetail::class.java.classLoader)!!)
                                    }
                                }
                            } else
                                null
                        },
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.readFloat(),
                        parcel.readString(),
                        parcel.readFloat(),
                        parcel.readFloat(),
                        parcel.readFloat(),
                        parcel.readString())
            }

            // Lets the framework allocate a typed array when unparcelling several values, with
            // every slot starting as null.
            override fun newArray(size: Int): Array<FormulaDetail?> {
                return arrayOfNulls(size)
            }
        }
    }

}
