package com.talrira.mxbaking.mvp.ui.view

/**
 * 直播间操作回调接口
 */
interface StreamActionEvent {

    /**
     * [collect] true 表示收藏，false 表示取消收藏
     */
    fun onClickCollectAction(collect: Boolean)

}
