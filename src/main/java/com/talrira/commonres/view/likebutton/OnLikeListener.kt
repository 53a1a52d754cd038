/*
 * LikeShiningButton calls this after a click has changed its state, passing the button itself.
 */
package com.talrira.commonres.view.likebutton

/** 点赞按钮状态切换的回调 */
interface OnLikeListener {
    fun liked(likeButton: LikeShiningButton?)
    fun unLiked(likeButton: LikeShiningButton?)
}
