/*
 * Holds a viewer count and a mutable list of viewer profiles.
 */
package com.talrira.mxbaking.mvp.model.entity

class MemberListData {
    var viewer_num = 0
    var viewers: MutableList<UserProfile>? = null

    /**
     * Empties the list in place and leaves viewer_num unchanged.
     */
    fun clearViewers(){ viewers?.clear() }
}
