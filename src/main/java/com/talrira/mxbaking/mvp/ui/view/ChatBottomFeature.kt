/*
 * Maps a chat menu type code to its icon resource id and label; unknown codes fall back to the
 * album entry in both methods.
 */
package com.talrira.mxbaking.mvp.ui.view

/**
 * 聊天功能菜单定义
 */
class ChatBottomFeature(val type: Int = 0) {

    companion object {
        const val ALBUM = 0
        const val CAPTURE = 1
        const val LIVE = 2
        const val LIVE_OBS = 3
        const val SIGN = 4
    }


    /**
     * 菜单图标资源
     */
    fun getTopRes(): Int {
        // LIVE and LIVE_OBS share one icon but get distinct labels in getBottomText.
        return when (type) {
            ALBUM -> 2131231592
            CAPTURE -> 2131231593
            LIVE, LIVE_OBS -> 2131231594
            SIGN -> 2131231595
            else -> 2131231592
        }
    }

    fun getBottomText(): String {
        return when (type) {
            ALBUM -> "相册"
            CAPTURE -> "拍摄"
            LIVE -> "直播"
            LIVE_OBS -> "OBS直播"
            SIGN -> "签到"
            else -> "相册"
        }
    }
}
