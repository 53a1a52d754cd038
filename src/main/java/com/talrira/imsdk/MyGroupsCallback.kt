/*
 * Handles a page of class groups. The raw result goes to the optional caller block first. Then, on
 * success, each group's IM group id and class group are recorded, temporary conversations are made
 * for them, and a conversation refresh is requested.
 */
package com.talrira.imsdk

import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.imsdk.entity.ClassGroup

internal class MyGroupsCallback(private val block: ((Boolean, MutableList<ClassGroup>?) -> Unit)?, private val offset: Int): (Boolean, CommonDataListModel<ClassGroup>?, Throwable?) -> Unit {
    override fun invoke(success: Boolean, dataListModel: CommonDataListModel<ClassGroup>?, throwable: Throwable?) {
        block?.invoke(success, dataListModel?.data)
        if(success){
            // An offset of zero or less marks the first page, so the id list is rebuilt instead of
            // appended to.
            if(offset <= 0)
                IMConversationKit.imGroupIds.clear()
            dataListModel?.data?.forEach {
                val info = it.info
                info?.apply { im_group_id?.apply {
                    if(isNotBlank() && !IMConversationKit.imGroupIds.contains(this))
                        IMConversationKit.imGroupIds.add(this)
                    IMConversationKit.classGroups[this] = it

                    // make temp conversations
                    IMConversationKit.addNewGroupConversation(this, it)
                } }
            }

            IMConversationKit.refreshConversations()
        }
    }
}
