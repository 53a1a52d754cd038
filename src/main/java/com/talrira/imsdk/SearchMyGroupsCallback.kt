/*
 * Adapts a group-search response into the caller's (success, list) callback and registers each
 * returned group with IMConversationKit.
 */
package com.talrira.imsdk

import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.imsdk.entity.ClassGroup

/**
 * 查询我的课程内部处理和封装
 */
internal class SearchMyGroupsCallback(
    private val block: ((Boolean, List<ClassGroup>?) -> Unit)?,
) : (Boolean, CommonDataListModel<ClassGroup>?, Throwable?) -> Unit {

    override fun invoke(
        success: Boolean,
        response: CommonDataListModel<ClassGroup>?,
        throwable: Throwable?,
    ) {
        // The caller's block runs first with the raw data, even on failure, before any
        // registration happens.
        block?.invoke(success, response?.data)
        if (success && response != null) {
            response.data?.forEach {
                // A group without an IM group id is skipped; otherwise its id is added to
                // imGroupIds at most once, the group is stored in classGroups under that id, and a
                // group conversation is created for it.
                val imGroupId = it.info?.im_group_id ?: return@forEach
                if (!imGroupId.isNullOrBlank()) {
                    if (!IMConversationKit.imGroupIds.contains(imGroupId)) {
                        IMConversationKit.imGroupIds.add(imGroupId)
                    }
                }
                IMConversationKit.classGroups[imGroupId] = it
                IMConversationKit.addNewGroupConversation(imGroupId, it)
            }
        }
    }
}
