/*
 * Wraps a user with block and notify flags, a role and a template type, and passes them between
 * Android components as a Parcelable. writeToParcel and CREATOR must keep the same field order,
 * because Parcel reads are positional.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable

data class WrapUserInfo @JvmOverloads constructor(
        var is_block: Boolean = false,
        var is_notify: Boolean = false,
        var role: Int = 0,
        var user: UserInfo? = null,
        var templateType: Int = 0
) : Parcelable {

    /**
     * Each read of this property flips is_block and yields Unit, so two reads restore the original
     * value.
     */
    val reverseblockStatus: Unit
        get() {
            is_block = !is_block
        }

    // 是否是管理员
    fun isManager(): Boolean {
        // Only roles 1 and 2 count as manager; 0, negatives and 3 or more do not.
        return role >= 1
                && role <= 2
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (is_block) 1 else 0)
        out.writeInt(if (is_notify) 1 else 0)
        out.writeInt(role)
        out.writeParcelable(user, flags)
        out.writeInt(templateType)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WrapUserInfo> {
            override fun createFromParcel(parcel: Parcel): WrapUserInfo {
                return WrapUserInfo(
                        is_block = parcel.readInt() != 0,
                        is_notify = parcel.readInt() != 0,
                        role = parcel.readInt(),
                        user = parcel.readParcelable(WrapUserInfo::class.java.classLoader),
                        templateType = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<WrapUserInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
