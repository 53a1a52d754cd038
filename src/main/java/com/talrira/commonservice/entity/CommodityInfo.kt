/*
 * Holds one commodity's ten fields and lets them cross Android components inside a Parcel.
 * writeToParcel writes the fields in constructor order, and CREATOR rebuilds the object by reading
 * them back in that same order. Adding, removing or reordering a field therefore means changing
 * both sequences together. Nullable strings default to "" and numbers to zero.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class CommodityInfo(var attach_id: String? = "",
                         var attach_key: String? = "",
                         var commodity_type: Int = 0,
                         var description: String? = "",
                         var id: Long = 0, var name: String? = "", var origin_price: Long = 0, var plat: Int = 0, var plat_discount_desc: String? = "", var price: Long = 0) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommodityInfo> {
            // Each read must match the type and position of the write in writeToParcel. Reading an
            // Int where a String was written would shift every later value into the wrong field.
            override fun createFromParcel(parcel: Parcel): CommodityInfo {
                return CommodityInfo(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readLong(),
                        parcel.readString(),
                        parcel.readLong(),
                        parcel.readInt(),
                        parcel.readString(),
                        parcel.readLong())
            }

            // The framework fills this array, so it starts as all nulls of the requested size.
            override fun newArray(size: Int): Array<CommodityInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * writeString accepts null, so a null name or description comes back as null rather than "".
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(attach_id)
        parcel.writeString(attach_key)
        parcel.writeInt(commodity_type)
        parcel.writeString(description)
        parcel.writeLong(id)
        parcel.writeString(name)
        parcel.writeLong(origin_price)
        parcel.writeInt(plat)
        parcel.writeString(plat_discount_desc)
        parcel.writeLong(price)
    }

    /**
     * Zero declares that no file descriptors are inside the parcelled data.
     */
    override fun describeContents(): Int {
        return 0
    }
}
