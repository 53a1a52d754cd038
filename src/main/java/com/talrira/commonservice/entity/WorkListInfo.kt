/*
 * Holds a user's posts, a homework post, other posts and source info as a Parcelable; equality and
 * hashing use only the homework post's id.
 */
package com.talrira.commonservice.entity

import android.os.Parcel
import android.os.Parcelable

import com.talrira.commonservice.entity.annotation.PoKo

import kotlinx.parcelize.Parcelize

/**
 * 作品列表,或者点评列表
 */
@PoKo
@Parcelize
data class WorkListInfo(var mine: MutableList<PostInfo>? = null, var homework: PostInfo? = null, var others: MutableList<PostInfo>? = null, var from_info: PostFromInfo? = null) : Parcelable {
    fun addMinePost(p: PostInfo) {
        if (mine == null) {
            mine = arrayListOf()
        }
        // Creates the list on first use, and prepends p only when no equal post is already
        // present.
        if (mine?.contains(p) == false) {
            mine?.add(0, p)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WorkListInfo) return false
        // Instances that both lack a homework id compare equal.
        return homework?.id == other.homework?.id
    }

    override fun hashCode(): Int {
        return homework?.id.hashCode()
    }

}
