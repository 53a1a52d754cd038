/*
 * Holds one chat contact's settings, built from JSON by a generated Moshi adapter and passed
 * between Android components as a Parcel. writeToParcel and CREATOR must handle the eight fields
 * in the same order, or the values read back land in the wrong fields.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonservice.entity.annotation.PoKo
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@PoKo
@JsonClass(generateAdapter = true)
data class ChatBean(var contact: String = "",
                    var contact_type:Int = 0,
                    var group_id: Long = 0,
                    var title:String? = null,
                    @Json(name = "is_block")var is_block:Boolean = false,
                    var group_shutup:Int = 0,
                    var tmp_shutup:Int = 0,
                    var role:Int = 0):Parcelable{
    /**
     * True only when contact begins with lowercase "vip", because startsWith is case-sensitive.
     */
    fun isVipGroup():Boolean = contact.startsWith("vip").orDefault()
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format that createFromParcel reads back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(contact)
        out.writeInt(contact_type)
        out.writeLong(group_id)
        out.writeString(title)
        is_block.let {
            // Parcel has no boolean writer here, so true becomes 1 and false becomes 0; reading
            // treats any nonzero value as true.
            out.writeInt(if (it) 1 else 0)
        }
        out.writeInt(group_shutup)
        out.writeInt(tmp_shutup)
        out.writeInt(role)
    }

    companion object CREATOR : Parcelable.Creator<ChatBean> {
        override fun createFromParcel(parcel: Parcel): ChatBean {
            // Arguments follow the constructor's order. The !! relies on contact never being
            // written as null, while title can round-trip as null.
            return ChatBean(parcel.readString()!!,parcel.readInt(),parcel.readLong(),parcel.readString(),parcel.readInt() != 0,parcel.readInt(),parcel.readInt(),parcel.readInt())
        }

        override fun newArray(size: Int): Array<ChatBean?> {
            return arrayOfNulls(size)
        }
    }
}
