/*
 * Applies a group-detail result to cached group conversations. On success, the face URL and name
 * go onto the first cached group conversation whose contact equals groupId. On error, only a log
 * line is written.
 */
package com.talrira.imsdk

import com.orhanobut.logger.Logger
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult

internal class GroupInfoCallback(private val groupId: String): TIMValueCallBack<List<TIMGroupDetailInfoResult>> {
    override fun onSuccess(results: List<TIMGroupDetailInfoResult>?) {
        results?.apply {
            forEach { result ->
                val conversationList = IMConversationKit.conversations.filter {
                    it.type == TIMConversationType.Group
                            && it.contact == groupId
                }
                for (conversation in conversationList) {
                    val groupInfoAsync = result as TIMGroupDetailInfo

                    conversation.avatar = groupInfoAsync.faceUrl
                    conversation.name = groupInfoAsync.groupName
                    // Returning here stops after one match, so any other cached conversation with
                    // the same groupId keeps its old avatar and name.
                    return
                }
                // 只处理第一个结果
                return
            }
        }
    }

    override fun onError(code: Int, desc: String?) {
        Logger.t(IMConversationKit.TAG).d("getGroupInfoException code == $code desc == $desc")
    }

}
