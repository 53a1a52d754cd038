/*
 * Handles the reply to a contact-list post, where from picks the pending list: 2 means
 * newContactParams and 1 means contactsParams. On success, the matching system group contacts from
 * that list become single-course conversations, the list is cleared, and cb receives the data. On
 * failure, only the from == 1 list is cleared and cb receives false. processConversations runs
 * last in every case.
 */
package com.talrira.imsdk

import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.imsdk.entity.Conversation
import com.talrira.imsdk.entity.constant.IMConstants

internal class PostContactListCallback(private val from: Int, private val cb: ((Boolean, MutableList<Conversation>?) -> Unit)?): (Boolean, CommonDataListModel<Conversation>?, Throwable?) -> Unit {
    override fun invoke(success: Boolean, response: CommonDataListModel<Conversation>?, throwable: Throwable?) {
        if(success){
            if(from == 2){
                // 处理新增list
                IMConversationKit.newContactParams.forEach {
                    it.contact?.apply {
                        // For example, a GROUP contact named system_course_x is inserted, while a
                        // non-GROUP contact with the same prefix is skipped.
                        if((startsWith("system_course") || startsWith("answer_service"))
                            && it.type == IMConstants.Contact.GROUP){
                            // 单科目系统会话等插入
                            IMConversationKit.addSingleCourseGroupConversation(this, "", "")

                        }
                    }
                }

                IMConversationKit.newContactParams.clear()
            }else if(from == 1){
                // 处理会话列表中系统会话插入
                IMConversationKit.contactsParams.forEach {
                    it.contact?.apply {
                        if((startsWith("system_course") || startsWith("answer_service"))
                            && it.type == IMConstants.Contact.GROUP){
                            // 单科目系统会话等插入
                            IMConversationKit.addSingleCourseGroupConversation(this, "", "")

                        }
                    }
                }
                IMConversationKit.contactsParams.clear()
            }

            cb?.invoke(true, response?.data)
        }else{
            // A failed from == 2 reply leaves newContactParams untouched.
            if(from == 1){
                IMConversationKit.contactsParams.clear()
            }
            cb?.invoke(false, null)
        }
        // This runs after cb for both outcomes, with a null list whenever response is null.
        IMConversationKit.processConversations(success, response?.data, from)
    }
}
