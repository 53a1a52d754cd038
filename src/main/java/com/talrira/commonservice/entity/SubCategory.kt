/*
 * Holds one sub-category entry with an id, a name and a selected flag, which is turned into and
 * out of JSON by a Moshi-generated adapter and passed between Android components as a Parcelable.
 * writeToParcel and CREATOR must use the same field order: id as a long, name as a nullable
 * string, then selected as an int. Equality and hashCode cover all three fields, so toggling
 * selected changes both.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable
import com.talrira.commonservice.entity.annotation.PoKo
import com.squareup.moshi.JsonClass

@PoKo
@JsonClass(generateAdapter = true)
data class SubCategory(
        var id : Long = -1L,
        var name: String? = null,
        var selected : Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubCategory) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (selected != other.selected) return false
        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (if (selected) 1 else 0)
        return result
    }
    
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        // selected is stored as 1 or 0 and read back as true for any nonzero int.
        out.writeInt(if (selected) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubCategory> {
            override fun createFromParcel(parcel: Parcel): SubCategory {
                return SubCategory(
                        parcel.readLong(),
                        parcel.readString(),
                        parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<SubCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
