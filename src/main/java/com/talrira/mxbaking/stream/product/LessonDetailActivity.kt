/*
 * Shows one lesson's video and details, and runs the purchase, VIP and note flows around it.
 * onCreate injects the routed arguments before the base onCreate runs, then wires views and
 * listeners. A LessonDetailDelegate holds the detail data and requests: the activity registers
 * with it as detail view, event view and upper event, gets results in onLiveProductDetailReturn
 * and unregisters in onDestroy. Prices and purchase state from each result decide which bottom
 * buttons show, and rotation switches the player's constraints between a 16:9 portrait layout and
 * full screen. Player callbacks send behaviour reports keyed by lessonId.
 */
package com.talrira.mxbaking.stream.product

import com.talrira.commonsdk.extend.setVisibilityIfChanged
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ClipboardUtils
import com.afollestad.materialdialogs.customview.getCustomView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ex.setTextColorResource
import com.talrira.commonres.util.fixInputMethodManagerLeak
import com.talrira.commonres.util.listen.IScreenContentView
import com.talrira.commonsdk.extend.injectActivity
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.commonsdk.utils.DecimalUtils
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.SP
import com.talrira.commonservice.base.User
import com.talrira.commonservice.base.h5URL
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.commonservice.entity.LessonDetail
import com.talrira.commonservice.entity.MXShareModel
import com.talrira.commonservice.entity.VideoTarget
import com.talrira.commonservice.entity.event.UserEvt
import com.talrira.commonservice.entity.pay.HuaBeiInfo
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.router.VipPurchaseGuard
import com.talrira.commonservice.share.IShare
import com.talrira.commonservice.utils.hideKeyboardAndClearFocus
import com.talrira.commonservice.utils.showMxDialog2
import com.talrira.commonservice.utils.showShareDialog
import com.talrira.log.statistic.util.BehaviorEventUtil
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.PayPresenter
import com.talrira.mxbaking.mvp.ui.dialog.PaymentDialogFragment
import com.talrira.mxbaking.mvp.ui.fragment.ProductNoteInputFragment
import com.talrira.mxbaking.mvp.ui.fragment.PurchasedSingleCourseFragment
import com.talrira.mxbaking.mvp.ui.view.MxVideoViewV2
import com.talrira.mxbaking.mvp.ui.view.ScreenRotateUtils
import com.talrira.mxbaking.stream.BaseStreamActivity
import com.talrira.mxbaking.stream.presenter.ILiveDetailUpEvent
import com.talrira.mxbaking.stream.presenter.ILiveProductDetailView
import com.talrira.mxbaking.stream.presenter.IProductDetailEvt
import com.talrira.mxbaking.stream.presenter.LessonDetailDelegate
import com.talrira.mxbaking.video.VideoTargetListView
import com.talrira.mxbaking.video.WaitPlayListView
import com.orhanobut.logger.Logger

import kotlin.jvm.JvmField

import kotlinx.android.synthetic.main.activity_lesson_detail.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Reached through this ARouter path; the listed interfaces let the player, both play lists, the
 * delegate and the screen listener call back into this activity.
 */
@Route(path = "/Main/LessonDetailActivity")
class LessonDetailActivity : BaseStreamActivity(),
        IProductDetailEvt,
        MxVideoViewV2.Event, MxVideoViewV2.UIEvent,
        WaitPlayListView.PlayItemListener, VideoTargetListView.VideoTargetSelectListener,
        ILiveDetailUpEvent, ILiveProductDetailView, IScreenContentView {

    companion object {
        private const val REQ_GROUP_SELECT = 0
    }

    /**
     * Bottom detail panel built in initView from the shared delegate; stays null if newInstance
     * returns null.
     */
    private var liveProductDetailFragment: LiveProductDetailFragment? = null

    private var screenRotateUtils: ScreenRotateUtils? = null
    /**
     * Built in initParams. Its picture, title and description are replaced from the product once
     * details arrive, while its link stays the lesson's h5 URL.
     */
    private var shareModel: MXShareModel? = null
    /**
     * Set when the user becomes an active VIP while paused with the VIP layer showing; onResume
     * then replays the video.
     */
    private var resumeReplayVideo: Boolean = false

    /**
     * Injected from the "lessonId" extra, 0 when absent; keys the delegate's detail, the share
     * link and every behaviour report.
     */
    @JvmField
    @Autowired
    var lessonId: Long = 0L

    /**
     * Starts from the intent but is overwritten by the course id in each detail result; buyLesson
     * stops while it is 0.
     */
    @JvmField
    @Autowired
    var courseId: Long = 0L

    /**
     * Purchase flag from the latest detail result; reused by updateBottomBtn when returning to
     * portrait and on user updates.
     */
    var isPurchase: Boolean = false

    /**
     * 表明当前课是否免费
     */
    @JvmField
    @Autowired
    var isFree: Boolean = false

    /**
     * Name of the launching screen; when it equals PurchasedSingleCourseFragment's simple name, a
     * non-VIP user on a priced lesson sees no purchase bar.
     */
    @JvmField
    @Autowired
    var pageFrom: String? = null

    /**
     * When true, the note input opens once by itself the first time the buttons are laid out for
     * an active VIP; openNoteIfNeeded clears it.
     */
    @JvmField
    @Autowired
    var openNote: Boolean = false

    /**
     * May be null, so every use goes through safe calls and shareModel then stays null.
     */
    @JvmField
    @Autowired
    var share: IShare? = null

    /**
     * Prices are in hundredths: the labels divide by 100 with two decimals, so salePrice 1990
     * shows as 19.90. Both prices zero marks a VIP-only lesson.
     */
    var originPrice: Int = 0
    var salePrice: Int = 0

    /**
     * One delegate is shared with the bottom fragment and every note input; it is created on first
     * use and torn down in onDestroy.
     */
    private val delegate by lazy { LessonDetailDelegate() }

    private val mPayPresenter by lazy { PayPresenter() }

    /**
     * Called only before switching to landscape, so the keyboard and focus are gone when the
     * player fills the screen.
     */
    private fun hideKeyboard() {
        root_view.hideKeyboardAndClearFocus()
    }

    /**
     * Injection must come before super.onCreate so lessonId and the other routed fields already
     * hold intent values during the base class's set-up; views and listeners are wired only after
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        injectActivity()
        super.onCreate(savedInstanceState)
        initView()
        initListeners()
    }

    /**
     * Seeds the delegate with lessonId and prepares a default share model linking to this lesson;
     * with no share service the chain yields null.
     */
    override fun initParams() {
        delegate.detailInfo.id = lessonId
        screenRotateUtils = ScreenRotateUtils(this)
        shareModel = share?.setShowProgress(false)?.setShareType(1)?.getShareModel()?.apply {
            subject = "乐烤VIP课"
            desc = "跟着视频一步步学烘焙，配方、步骤、成品图清晰呈现，新手也能跟着做。"
            picUrl = "http://pic.media.example/vip.jpg"
            html = h5URL.lessonDetailUrl(lessonId)
        }
    }

    override fun getWindowColorRes(): Int {
        return R.color.page_background_color
    }

    /**
     * Opts into event bus delivery, which onEventUserInfo relies on.
     */
    override fun useEventBus(): Boolean {
        return true
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_lesson_detail
    }


    /**
     * Registers this activity with the delegate in three roles, then wires buttons, player
     * callbacks and the keyframe strip; onDestroy undoes each registration.
     */
    private fun initListeners() {
        delegate.addDetailView(this)
        delegate.addEventView(this)
        delegate.upperEvent = this
        iv_back.setOnThrottleClickListener {
            onBackPressed()
        }

        tv_unlock_vip.setOnThrottleClickListener {
            onClickBuyLesson()
        }

        // For an active VIP this opens the note input; anyone else is sent to the VIP purchase
        // flow, matching the label updateBottomBtn gives the button.
        tv_buy_vip.setOnThrottleClickListener {
            if (User.isActiveVip()) {
                // The fetch result is not checked: the note input opens either way, with the
                // delegate as both its data source and its event handler.
                delegate.getNoteDetail { success, note ->
                    ProductNoteInputFragment().apply {
                        delegate = this@LessonDetailActivity.delegate
                        event = this@LessonDetailActivity.delegate
                    }.show(supportFragmentManager, "ProductNoteInputFragment")
                }
            } else {
                VipPurchaseGuard.redirectToVipPurchase(this)
            }
        }

        // Made visible only for active VIPs by updateBottomBtn, and clicked by code from
        // openNoteIfNeeded.
        tv_clock.setOnThrottleClickListener {
            delegate.getNoteDetail { success, note ->
                ProductNoteInputFragment().apply {
                    delegate = this@LessonDetailActivity.delegate
                    event = this@LessonDetailActivity.delegate
                }.show(supportFragmentManager, "ProductNoteInputFragment")
            }
        }

        video_player.setEvent(this)
        video_player.setUiEvent(this)
        right_play_list.mListener = this
        bottom_keyframes.mListener = this
        // Keeps the player controls up while the user drags the keyframe strip.
        bottom_keyframes.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                LogHelper.logDebug(this, "bottom_keyframes onScrollStateChanged newState:==$newState")
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动停止后启动自动隐藏控制界面的计时器
                    video_player.startDismissControlViewTimer()
                } else {
                    // 取消自动隐藏控制界面的计时器
                    video_player.cancelDismissControlViewTimer()
                }
            }
        })
    }

    /**
     * Pushes the back button down by the status bar height, then places the detail fragment in
     * bottom_container.
     */
    private fun initView() {
        iv_back.layoutParams.run {
            if (this is ViewGroup.MarginLayoutParams) {
                topMargin = BarUtils.getStatusBarHeight()
                LogHelper.logDebug(this@LessonDetailActivity, "initView getStatusBarHeight:===$topMargin")
                iv_back.requestLayout()
            }
        }

        // A commit that throws, such as after state has been saved, is only logged, leaving the
        // bottom container empty.
        liveProductDetailFragment = LiveProductDetailFragment.newInstance(delegate)?.apply {
            supportFragmentManager.beginTransaction().run {
                replace(R.id.bottom_container, this@apply, "LiveProductDetailFragment")
                try {
                    commit()
                } catch (e: Exception) {
                    Logger.e(e, " ")
                }
            }
        }
    }

    /**
     * The root view's height is 0 until its first layout.
     */
    override fun getContentViewHeight(): Int {
        return root_view.height
    }

    /**
     * A lesson with both prices at zero can't be bought on its own and is unlocked only by VIP.
     */
    private fun isVipOnly() = originPrice == 0 && salePrice == 0

    /**
     * For salePrice 990 the label starts with 9.90; a VIP-only lesson hides it.
     */
    private fun updateTopBtn() {
        if (isVipOnly()) {
            tv_unlock.visibility = View.GONE
        } else {
            tv_unlock.visibility = View.VISIBLE
            tv_unlock.text = "${DecimalUtils.divideFormatted(salePrice.toDouble(), 100.0, 2)}元解锁课程"
        }
    }

    /**
     * An active VIP always gets the note button and no purchase bar. A non-VIP on a VIP-only
     * lesson gets only the open-VIP button. A non-VIP on a priced lesson gets both buttons unless
     * isPurchase is true or pageFrom names the purchased-courses fragment, and then sees neither
     * bar nor note button.
     */
    private fun updateBottomBtn(isPurchase: Boolean = false) {
        if (isVipOnly()) {
            if (User.isActiveVip()) {
                cl_bottom.visibility = View.GONE
                tv_clock.visibility = View.VISIBLE
                openNoteIfNeeded()
            } else {
                //VIP专享
                cl_bottom.visibility = View.VISIBLE
                tv_clock.visibility = View.GONE

                tv_unlock_vip.visibility = View.GONE

                tv_buy_vip.text = "开通VIP"
                tv_buy_vip.setTextColorResource(R.color.c_4A2006)
                tv_buy_vip.setBackgroundResource(R.drawable.bg_shape_open_vip)
            }
        } else {
            if (User.isActiveVip()) {
                cl_bottom.visibility = View.GONE
                tv_clock.visibility = View.VISIBLE
                openNoteIfNeeded()
            } else {
                // Example: not purchased and launched from another screen shows the bar;
                // purchased, or launched from PurchasedSingleCourseFragment, hides it.
                if (!isPurchase && pageFrom != PurchasedSingleCourseFragment::class.java.simpleName) {
                    cl_bottom.visibility = View.VISIBLE
                    tv_clock.visibility = View.GONE

                    tv_unlock_vip.visibility = View.VISIBLE
                    tv_unlock_vip.text = "${DecimalUtils.divideFormatted(salePrice.toDouble(), 100.0, 2)}元解锁课程"

                    tv_buy_vip.text = "开通VIP"
                    tv_buy_vip.setTextColorResource(R.color.c_4A2006)
                    tv_buy_vip.setBackgroundResource(R.drawable.bg_shape_open_vip)
                } else {
                    //已购或免费课
                    cl_bottom.visibility = View.GONE
                    tv_clock.visibility = View.GONE
                }
            }

        }
    }

    /**
     * The flag is cleared first so later refreshes, on rotation or user updates, don't reopen the
     * note. The click is posted so it runs after the caller has made tv_clock visible.
     */
    private fun openNoteIfNeeded() {
        if (!openNote) {
            return
        }
        openNote = false
        tv_clock.post {
            tv_clock.performClick()
        }
    }

    /**
     * Landscape means full screen; any other orientation restores the portrait layout.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogHelper.logDebug(this, "onConfigurationChanged orientation is :==={${newConfig.orientation}}")
        resizeScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    /**
     * Full screen pins the player to the parent's top and bottom and drops its ratio so it fills
     * the window, hiding everything else. Portrait clears the bottom anchor and restores 16:9
     * under the top edge. The navigation bar follows ScreenUtils.isPortrait rather than the
     * argument.
     */
    private fun resizeScreen(isFullScreen: Boolean) {
        LogHelper.logDebug(this, "resizeScreen isFullScreen is  :===$isFullScreen===== orientation is :===${resources.configuration.orientation}")
        val constraintSet = ConstraintSet()
        setNavVisibility(ScreenUtils.isPortrait())
        if (isFullScreen) {
            // The strip shows only if the current video has targets (isSelected), the player's
            // bottom bar is visible, and playback is neither in error nor complete.
            if (bottom_keyframes.isSelected
                    && video_player.findViewById<ConstraintLayout>(R.id.bottom_bar).visibility == View.VISIBLE
                    && !video_player.errorState
                    && !video_player.completeState
            ) {
                bottom_keyframes.setVisibilityIfChanged(View.VISIBLE)
            } else {
                bottom_keyframes.setVisibilityIfChanged(View.GONE)
            }
            iv_back.setVisibilityIfChanged(View.GONE)
            cl_bottom.setVisibilityIfChanged(View.GONE)
            tv_clock.setVisibilityIfChanged(View.GONE)
            bottom_container.setVisibilityIfChanged(View.GONE)

            // Cloning root_view first keeps every other constraint; only the player's change
            // before applyTo.
            constraintSet.clone(root_view)
            constraintSet.connect(video_player.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            constraintSet.connect(video_player.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            constraintSet.setDimensionRatio(video_player.id, "")
        } else {
            bottom_keyframes.setVisibilityIfChanged(View.GONE)
            spv_progress_dialog.setVisibilityIfChanged(View.GONE)
            right_play_list.setVisibilityIfChanged(View.GONE)

            iv_back.setVisibilityIfChanged(View.VISIBLE)
            // Reapplies the button rules from the stored purchase flag instead of simply showing
            // cl_bottom.
            updateBottomBtn(isPurchase)
            bottom_container.setVisibilityIfChanged(View.VISIBLE)

            constraintSet.clone(root_view)
            constraintSet.clear(video_player.id, ConstraintSet.BOTTOM)
            constraintSet.connect(video_player.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            constraintSet.setDimensionRatio(video_player.id, "16:9")

            //恢复状态栏
            BarUtils.setStatusBarVisibility(this, true)
        }
        constraintSet.applyTo(root_view)
        video_player.screenLandscapePortraitMode()
    }

    private fun setNavVisibility(isVisible: Boolean) {
        BarUtils.setNavBarVisibility(this, isVisible)
    }

    /**
     * A failed request or a result that isn't a LessonDetail puts the player in its error UI.
     */
    override fun onLiveProductDetailReturn(type: HttpRequestType?, succ: Boolean, result: Any?) {
        if (succ && result is LessonDetail) {
            isFree = result.is_free
            result.product?.run {
                shareModel?.picUrl = cover
                shareModel?.subject = name
                shareModel?.desc = desc
            }
            // With no course, courseId, prices and isPurchase keep their earlier values and
            // neither button bar is refreshed.
            result.course?.run {
                this@LessonDetailActivity.courseId = course_id
                isPurchase = this.is_purchase
                originPrice = this.origin_price
                salePrice = this.sale_price
                updateTopBtn()
                updateBottomBtn(this.is_purchase)
                video_player.updatePurchaseState(this.is_purchase, originPrice, salePrice)
            }

            video_player.updateCollectIconStatus(result.is_favorite)

            // Only checks that some video is selected; if none, the player shows its error UI.
            result.getSelectedVideo() ?: video_player.changeUiToError()

            result.product?.let {
                // The player's play-list entry shows only with more than one video; with none,
                // isSelected stays false and onClickPlayList does nothing.
                it.playVideos?.run {
                    video_player.showPlayList(size > 1)

                    if (isEmpty()) {
                        right_play_list.isSelected = false
                    } else {
                        right_play_list.isSelected = true
                        right_play_list.setData(this, isFree)
                    }
                }
            }
        } else {
            video_player.changeUiToError()
        }
    }

    /**
     * Returns whether the collect request was sent; a logged-out user is sent to login and gets
     * false.
     */
    override fun onClickCollect(toCollect: Boolean): Boolean {
        if (User.isLogin()) {
            delegate.postCollectRequest(toCollect)
            return true
        } else {
            ArouterUtils.jumpLoginActivity(this)
            return false
        }
    }

    override fun onClickPlayItem(index: Int, info: AspectMedia) {
        delegate.onSelectPlayItem(index, info, false)
    }

    override fun onClickPlayList() {
        LogHelper.logDebug(this, "onClickPlayList")
        if (right_play_list.isSelected) {
            right_play_list.toggleDialog(true)
        }
    }

    override fun onClickVipPrivilege() {
        LogHelper.logDebug(this, "onClickVipPrivilege")
        VipPurchaseGuard.redirectToVipPurchase(this)
    }

    fun onClickVipLockItem() {
        LogHelper.logDebug(this, "onClickVipLockItem")
        VipPurchaseGuard.redirectToVipPurchase(this)
    }

    /**
     * Automatic selections come from playback progress and must not seek. A tap converts the
     * target's time from seconds: 12.5 becomes 12500 ms.
     */
    override fun onSelectVideoTargetItem(info: VideoTarget, auto: Boolean) {
        LogHelper.logDebug(this, "onClickVideoTargetItem :====info:===$info===auto:===$auto")
        if (!auto) {
            val seekMs = (info.time * 1000).toInt()
            video_player.playVideoByAction(2, seekMs)
            video_player.videoTargetProgress(seekMs)
        }
    }

    /**
     * While the screen is locked, sensor rotation is off.
     */
    override fun onClickLockScreen(lock: Boolean) {
        LogHelper.logDebug(this, "onClickLockScreen lock:===$lock")
        screenRotateUtils?.isEnable = !lock
    }

    override fun onClickBuyVip() {
        LogHelper.logDebug(this, "onClickBuyVip")
        VipPurchaseGuard.redirectToVipPurchase(this)
    }

    /**
     * Login comes first; confirming the dialog starts buyLesson, and if showMxDialog2 returns null
     * nothing is shown.
     */
    override fun onClickBuyLesson() {
        LogHelper.logDebug(this, "onClickBuyLesson")

        if (!User.isLogin()) {
            ArouterUtils.jumpLoginActivity(this)
            return
        }

        val dialog = showMxDialog2("您正在购买自学课，本课程购买后永久观看无答疑服务，一经购买概不退款", "返回", "去购买")
        if (dialog != null) {
            dialog.getCustomView()?.findViewById<View>(R.id.right_button)?.setOnThrottleClickListener {
                dialog.dismiss()
                buyLesson()
                dialog.dismiss()
            }
            dialog.show()
        }
    }

    /**
     * Fetches HuaBeiInfo options and a price for courseId, shows the payment dialog, pays with the
     * chosen type, then reloads the details after a wait so the purchase state refreshes.
     */
    fun buyLesson() {
        // courseId stays 0 until the intent or a detail result supplies a course.
        if (courseId == 0L) {
            ToastUtils.showSuccess("数据错误！请稍后再试！")
            return
        }
        showLoading()
        mPayPresenter.getHuaBeiInfo(courseId, null) { success: Boolean, huaBeiInfos: List<HuaBeiInfo>?, price: Int, _: Throwable? ->
            hideLoading()
            if (!success) {
                ToastUtils.showLong("数据错误！请稍后再试！")
                return@getHuaBeiInfo
            }
            PaymentDialogFragment.newInstance().initDialog(huaBeiInfos, price) { payType: Int, info: HuaBeiInfo?, paymentDialogFragment: PaymentDialogFragment ->
                mPayPresenter.payOrder(payType, info, courseId, 1, price, 0L, "", null,
                        {
                            showLoading()
                        },
                        {
                            hideLoading()
                        },
                        { success: Boolean, e: Throwable? ->
                            if (!success) {
                                // A failed payment leaves the payment dialog open and nothing else
                                // happens.
                                return@payOrder
                            }

                            paymentDialogFragment.dismissAllowingStateLoss()
                            showLoadingView(R.string.pay_result_process)
                            // Details are requested again only after 5000 ms, with the processing
                            // view up the whole time; the purchase time is stored in SP before the
                            // success toast.
                            Handler().postDelayed({
                                delegate.getDetailRequest(HttpRequestType.LIST_INIT)
                                //记录课程购买时间
                                SP.BuyLesson.curTime = System.currentTimeMillis()
                                //成功提示
                                ToastUtils.showSuccessById(R.string.pay_succ)
                                dismissLoadingView()
                            }, 5 * 1000L)
                        })
            }.show(supportFragmentManager, "PaymentDialogFragment")
        }
    }

    /**
     * Copy link copies the lesson's h5 URL directly, not shareModel's.
     */
    override fun onClickShare() {
        showShareDialog({ share?.showSharePanel(this) }, { share?.share(this) },
                null, { ClipboardUtils.copyText(h5URL.lessonDetailUrl(lessonId)) })
    }

    override fun getVideoView(): MxVideoViewV2 {
        return video_player
    }

    /**
     * The keyframe strip follows the controls' show or hide only in unlocked full screen during
     * normal playback when the video has targets; otherwise it is hidden.
     */
    override fun onAnimaStart(show: Boolean) {
        LogHelper.logDebug(this, "onAnimaStart show:===$show")
        if (video_player.mIfCurrentIsFullscreen && !video_player.mLockCurScreen
                && !video_player.errorState
                && !video_player.completeState
        ) {
            if (bottom_keyframes.isSelected) {
                bottom_keyframes.toggleShowState(show)
            } else {
                bottom_keyframes.setVisibilityIfChanged(View.GONE)
            }
        } else {
            bottom_keyframes.setVisibilityIfChanged(View.GONE)
        }
    }

    /**
     * A finished video leaves no keyframe strip or progress dialog on screen.
     */
    override fun onVideoComplete() {
        bottom_keyframes.setVisibilityIfChanged(View.GONE)
        spv_progress_dialog.setVisibilityIfChanged(View.GONE)
    }

    override fun onClickStudyProgress() {
        LogHelper.logDebug(this, "onClickStudyProgress")

        spv_progress_dialog.toggleDialog(true)
    }


    override fun onPlayingProgressChanged(cur: Int, duration: Int) {
        LogHelper.logDebug(this, "onPlayingProgressChanged cur:===$cur===duration:===$duration")
        //针对有视频标签，控制自动寻找视频标签下标
        bottom_keyframes.autoSeekVideoTarget(cur, duration)
    }

    /**
     * The same progress goes to the progress dialog and the player; finished is only logged.
     */
    override fun updateStudyProgressView(finished: Boolean, progress: Int) {
        LogHelper.logDebug(this, "updateStudyProgressView finished:==$finished===progress:==$progress")
        spv_progress_dialog.setProgress(progress)
        video_player.updateStudyProgress(progress)
    }

    override fun getNextVideo(): AspectMedia? {
        return delegate.nextVideo
    }

    override fun toPlayNextVideo() {
        delegate.toPlayNextVideo()
    }

    /**
     * States map to reports: -1 and 5 both send 2005, with 2 and 1 respectively; 11 sends 2004
     * with the current position; 0 sends 2001; 2 sends 2002; any other state sends nothing. A
     * missing video id, URL or position falls back to its default.
     */
    override fun onPlayerStateChanged(state: Int) {
        LogHelper.logDebug(this, "UpOnPlayerStateChanged state:===$state")
        when (state) {
            -1 -> {
                BehaviorEventUtil.report2005(lessonId, video_player?.playModel?.id.longOrDefault(), video_player?.playUrl.stringOrDefault(), 2)
            }
            11 -> {
                BehaviorEventUtil.report2004(lessonId, video_player?.playModel?.id.longOrDefault(), video_player?.playUrl.stringOrDefault(), video_player?.currentPositionWhenPlaying.intOrDefault().toLong())
            }
            0 -> {
                BehaviorEventUtil.report2001(lessonId, video_player?.playModel?.id.longOrDefault(), video_player?.playUrl.stringOrDefault())
            }
            2 -> {
                BehaviorEventUtil.report2002(lessonId, video_player?.playModel?.id.longOrDefault(), video_player?.playUrl.stringOrDefault())
            }
            5 -> {
                BehaviorEventUtil.report2005(lessonId, video_player?.playModel?.id.longOrDefault(), video_player?.playUrl.stringOrDefault(), 1)
            }
        }
    }

    /**
     * Sends report 2003 with the current playing position.
     */
    override fun onProgress1MinuteChanged() {
        BehaviorEventUtil.report2003(lessonId, video_player?.playModel?.id.longOrDefault(), video_player?.playUrl.stringOrDefault(), video_player?.currentPositionWhenPlaying.intOrDefault().toLong())
    }

    /**
     * In landscape, back leaves full screen instead of closing the activity.
     */
    override fun onBackPressed() {
        LogHelper.logDebug(this, "onBackPressed =======  ")
        if (resources.configuration.orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            switchScreenMode(false)
        } else {
            super.onBackPressed()
        }
    }

    override fun getScreenUtils(): ScreenRotateUtils? {
        return screenRotateUtils
    }

    /**
     * Rotates only when the requested mode differs from the current orientation, so calling it
     * again in the same mode does nothing.
     */
    override fun switchScreenMode(fullScreen: Boolean) {
        val and = resources.configuration.orientation
        LogHelper.logDebug(this, "switchScreenMode fullScreen is  :===$fullScreen===== orientation is :===$and")
        if (fullScreen && and != Configuration.ORIENTATION_LANDSCAPE) {
            hideKeyboard()
            screenRotateUtils?.landClick()
        } else if (!fullScreen && and != Configuration.ORIENTATION_PORTRAIT) {
            screenRotateUtils?.portClick()
        }
    }


    /**
     * The strip's isSelected records whether this video has targets, which resizeScreen and
     * onAnimaStart check before showing it; the isFree argument is not used here.
     */
    override fun switchPlayVideo(pre: Int, cur: Int, curVideo: AspectMedia, isFree: Boolean) {
        LogHelper.logDebug(this, "switchPlayVideo pre:===$pre===cur:===$cur")
        val videoTargets = curVideo.video_targets
        if (videoTargets == null || videoTargets.isEmpty()) {
            bottom_keyframes.isSelected = false
            bottom_keyframes.setVisibilityIfChanged(View.GONE)
        } else {
            bottom_keyframes.setData(videoTargets)
            bottom_keyframes.isSelected = true
        }

        video_player.playVideo(curVideo)
        right_play_list.switchPlayVideo(pre, cur)
    }

    /**
     * The player resumes only when the delegate reports no bottom sheet covering it. A VIP upgrade
     * that arrived while paused triggers the replay here.
     */
    override fun onResume() {
        super.onResume()
        screenRotateUtils?.isPause = false
        //resume player
        if (!delegate.bottomSheetCovered) {
            video_player.onResume()
        }

        if (video_player != null && video_player.vipLayerShow && resumeReplayVideo) {
            video_player?.replay()
        }

        setNavVisibility(ScreenUtils.isPortrait())
    }

    override fun onPause() {
        super.onPause()
        screenRotateUtils?.isPause = true
        //pause player
        video_player.onPause()
    }

    /**
     * Clears every callback set in initListeners so the player and delegate keep no reference to
     * this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        LogHelper.logDebug(this, "onDestroy =======  ")
        share?.release()
        screenRotateUtils?.releaseListener()
        //移除player回调
        video_player.setEvent(null)
        video_player.setUiEvent(null)
        delegate.upperEvent = null
        delegate.removeDetailView(this)
        delegate.removeEventView(this)
        delegate.onDestroy()
        fixInputMethodManagerLeak(this)
    }

    /**
     * Returns the player to its normal UI and reloads the whole detail, which again drives
     * onLiveProductDetailReturn.
     */
    override fun onClickRetryLoadVideo() {
        video_player.changeUiToNormal()
        delegate.getDetailRequest(HttpRequestType.LIST_INIT)
    }

    /**
     * Buttons are recomputed on every user update. If the user is now an active VIP and the VIP
     * layer covers the player, it replays at once, or on the next onResume when mOnPause is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUserInfo(event: UserEvt) {
        if (event.isUserUpdate) {
            if (User.isActiveVip()) {
                updateBottomBtn(isPurchase)
                if (video_player?.vipLayerShow == true) {
                    if (mOnPause) {
                        resumeReplayVideo = true
                    } else {
                        video_player?.replay()
                    }
                }
            } else {
                updateBottomBtn(isPurchase)
            }
        }
    }
}
