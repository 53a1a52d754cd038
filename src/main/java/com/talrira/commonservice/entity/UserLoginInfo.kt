/*
 * Holds the login response: token, im_sign, user, privilege, a nullable bound flag and
 * bind_ticket. Because it is Parcelable, writeToParcel and CREATOR must handle the fields in the
 * same order. updateFromNet merges a newly fetched instance into this one instead of replacing it.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable

data class UserLoginInfo(var token: String? = null,
                         var im_sign: String? = null,
                         var user: UserInfo? = null,
                         var privilege: Privilege? = null,
                         var bound: Boolean? =null,
                         var bind_ticket: String? = null) : Parcelable{
    /**
     * Both checks are false when privilege is null.
     */
    fun isActiveVip() = privilege?.member_status == 2
    fun isExpiredVip() = privilege?.member_status == 1

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.token)
        out.writeString(this.im_sign)
        out.writeParcelable(this.user, flags)
        out.writeParcelable(this.privilege, flags)
        // A leading 0 marks a null value, otherwise 1 followed by the boolean
        val bound = this.bound
        if (bound == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (bound) 1 else 0)
        }
        out.writeString(this.bind_ticket)
    }

    override fun describeContents(): Int {
        return 0
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserLoginInfo> =
                object : Parcelable.Creator<UserLoginInfo> {
                    // Arguments are evaluated left to right, so the first readInt is the presence
                    // flag and the second is read only when that flag is non-zero: 1,0 gives false
                    // and 0 gives null.
                    override fun createFromParcel(source: Parcel): UserLoginInfo = UserLoginInfo(
                            source.readString(),
                            source.readString(),
                            source.readParcelable(UserLoginInfo::class.java.classLoader),
                            source.readParcelable(UserLoginInfo::class.java.classLoader),
                            if (source.readInt() == 0) null else source.readInt() != 0,
                            source.readString())
                    override fun newArray(size: Int): Array<UserLoginInfo?> = arrayOfNulls(size)
                }
    }

    /**
     * 更新一些关心的数据，避免所有属性被重置
     */
    fun updateFromNet(u: UserLoginInfo){
        // Null or blank values never overwrite. privilege is replaced only when present, user is
        // merged only if both users exist, and bound and bind_ticket stay unchanged.
        if( !u.token.isNullOrBlank() ){
            this.token = u.token
        }
        if( !u.im_sign.isNullOrBlank() ){
            this.im_sign = u.im_sign
        }

        u.privilege?.let { this.privilege=it }

        u.user?.let { this.user?.updateFromNet(it) }
    }
}
