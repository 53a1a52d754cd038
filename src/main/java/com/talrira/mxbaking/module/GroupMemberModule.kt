/*
 * Holds a GroupMemberListView from construction and returns that same instance from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.GroupMemberListView

class GroupMemberModule(private val view: GroupMemberListView) {
    fun getView(): GroupMemberListView = view
}
