/*
 * Plays the recorded replay of a live room, with two chat tabs below the player. The route fields
 * are injected and then read by initParams, which builds a LiveStream from them, hands it to
 * MultiVodEventBusDelegate and asks its vod helper for the room details. The detail result lands
 * in onVodDetailInfoRequestSucc or onVodDetailInfoRequestFail, which either starts playback of the
 * record URL or shows the player's error UI; retry repeats the same request. Orientation changes
 * drive resizeScreen, which switches the player between a 16:9 box and full screen. Player state
 * and progress callbacks are forwarded as BehaviorEventUtil reports.
 */
package com.talrira.mxbaking.stream.vod

import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.utils.logError
import com.talrira.commonsdk.extend.setOnThrottleClickListener

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.badoo.mobile.util.WeakHandler
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.jess.arms.base.BaseFragment
import com.talrira.commonsdk.extend.injectActivity
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.commonservice.entity.LiveStream
import com.talrira.commonservice.entity.ProgramInfo
import com.talrira.log.statistic.util.BehaviorEventUtil
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.model.entity.LiveStreamWrap
import com.talrira.mxbaking.mvp.ui.view.MxVideoViewV2
import com.talrira.mxbaking.mvp.ui.view.ScreenRotateUtils
import com.talrira.mxbaking.stream.BaseStreamActivity
import com.talrira.mxbaking.stream.member.chat.OpenClassChatBaseFragemnt
import com.talrira.mxbaking.stream.vod.presenter.MultiVodEventBusDelegate
import com.talrira.mxbaking.util.TabIndicatorHelper
import kotlinx.android.synthetic.main.activity_live_vod_video.*
import org.greenrobot.eventbus.EventBus

@Route(path = "/Main/LiveVideoActivity")
class LiveVideoActivity : BaseStreamActivity(), MxVideoViewV2.Event, MxVideoViewV2.UIEvent {

    companion object {
        private var TAG: String = "LiveVideoActivity"
        private const val DELAY_TIME: Long = 150
    }

    /**
     * Required: a null or blank value makes initParams finish the activity.
     */
    @Autowired
    @JvmField
    var roomId: String? = null

    @Autowired
    @JvmField
    var subject: String? = null

    /**
     * Used twice: as the program cover in mDelegateInfo and as the cover of the media handed to
     * the player.
     */
    @Autowired
    @JvmField
    var cover: String? = null

    /**
     * Created on first access; initView passes this single instance to both chat fragments, so
     * they share it with the activity.
     */
    private val mMultiVodEventBusDelegate by lazy { MultiVodEventBusDelegate() }

    private val mInnerHandler = WeakHandler()

    /**
     * Starts with info null, so updateTeacherInfoView does nothing until initParams has filled
     * info.
     */
    private var mDelegateInfo: LiveStreamWrap = LiveStreamWrap()

    /**
     * Created in initParams; every use goes through ?., so calls made before that are no-ops.
     */
    var screenRotateUtils: ScreenRotateUtils? = null

    /**
     * Each registration here is undone in onDestroy, which clears the player callbacks and removes
     * the vod listener.
     */
    private fun initListeners() {
        iv_back.setOnThrottleClickListener { onBackPressed() }
        mMultiVodEventBusDelegate.addOnVodViewListener(this)
        video_player.setEvent(this)
        video_player.setUiEvent(this)
    }

    private fun initView() {
        // Push the back button below the status bar
        (iv_back.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = BarUtils.getStatusBarHeight()
            logError(msg = "initView getStatusBarHeight:===${it.topMargin}")
            iv_back.requestLayout()
        }

        // The order of this array must match the tab title array, because tabs and pages are
        // paired by index; page 0, the interact chat, is shown first.
        val fragemnts = arrayOf<OpenClassChatBaseFragemnt>(
            OpenClassVideoInteractChatFragemnt.newInstance(mMultiVodEventBusDelegate),
            OpenClassVideoTutorChatFragemnt.newInstance(mMultiVodEventBusDelegate)
        )
        view_pager.adapter = ChatFragmentPagerAdapter(fragemnts, supportFragmentManager)
        TabIndicatorHelper.setupTabs(this, StringUtils.getStringArray(R.array.tab_live_stream_chat_words_type_array), fragemnts, tab_bar, view_pager, 1)
        view_pager.currentItem = 0

        updateTeacherInfoView()
    }


    /**
     * Holds the already-built fragments, so getItem returns the same instances every time and the
     * count is fixed at the array size.
     */
    private class ChatFragmentPagerAdapter(val fragments: Array<OpenClassChatBaseFragemnt>, fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): BaseFragment<*> {
            return fragments[position]
        }

        override fun getCount(): Int = fragments.size

    }

    /**
     * Clones the current root_view constraints so all other views keep theirs, then rewrites only
     * the player's. For example, landscape (true) pins the player's top and bottom to the parent
     * and drops the ratio, so it fills the screen; portrait (false) frees the bottom edge and sets
     * 16:9, so the height follows the width.
     */
    private fun resizeScreen(isFullScreen: Boolean) {
        logError(msg = "resizeScreen isFullScreen is  :===$isFullScreen===== orientation is :===${resources.configuration.orientation}")
        var constraintSet = ConstraintSet()
        if (isFullScreen) {
            setNavVisibility(false)
            ViewUtils.setViewVisibility(iv_back,View.GONE)
            ViewUtils.setViewVisibility(bottom_views_group,View.GONE)
            constraintSet.clone(root_view)
            constraintSet.connect(video_player.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID,ConstraintSet.TOP)
            constraintSet.connect(video_player.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,ConstraintSet.BOTTOM)
            // An empty ratio removes the 16:9 ratio, so the height comes from the two parent edges
            // instead.
            constraintSet.setDimensionRatio(video_player.id, "")
        } else {
            setNavVisibility(true)
            ViewUtils.setViewVisibility(iv_back,View.VISIBLE)
            ViewUtils.setViewVisibility(bottom_views_group,View.VISIBLE)
            constraintSet.clone(root_view)
            // The bottom constraint from full screen must be cleared, or the player would stay
            // stretched to the parent bottom instead of sizing from its ratio.
            constraintSet.clear(video_player.id, ConstraintSet.BOTTOM)
            constraintSet.connect(video_player.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID,ConstraintSet.TOP)
            constraintSet.setDimensionRatio(video_player.id, "16:9")
        }
        constraintSet.applyTo(root_view)
        // Runs after the constraints are applied, so the player's own controls can match the new
        // size.
        video_player.screenLandscapePortraitMode()
    }

    private fun setNavVisibility(isVisible: Boolean) {
        BarUtils.setNavBarVisibility(this, isVisible)
    }

    private fun updateTeacherInfoView() {
        // Reaches updateOnlineViewNum only when both info and its user are non-null.
        mDelegateInfo.info?.run {
            user?.run {
                updateOnlineViewNum()
            }
        }
    }

    override fun initParams() {
        // Returning right after finish keeps the delegate and the detail request from starting
        // without a room.
        if(roomId.isNullOrBlank()){
            finish()
            return
        }
        mDelegateInfo.info = LiveStream()
        mDelegateInfo.info?.user = User.user
        mDelegateInfo.info?.subject = subject
        mDelegateInfo.info?.room_id = roomId
        mDelegateInfo.info?.program = ProgramInfo()
        mDelegateInfo.info?.program?.cover = cover
        mDelegateInfo.idStatus = 0
        // The delegate must be initialised with mDelegateInfo before its vodHelper is used on the
        // next line.
        mMultiVodEventBusDelegate.init(this, mDelegateInfo)
        // The record to play comes with the vod details; the retry button repeats this request.
        mMultiVodEventBusDelegate.vodHelper?.startVodDetailRequest(roomId)

        screenRotateUtils = ScreenRotateUtils(this)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_live_vod_video
    }

    override fun getWindowColorRes(): Int {
        return com.talrira.log.R.color.white
    }

    override fun onBackPressed() {
        logError(msg = "onBackPressed =======  ")
        // In landscape, back rotates to portrait instead of leaving the screen.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switchScreenMode(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun onClickLockScreen(lock: Boolean) {
        logError(msg = "onClickLockScreen lock:===$lock")
        // Locking disables the rotation helper, so the device orientation no longer changes the
        // screen.
        screenRotateUtils?.isEnable = !lock
    }

    override fun onClickRetryLoadVideo() {
        // Resets the player out of its error state before the detail request is sent again.
        video_player.changeUiToNormal()
        mMultiVodEventBusDelegate.vodHelper?.startVodDetailRequest(roomId)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        logError(msg = "onConfigurationChanged orientation is :==={${newConfig.orientation}}")
        // Only landscape counts as full screen; portrait and any other orientation get the normal
        // layout.
        resizeScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that the route fields are set before the base
        // class setup.
        injectActivity()
        super.onCreate(savedInstanceState)
        initView()
        initListeners()
    }

    /**
     * Releases everything set up in initParams and initListeners, clears any pending handler
     * messages and unregisters this activity from the default EventBus.
     */
    override fun onDestroy() {
        super.onDestroy()
        logError(msg = "onDestroy =======  ")
        video_player.setEvent(null)
        video_player.setUiEvent(null)
        screenRotateUtils?.releaseListener()
        mMultiVodEventBusDelegate.removeOnVodViewListener(this)
        mMultiVodEventBusDelegate.onDestroy()
        mInnerHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    override fun onAnimaStart(show: Boolean) {
    }

    override fun onClickBuyLesson() {
    }

    override fun onClickBuyVip() {
    }

    override fun onClickCollect(toCollect: Boolean): Boolean {
        return true
    }

    override fun onClickPlayList() {
    }

    override fun onClickShare() {
    }

    override fun onClickStudyProgress() {
    }

    override fun onClickVipPrivilege() {
    }

    override fun onPause() {
        super.onPause()
        screenRotateUtils?.isPause = true
        video_player.onPause()
    }

    /**
     * Maps player states to reports: 0 to report2001, 2 to report2002, 11 to report2004 with the
     * current position, and both -1 and 5 to report2005, told apart by its last argument (2 for
     * -1, 1 for 5). Any other state is ignored.
     */
    override fun onPlayerStateChanged(state: Int) {
        logError(msg = "UpOnPlayerStateChanged state:===$state")
        var playModel = video_player?.playModel
        // Report playback statistics for the tracked player states
        when (state) {
            -1 -> {
                BehaviorEventUtil.report2005(0, playModel?.id.orDefault(), video_player?.playUrl.orDefault(), 2)
            }
            0 -> {
                BehaviorEventUtil.report2001(0, playModel?.id.orDefault(), video_player.playUrl)
            }
            2 -> {
                BehaviorEventUtil.report2002(0, playModel?.id.orDefault(), video_player?.playUrl.orDefault())
            }
            11 -> {
                BehaviorEventUtil.report2004(0, playModel?.id.orDefault(), video_player?.playUrl.orDefault(), video_player?.currentPositionWhenPlaying.orDefault().toLong())
            }
            5 -> {
                BehaviorEventUtil.report2005(0, playModel?.id.orDefault(), video_player?.playUrl.orDefault(), 1)
            }
            else -> {
            }
        }
    }

    /**
     * Sends the current play position through report2003 each time the player signals another
     * minute of progress.
     */
    override fun onProgress1MinuteChanged() {
        var playModel = video_player?.playModel
        BehaviorEventUtil.report2003(0, playModel?.id.orDefault(), video_player?.playUrl.orDefault(), video_player?.currentPositionWhenPlaying.orDefault().toLong())
    }

    override fun onPlayingProgressChanged(cur: Int, duration: Int) {
    }

    override fun onResume() {
        super.onResume()
        screenRotateUtils?.isPause = false
        video_player.onResume()
        // The nav bar is shown only in portrait, which matches what resizeScreen does for each
        // orientation.
        setNavVisibility(ScreenUtils.isPortrait())
    }

    /**
     * Returning null gives the player no next video to continue with.
     */
    override fun getNextVideo(): AspectMedia? {
        return null
    }

    override fun onVideoComplete() {
    }

    override fun onVodDetailInfoRequestFail() {
        video_player.changeUiToError()
    }

    /**
     * Playback needs data.record.encode_url; a null data, a missing record or a blank URL all show
     * the error UI instead.
     */
    override fun onVodDetailInfoRequestSucc(data: LiveStream?) {
        val recordUrl = data?.record?.run {
            encode_url
        }
        if (recordUrl.isNullOrBlank()) {
            video_player.changeUiToError()
        } else {
            var media = AspectMedia().apply {
                this.selected = true
                content = recordUrl
                cover = this@LiveVideoActivity.cover
                // The route subject wins, then the detail subject, then the program subject. For
                // example, with no route subject and data.subject "A", the name is "A".
                name = this@LiveVideoActivity.subject ?: (data?.subject ?: data?.program?.subject)
            }

            video_player.playVideo(media)
        }
    }

    override fun toPlayNextVideo() {
    }

    /**
     * Rotates only when the current orientation differs from the one requested. For example,
     * fullScreen true while already in landscape does nothing, and fullScreen false in any
     * orientation other than portrait calls portClick.
     */
    override fun switchScreenMode(fullScreen: Boolean) {
        var orientation = resources.configuration.orientation
        logError(msg = "switchScreenMode fullScreen is  :===$fullScreen===== orientation is :===$orientation")
        if (fullScreen && orientation != Configuration.ORIENTATION_LANDSCAPE) {
            screenRotateUtils?.landClick()
        } else if (!fullScreen && (orientation != Configuration.ORIENTATION_PORTRAIT)) {
            screenRotateUtils?.portClick()
        }
    }

    private fun updateOnlineViewNum() {
    }

}
