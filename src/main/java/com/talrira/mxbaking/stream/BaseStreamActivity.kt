/*
 * Serves as the common base for stream playback screens: it keeps the screen on, can block
 * screenshots, and tracks whether the activity is paused. initData clears mImmersionFit and then
 * hands off to the subclass's initParams, while the immersion-bar hook applies the window flags
 * and translucent status. Every VodViewListener callback has an empty body here, so a subclass
 * overrides only the ones it uses.
 */
package com.talrira.mxbaking.stream

import android.os.Bundle
import android.os.StrictMode
import android.view.WindowManager
import com.talrira.commonres.ui.MxBaseActivity
import com.talrira.commonservice.entity.LiveStream
import com.talrira.commonservice.entity.UserInfo
import com.talrira.commonservice.utils.AmountUtils
import com.talrira.commonsdk.base.AppConfig
import com.talrira.commonsdk.extend.injectActivity
import com.gyf.immersionbar.ImmersionBar
import com.talrira.commonres.NullActPresenter
import com.talrira.mxbaking.mvp.model.entity.VodMsgSeekModel
import com.talrira.mxbaking.stream.vod.presenter.VodViewListener

abstract class BaseStreamActivity : MxBaseActivity<NullActPresenter>(), VodViewListener {

    /**
     * Set true in onPause and false in onResume, so it reads true while the activity is paused; it
     * starts false.
     */
    var mOnPause = false

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        // Cleared after the base initData and before initParams, so subclass setup already sees it
        // false.
        mImmersionFit = false
        initParams()
    }

    abstract fun initParams()

    override fun initImmersionBar(bar: ImmersionBar) {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Applies only when logging is off and AmountUtils reports secure mode; otherwise only
        // keep-screen-on and translucent status apply.
        if (!AppConfig.isLogEnabled && AmountUtils.isSecureMode()) {
            //不允许截屏
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            // Relaxes the thread policy to permit all operations, only in this same branch.
            val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
            StrictMode.setThreadPolicy(policy)
        }
        setTranslucentStatus(true)
    }

    override fun initViews() {
        super.initViews()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate, so it runs ahead of the base class's creation work.
        injectActivity()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        mOnPause = true
    }

    override fun onResume() {
        super.onResume()
        mOnPause = false
    }

    /**
     * vod回放请求详情
     */
    override fun onVodDetailInfoRequestSucc(data: LiveStream?) {

    }

    /**
     * vod回放请求详情失败
     */
    override fun onVodDetailInfoRequestFail() {

    }

    /**
     * vod回放请求留言列表
     */
    override fun onVodMsgSeekInfoRequestSucc(data: VodMsgSeekModel?, seekStartTime: Long) {

    }

    /**
     * vod回放请求留言列表失败
     */
    override fun onVodMsgSeekInfoRequestFail() {

    }

    /**
     * 进入vod回放房间
     */
    override fun startEnterVodRoom() {

    }

    /**
     * 退出vod回放房间
     */
    override fun startQuitVodRoom() {

    }

    /**
     * 查询支付状态
     */
    override fun checkPayStatus() {

    }

    override fun checkPayStatusCallBack() {

    }

    override fun onLiveViewerSuc(viewers: MutableList<UserInfo>?) {

    }

    override fun onLiveViewerFail() {

    }

    /**
     * 聊天功能的全屏
     */
    override fun onFunctionFullScreenClick() {

    }

    /**
     * 直播间通知层的展示状态
     */
    override fun onFloatLayerDisplayStateChange(isFloatLayerDisplay: Boolean) {

    }

    override fun syncVodActionToMediaView(action: Int) {

    }

    override fun onVodPlayerSeekTo(second: Long) {

    }

    override fun onMediaOnResumePlaying() {

    }

}
