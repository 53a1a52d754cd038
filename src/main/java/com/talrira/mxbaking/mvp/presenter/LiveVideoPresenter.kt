package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.Presenter
import com.talrira.commonservice.entity.ProgramShareInfo
import com.talrira.mxbaking.contract.LiveVideoView
import com.talrira.mxbaking.mvp.model.entity.ProgramLiveDetail
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack

/**
 * Every accessor returns a fixed value and every setter discards its argument.
 */
class LiveVideoPresenter() : Presenter(), VideoAllCallBack, GSYVideoProgressListener, GSYMediaPlayerListener {

    private var model: LiveVideoView? = null
    private var shareInfo: ProgramShareInfo? = null


    //Setter & Getter
    val liveDetail: ProgramLiveDetail?
        get() = null

    /**
     * The argument is ignored, so liveDetail stays null.
     */
    fun setLiveDetail(liveDetail: ProgramLiveDetail?) {}

    /**
     * The getter always returns 0, and assigning a value has no effect.
     */
    var duration: Int
        get() = 0
        set(duration) {}

}
