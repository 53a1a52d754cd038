package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.PostComment

/**
 * One comment under a post. commentString holds the built comment text once a binder has made it.
 */
class PostCommentItemInfo(var postId: Long, var commentInfo: PostComment) {
    /**
     * Stays null until a binder builds the text; nothing in this class clears it when commentInfo
     * changes.
     */
    var commentString: CharSequence? = null
}
