/*
 * Merges server conversations into the cached state. Group entries that carry group data register
 * their id in imGroupIds, with vip ids kept ahead of the rest, and store their class group. Every
 * entry then replaces or appends its cached conversation. Afterwards a ClassEvt is posted if a
 * class group was seen or from is 0, the list is sorted, and dispatch runs on the main thread.
 */
package com.talrira.imsdk

import com.jess.arms.integration.EventBusManager
import com.talrira.commonservice.entity.event.ClassEvt
import com.talrira.imsdk.entity.Conversation
import com.orhanobut.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.talrira.imsdk.entity.constant.IMConstants

internal suspend fun processConversationList(data: MutableList<Conversation>?, from: Int){
    var isClass = false

    data?.forEach {
        if(it.contact_type == IMConstants.Contact.GROUP){
            it.group?.also { classGroup ->
                if(!IMConversationKit.imGroupIds.contains(it.contact)){
                    if(!it.contact.startsWith("vip")){
                        // 默认的fake会话要放在vip和class的中间位置，所以前面都是vip的话，
                        // 就找到非vip的索引位置插入到conversation；如果全为vip，放第一个位置插入即可
                        var start = IMConversationKit.imGroupIds.indexOfFirst {
                            !it.startsWith("vip")
                        }

                        if(start >= 0){
                            IMConversationKit.imGroupIds.add(start, it.contact)
                        }else{
                            IMConversationKit.imGroupIds.add(0, it.contact)
                        }
                    }else{
                        // New vip ids always go to the front, so the most recent vip comes first.
                        IMConversationKit.imGroupIds.add(0, it.contact)
                    }
                }
                IMConversationKit.classGroups[it.contact] = classGroup
                isClass = true
            }
            if(it.group == null)
                Logger.t(IMConversationKit.TAG).d("it.group == null")
        }else{
            Logger.t(IMConversationKit.TAG).d("it.contact_type == c2c")
        }
        // 判断有无该会话
        val position = IMConversationKit.conversations.indexOfFirst { existing ->
            (existing.contact == it.contact) && (existing.contact_type == it.contact_type)
        }
        // Matching uses contact and contact_type together, so the same contact as a group and as
        // C2C stays as two entries; a replacement keeps the old position until the sort.
        if(position >= 0){
            try {
                IMConversationKit.conversations.removeAt(position)
                IMConversationKit.conversations.add(position, it)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }else{
            IMConversationKit.conversations.add(it)
        }

    }

    // 发送班级事件
    if (isClass || from == 0) {
        EventBusManager.getInstance().post(ClassEvt())
    }
    IMConversationKit.conversationsSort()
    Logger.t(IMConversationKit.TAG).d("processConversations complete!")

    // 回到主线程处理后续操作
    withContext(Dispatchers.Main){
        IMConversationKit.dispatchConversations(true)
    }
}
