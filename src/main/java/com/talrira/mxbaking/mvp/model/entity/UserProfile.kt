/*
 * Holds a user and their gag status and flattens both into a Parcel as a Parcelable. CREATOR
 * rebuilds a profile by reading the values back in the order writeToParcel writes them.
 */
package com.talrira.mxbaking.mvp.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.talrira.commonservice.entity.UserInfo

class UserProfile() : Parcelable {
    var user: UserInfo? = null
    var gag_status = 0

    /**
     * True only for STATUS_GAGED (2).
     */
    val isGaged: Boolean
        get()  = gag_status == STATUS_GAGED

    /**
     * Swaps the two status codes: 3 - 1 = 2 and 3 - 2 = 1.
     */
    fun reverseGagStatus() {
        gag_status = 3 - gag_status
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes a marker int followed by user and gag_status.
        parcel.writeInt(1)
        parcel.writeValue(user)
        parcel.writeInt(gag_status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val STATUS_NO_GAG = 1	// 1表示可发言
        const val STATUS_GAGED = 2 // 2表示被禁言

        @JvmField
        val CREATOR: Parcelable.Creator<UserProfile> = object : Parcelable.Creator<UserProfile> {
            override fun createFromParcel(parcel: Parcel): UserProfile {
                // Reads the marker int, then user and gag_status.
                parcel.readInt()
                return UserProfile().apply {
                    // readValue needs UserInfo's class loader to rebuild the user. Reordering the
                    // writes in writeToParcel without matching changes here breaks this read.
                    user = parcel.readValue(UserInfo::class.java.classLoader) as UserInfo?
                    gag_status = parcel.readInt()
                }
            }

            override fun newArray(size: Int): Array<UserProfile?> {
                return arrayOfNulls(size)
            }
        }
    }
}
