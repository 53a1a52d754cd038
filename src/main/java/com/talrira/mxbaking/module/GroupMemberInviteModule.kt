/*
 * Keeps the GroupMemberInviteView given at construction and returns it from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.GroupMemberInviteView

class GroupMemberInviteModule(private val view: GroupMemberInviteView) {
    fun getView(): GroupMemberInviteView = view
}
