/*
 * Presenter that also serves as a GSYVideoPlayer listener by implementing its all-callback,
 * progress and media-player interfaces, so one object can be handed to the player for each of
 * them. Since each body is empty, attaching it leaves playback unchanged. The liveDetail and
 * duration properties hand callers fixed results, so nothing set through them is visible to a
 * later read.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.Presenter
import com.talrira.commonservice.entity.ProgramShareInfo
import com.talrira.mxbaking.contract.LiveVideoView
import com.talrira.mxbaking.mvp.model.entity.ProgramLiveDetail
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack

/**
 * Every accessor returns a fixed value, every setter discards its argument and every player callback
 * does nothing.
 */
class LiveVideoPresenter() : Presenter(), VideoAllCallBack, GSYVideoProgressListener, GSYMediaPlayerListener {

    private var model: LiveVideoView? = null
    private var shareInfo: ProgramShareInfo? = null


    //Setter & Getter
    val liveDetail: ProgramLiveDetail?
        get() = null

    /**
     * Sits beside the read-only liveDetail property so callers can pass a detail object, but
     * nothing is kept, so a following read of liveDetail is still null.
     */
    fun setLiveDetail(liveDetail: ProgramLiveDetail?) {}

    /**
     * Declared var so callers may assign it, yet a read after any assignment gives 0; for example,
     * setting 120 and then reading returns 0.
     */
    var duration: Int
        get() = 0
        set(duration) {}

    //VideoAllCallBack
    override fun onStartPrepared(url: String?, vararg objects: Any?) {}
    /**
     * This url-and-varargs form comes from VideoAllCallBack; the parameterless onPrepared further
     * down is the separate GSYMediaPlayerListener method, so both overrides must stay.
     */
    override fun onPrepared(url: String?, vararg objects: Any?) {}
    override fun onClickStartIcon(url: String?, vararg objects: Any?) {}
    override fun onClickStartError(url: String?, vararg objects: Any?) {}
    override fun onClickStop(url: String?, vararg objects: Any?) {}
    override fun onClickStopFullscreen(url: String?, vararg objects: Any?) {}
    override fun onClickResume(url: String?, vararg objects: Any?) {}
    override fun onClickResumeFullscreen(url: String?, vararg objects: Any?) {}
    override fun onClickSeekbar(url: String?, vararg objects: Any?) {}
    override fun onClickSeekbarFullscreen(url: String?, vararg objects: Any?) {}
    override fun onAutoComplete(url: String?, vararg objects: Any?) {}
    override fun onEnterFullscreen(url: String?, vararg objects: Any?) {}
    override fun onQuitFullscreen(url: String?, vararg objects: Any?) {}
    override fun onQuitSmallWidget(url: String?, vararg objects: Any?) {}
    override fun onEnterSmallWidget(url: String?, vararg objects: Any?) {}
    override fun onTouchScreenSeekVolume(url: String?, vararg objects: Any?) {}
    override fun onTouchScreenSeekPosition(url: String?, vararg objects: Any?) {}
    override fun onTouchScreenSeekLight(url: String?, vararg objects: Any?) {}
    override fun onPlayError(url: String?, vararg objects: Any?) {}
    override fun onClickStartThumb(url: String?, vararg objects: Any?) {}
    override fun onClickBlank(url: String?, vararg objects: Any?) {}
    override fun onClickBlankFullscreen(url: String?, vararg objects: Any?) {}

    //GSYVideoProgressListener
    override fun onProgress(progress: Int, secProgress: Int, currentPosition: Int, duration: Int) {}

    //GSYMediaPlayerListener
    override fun onPrepared() {}
    /**
     * From here on the GSYMediaPlayerListener overrides take no url, unlike the VideoAllCallBack
     * ones above.
     */
    override fun onAutoCompletion() {}
    override fun onCompletion() {}
    override fun onBufferingUpdate(percent: Int) {}
    override fun onSeekComplete() {}
    override fun onError(what: Int, extra: Int) {}
    override fun onInfo(what: Int, extra: Int) {}
    override fun onVideoSizeChanged() {}
    override fun onBackFullscreen() {}
    override fun onVideoPause() {}
    override fun onVideoResume() {}
    /**
     * Overload of onVideoResume with a seek flag; both forms are overridden and both ignore their
     * input.
     */
    override fun onVideoResume(seek: Boolean) {}
}
