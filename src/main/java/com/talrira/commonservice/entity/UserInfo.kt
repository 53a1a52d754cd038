/*
 * Describes a user profile that is parsed from JSON by a Moshi-generated adapter, parceled between
 * Android components and refreshed in place by updateFromNet. Identity rests on passport alone:
 * equals and hashCode ignore every other field, so two instances with the same passport, or both
 * with a null one, are equal. copyToWrapperUser hands this instance and its role to a new
 * WrapUserInfo.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable
import com.talrira.commonservice.entity.annotation.PoKo
import com.squareup.moshi.JsonClass

@PoKo
@JsonClass(generateAdapter = true)
data class UserInfo @JvmOverloads constructor(
        var avatar: String? = null,
        var mobile: String? = null,
        var nickname: String? = null,
        var passport: String? = null,
        var type: Int = 1,
        var role: Int = 0,
        var is_logged_app: Int? = null,
        var is_vip: Int = 0
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserInfo> {
            override fun createFromParcel(parcel: Parcel): UserInfo {
                // is_logged_app is read as a presence flag and then the value, matching
                // writeToParcel; a flag of 0 yields null without reading a value.
                return UserInfo(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt(),
                        parcel.readInt(),
                        parcel.run { if (readInt() == 0) null else readInt() },
                        parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<UserInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(avatar)
            writeString(mobile)
            writeString(nickname)
            writeString(passport)
            writeInt(type)
            writeInt(role)
            // Copying to a local lets the compiler smart-cast the mutable property to Int; a
            // leading 0 marks it absent and a leading 1 marks it present, so 5 is written as 1
            // then 5.
            val isLoggedApp = is_logged_app
            if(isLoggedApp == null) {
                writeInt(0)
            }else {
                writeInt(1)
                writeInt(isLoggedApp)
            }
            writeInt(is_vip)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserInfo) return false
        return passport == other.passport
    }

    override fun hashCode(): Int {
        return passport?.hashCode() ?: 0
    }

    fun isTeacher(): Boolean = role == 1

    fun isVip() : Boolean = is_vip != 0

    fun copyToWrapperUser(): WrapUserInfo {
        return WrapUserInfo().also {
            it.user = this
            it.role = this.role
        }
    }

    /**
     * Null or blank text fields from the network keep the current values, while role, type,
     * is_logged_app and is_vip are always overwritten, even with defaults or null.
     */
    fun updateFromNet(u: UserInfo) {
        if (!u.avatar.isNullOrBlank())
            avatar = u.avatar
        if (!u.mobile.isNullOrBlank())
            mobile = u.mobile
        if (!u.passport.isNullOrBlank())
            passport = u.passport
        if (!u.nickname.isNullOrBlank())
            nickname = u.nickname
        role = u.role
        type = u.type
        is_logged_app = u.is_logged_app
        is_vip = u.is_vip
    }

    override fun describeContents(): Int {
        return 0
    }
}
