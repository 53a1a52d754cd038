/*
 * A chosen conversation, passed between Android components as a Parcelable. writeToParcel and
 * createFromParcel must handle contact, type, role and name in the same order, or the values would
 * be read into the wrong fields.
 */
package com.talrira.imsdk.entity

import android.os.Parcel
import android.os.Parcelable
import com.talrira.imsdk.entity.constant.IMConstants

data class SelectConversation(var contact: String?, var type: Int, var role: Int, var name: String) : Parcelable {
    /**
     * True only when type equals IMConstants.Contact.GROUP; any other type counts as not a group.
     */
    val isGroup: Boolean
        get() = type == IMConstants.Contact.GROUP

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(contact)
        parcel.writeInt(type)
        parcel.writeInt(role)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<SelectConversation> {
        override fun createFromParcel(parcel: Parcel): SelectConversation {
            return SelectConversation(
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SelectConversation?> {
            // Fills the array with nulls; the framework then sets its elements.
            return arrayOfNulls(size)
        }
    }
}
