/*
 * Carries a PostInfo with an integer action code taken from the companion constants. postId
 * defaults to info.id and groupId defaults to 0, so callers pass them only when they differ.
 */
package com.talrira.commonservice.entity.event

import com.talrira.commonservice.entity.PostInfo

class PostEventModel(val action: Int, val info: PostInfo, val postId: Long = info.id, val groupId: Long = 0) {

    companion object {
        //删除
        const val ACTION_DELETE = 1
        //布置作业
        const val ACTION_SETTING_HOMEWORK = 2
        //更新点赞
        const val ACTION_UPDATE_LIKE = 3
        //更新评论
        const val ACTION_UPDATE_COMMENT = 4
        //提交作业
        const val ACTION_COMMIT_HOMEWORK = 5
        //发布问题
        const val ACTION_PUBLISH_QUESTION = 6
        //回复问题
        const val ACTION_ANSWER_QUESTION = 7
        //刷新页面
        const val ACTION_NEED_REFRESH = 8
    }
}
