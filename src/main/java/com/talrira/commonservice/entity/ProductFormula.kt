/*
 * Describes a product formula (description, detail list, amounts, cost, remark, name, plus a
 * chosen portion count) and round-trips it through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel must handle fields in exactly the same order. The nullable list is
 * framed by a presence flag and a size, so a null list and an empty list stay distinct.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class ProductFormula(
        var desc: String? = null,
        var formulas: List<FormulaDetail>? = null,
        var product_amount: Float = 1f,
        var total_amount: Double = 0.0,
        var total_cost: Int = 0,
        var remark: String? = null,
        var name: String? = null,

        //自定义字段 选择的商品份数
        var currentAmount: Float = 1f
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(desc)
        // The local copy lets the null check smart-cast, which a mutable property would not allow.
        val formulas = formulas
        if (formulas == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(formulas.size)
            for (formula in formulas) {
                // writeParcelable also records each item's class name, so the reader must use
                // readParcelable for every item.
                parcel.writeParcelable(formula, flags)
            }
        }
        parcel.writeFloat(product_amount)
        parcel.writeDouble(total_amount)
        parcel.writeInt(total_cost)
        parcel.writeString(remark)
        parcel.writeString(name)

        //自定义字段 选择的商品份数
        parcel.writeFloat(currentAmount)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductFormula> = object : Parcelable.Creator<ProductFormula> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ProductFormula {
                val desc = parcel.readString()
                // a zero flag marks a null list, otherwise the size and the items follow
                val formulas = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    // Capacity is preset to the written size; a size of 0 gives an empty, non-null
                    // list.
                    val list = ArrayList<FormulaDetail?>(size)
                    for (i in 0 until size) {
                        // This class's class loader must be able to resolve the class name stored
                        // for each FormulaDetail.
                        list.add(parcel.readParcelable(ProductFormula::class.java.classLoader))
                    }
                    list
                }
                return ProductFormula(
                        desc,
                        formulas as List<FormulaDetail>?,
                        parcel.readFloat(),
                        parcel.readDouble(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),

                        //自定义字段 选择的商品份数
                        parcel.readFloat()
                )
            }

            override fun newArray(size: Int): Array<ProductFormula?> {
                return arrayOfNulls(size)
            }
        }
    }
}
