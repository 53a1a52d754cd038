/*
 * Runs the member-side screen of a live class: it checks the routed room id, builds a
 * LiveStreamWrap, and hands it to one MultiLiveEventBusDelegate that the root player fragment,
 * both chat fragments and the commodity sheet all share. Room entry waits for two conditions, an
 * IM login event and startCheckRoomStatus marking the fragment attached, and whichever arrives
 * last triggers it. The bottom input bar sends text and picked images through the delegate's IM
 * manager, tagged with a role code and the current tab index. Orientation changes reshape the
 * ConstraintLayout, and commodity link pushes show a floating view that hides itself after five
 * seconds.
 */
package com.talrira.mxbaking.stream.member

import com.talrira.commonsdk.extend.setOnThrottleClickListener

import android.annotation.SuppressLint
import android.animation.Animator
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.text.Editable
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.badoo.mobile.util.WeakHandler
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.jess.arms.base.BaseFragment
import com.talrira.commonres.recyclerview.SimpleAnimatorListener
import com.talrira.commonres.util.BackKeyHelper
import com.talrira.commonres.util.listen.SimpleTextWatcher
import com.talrira.commonres.view.IPagerTabView
import com.talrira.commonres.view.keyboard.ISoftKeyView
import com.talrira.commonres.view.keyboard.UnspecifiedSoftKeyListener
import com.talrira.commonsdk.extend.injectActivity
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.extend.setSizeAndMargins
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonsdk.utils.RxPermissionUtil
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.entity.LiveCommodityLink
import com.talrira.commonservice.entity.LiveStream
import com.talrira.commonservice.entity.ProgramInfo
import com.talrira.commonservice.entity.event.IMEvt
import com.talrira.commonservice.utils.SimpleCountDownTimer
import com.talrira.commonservice.utils.hideSoftInput
import com.talrira.imsdk.IMConversationKit
import com.talrira.imsdk.IMKit
import com.talrira.imsdk.utils.liveRoomIdToGroupId
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.model.entity.LiveStreamWrap
import com.talrira.mxbaking.mvp.ui.fragment.LiveCommodityListSheet
import com.talrira.mxbaking.mvp.ui.view.LiveCommodityLinkFloatView
import com.talrira.mxbaking.mvp.ui.view.OpenClassIMTab
import com.talrira.mxbaking.stream.BaseStreamActivity
import com.talrira.mxbaking.stream.member.chat.OpenClassChatLiveBaseFragemnt
import com.talrira.mxbaking.stream.member.chat.OpenClassLiveInteractChatFragment
import com.talrira.mxbaking.stream.member.chat.OpenClassLiveTutorChatFragment
import com.talrira.mxbaking.stream.presenter.ILiveCommodityLinkPushView
import com.talrira.mxbaking.stream.presenter.LiveInfoHelper
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate
import com.talrira.mxbaking.util.TabIndicatorHelper
import com.orhanobut.logger.Logger
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.Item
import kotlinx.android.synthetic.main.live_open_class_liteavplayer_member_activity.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.talrira.video.avroom.room.core.AvRoomInfo

@Route(path = "/Main/LiveMemberActivity")
class LiveMemberActivity : BaseStreamActivity(), ISoftKeyView, ILiveCommodityLinkPushView {

    /**
     * Required; a null or blank value makes initParams finish the activity.
     */
    @JvmField
    @Autowired
    var roomId: String? = null

    /**
     * May be absent; initParams derives it from roomId with liveRoomIdToGroupId when blank.
     */
    @JvmField
    @Autowired
    var chatRoomId: String? = null

    @JvmField
    @Autowired
    var subject: String? = null

    @JvmField
    @Autowired
    var cover: String? = null

    /**
     * The single delegate passed to every fragment and sheet created here, so they all read the
     * same LiveStreamWrap; initParams initializes it with mDelegateInfo.
     */
    private val mMultiLiveEventBusDelegate by lazy {
        MultiLiveEventBusDelegate()
    }

    /**
     * Cleared of all callbacks and messages in onDestroy.
     */
    private val mInnerHandler: WeakHandler = WeakHandler()

    private val mRxPermissions: RxPermissions = RxPermissions(this)

    /**
     * Placed into R.id.fragment_root by initView.
     */
    private var mLiveMemberRootViewFragment: OpenClassLiveMemberRootViewFragment? = null

    /**
     * fragment是否Attach
     */
    private var isFragmentAttached: Boolean = false
    /**
     * Index of the selected chat page: 0 is the interact chat and 1 is the tutor chat, following
     * the fragment array order in initView; it is also sent as the input type of each message.
     */
    private var mCurTabIndex = 0

    /**
     * Created on the first commodity link push and attached to the window's content once.
     */
    private var floatView: LiveCommodityLinkFloatView? = null

    private var mLiteLiveHelper: LiveInfoHelper? = null
    private var mTabs: IPagerTabView? = null
    /**
     * The same object given to the delegate in initParams; its idStatus drives fetchRole and the
     * quit type, and its isInForbidenStatus blocks sending.
     */
    private val mDelegateInfo: LiveStreamWrap = LiveStreamWrap()

    override fun useEventBus(): Boolean {
        return true
    }

    override fun getContentViewId(): Int {
        return R.layout.live_open_class_liteavplayer_member_activity
    }

    override fun getWindowColorRes(): Int {
        return com.talrira.log.R.color.white
    }

    override fun getWatchRootView(): View {
        return root_view
    }

    /**
     * Created in initListeners with this activity as the ISoftKeyView, so it reports keyboard show
     * and dismiss back to onSoftKeyShow and onSoftKeyDismiss.
     */
    private var mOnGlobalLayoutListener: UnspecifiedSoftKeyListener<LiveMemberActivity>? = null
    /**
     * Set by resizeScreen and read when the float view is first attached, to pick its bottom
     * margin.
     */
    private var isFullScreen: Boolean = false

    /**
     * Builds a minimal LiveStream from the routed subject, room id and cover, fixes idStatus at 0
     * (the member branch of fetchRole), fills the chat room id, then initializes the delegate.
     */
    public override fun initParams() {
        // Returning here leaves the delegate uninitialized, so nothing after this point runs for a
        // missing room id.
        if (roomId == null || roomId?.isBlank()!!) {
            //not set any room id
            finish()
            return
        }

        mDelegateInfo.info = LiveStream()
        mDelegateInfo.info?.subject = subject
        mDelegateInfo.info?.room_id = roomId

        mDelegateInfo.info?.program = ProgramInfo()
        mDelegateInfo.info?.program?.cover = cover


        mDelegateInfo.idStatus = 0
        // Example: roomId "r1" with no chatRoomId gives chatRoomId = liveRoomIdToGroupId("r1"); a
        // chatRoomId that is already set is kept as is.
        if (!roomId.isNullOrBlank() && chatRoomId.isNullOrBlank()) {
            chatRoomId = liveRoomIdToGroupId(roomId.orDefault())
        }
        mDelegateInfo.chat_room_id = chatRoomId

        // Runs last so the delegate receives the wrap with info, idStatus and chat_room_id already
        // filled.
        mMultiLiveEventBusDelegate.init(this, mDelegateInfo)
    }

    /**
     * injectActivity must run before super.onCreate so the autowired fields are set; initView runs
     * before initListeners because the listeners touch the views and mTabs that initView prepares.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        injectActivity()
        super.onCreate(savedInstanceState)
        initView()
        initListeners()
        clearNotification()
    }

    private fun initView() {
        (iv_back.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = BarUtils.getStatusBarHeight()
            iv_back.requestLayout()
        }

        mLiveMemberRootViewFragment = OpenClassLiveMemberRootViewFragment.newInstance(mMultiLiveEventBusDelegate)

        mLiveMemberRootViewFragment?.let {
            supportFragmentManager.beginTransaction().apply {
                Logger.t(TAG2).d("initFragment =========== ===============  ")
                replace(R.id.fragment_root, it)
                // A failing commit is only logged, which leaves the root fragment unadded.
                try {
                    commit()
                } catch (e: Exception) {
                    Logger.e(e, " ")
                }
            }
        }

        // The array order sets the tab indices used by mCurTabIndex, fetchInputType and
        // showTutorNewMsgTip.
        val fragemnts = arrayOf<OpenClassChatLiveBaseFragemnt>(
            OpenClassLiveInteractChatFragment.newInstance(mMultiLiveEventBusDelegate),
            OpenClassLiveTutorChatFragment.newInstance(mMultiLiveEventBusDelegate)
        )
        // getItem returns the fragments already built above instead of creating new ones, so the
        // pager shows the same instances that hold the shared delegate.
        view_pager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): BaseFragment<*> {
                return fragemnts[position]
            }

            override fun getCount(): Int {
                return fragemnts.size
            }

        }
        // mTabs is kept so showTutorNewMsgTip can reach the red dot on tab 1.
        mTabs = TabIndicatorHelper.setupTabs(this, StringUtils.getStringArray(R.array.live_room_member_tab_titles), fragemnts, tab_bar, view_pager, 2)

        // Initial state: the tutor red dot is hidden, the first tab is selected, the send button
        // is hidden in favor of the commodity button, and the input bar follows the tab rule.
        showTutorNewMsgTip(false)

        view_pager.currentItem = mCurTabIndex

        updateSendViews(false)
        updateInputView()
    }

    private fun addGlobalLayoutListener() {
        root_view.viewTreeObserver.addOnGlobalLayoutListener(mOnGlobalLayoutListener)
    }

    /**
     * The removal is wrapped so that a failure there cannot interrupt onDestroy.
     */
    private fun removeGlobalLayoutListener() {
        try {
            root_view.viewTreeObserver.removeGlobalOnLayoutListener(mOnGlobalLayoutListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun initListeners() {
        mOnGlobalLayoutListener = UnspecifiedSoftKeyListener(this)
        addGlobalLayoutListener()
        // Touching the tabs closes the keyboard; returning false lets the tab bar still handle the
        // touch.
        tab_bar.setOnTouchListener { _, _ ->
            hideKeyboard()
            false
        }

        // Each page switch records the index, reapplies the input visibility rule and clears the
        // tutor red dot.
        view_pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                mCurTabIndex = position
                updateInputView()
                showTutorNewMsgTip(false)
            }
        })

        // Non-blank text shows the send button and blank text brings back the commodity button;
        // clearing the text after a send lands in the blank case.
        et_input.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) =
                updateSendViews(!s.toString().isNullOrBlank())
        })
        // A send is refused while the chat is forbidden or the text is blank; otherwise the text
        // goes out with fetchRole and the tab index, and the field is cleared.
        btn_send.setOnThrottleClickListener {
            if (mDelegateInfo.isInForbidenStatus) {
                ToastUtils.show(R.string.group_chat_forbidden_tips)
                return@setOnThrottleClickListener
            }
            val content = et_input.text.toString()
            if (content.isBlank()) {
                ToastUtils.show(R.string.en_input_not_space)
                return@setOnThrottleClickListener
            }
            mMultiLiveEventBusDelegate.iMManager()?.sendTextMessage(content, fetchRole(), fetchInputType())
            et_input.setText(null)
        }

        iv_back.setOnThrottleClickListener {
            onBackPressed()
        }

        // Under the same forbidden check, the image picker is opened once the permission request
        // succeeds; it allows up to nine images, and its result comes back to onActivityResult as
        // REQUEST_CODE_MEDIA_PICKER.
        iv_input.setOnThrottleClickListener {
            if (mDelegateInfo.isInForbidenStatus) {
                ToastUtils.show(R.string.group_chat_forbidden_tips)
                return@setOnThrottleClickListener
            }
            RxPermissionUtil.requestWithLifecycle(mRxPermissions, this) {
                Matisse.from(this)
                    .choose(MimeType.ofImage(), false)
                    .countable(true)
                    .maxOriginalSize(19)
                    .originalEnable(true)
                    .maxSelectable(9)
                    .restrictOrientation(1)
                    .thumbnailScale(0.85f)
                    .imageEngine(GlideEngine())
                    .autoHideToolbarOnSingleTap(true)
                    .showSingleMediaType(true)
                    .theme(R.style.Matisse_Zhihu)
                    .forResult(REQUEST_CODE_MEDIA_PICKER)
            }
        }
        btn_commodity_link.setOnThrottleClickListener {
            LiveCommodityListSheet.newInstance(mMultiLiveEventBusDelegate)
                .show(supportFragmentManager, "LiveCommodityListFragment")
        }
        // Registers this activity for commodity link pushes; onDestroy removes it.
        mMultiLiveEventBusDelegate.addLiveCommodityLinkPushView(this)
    }

    /**
     * The interact tab always shows the input bar, while the tutor tab shows it only when the user
     * is a tutor; each tab sets its own hint.
     */
    private fun updateInputView() {
        if (mCurTabIndex == 0) {
            ViewUtils.setViewVisibility(input_container, View.VISIBLE)
            et_input.hint = getString(R.string.en_class_input_hint)
        } else {
            ViewUtils.setViewVisibility(input_container, if (selfIsTutor()) View.VISIBLE else View.GONE)
            et_input.hint = getString(R.string.en_class_tutor_chat_input_hint)
        }
    }

    /**
     * Send and commodity buttons are mutually exclusive: one is VISIBLE while the other is GONE.
     */
    private fun updateSendViews(show: Boolean) {
        if (show) {
            btn_send.visibility = View.VISIBLE
            btn_commodity_link.visibility = View.GONE
            btn_commodity_link.visibility = View.GONE
        } else {
            btn_send.visibility = View.GONE
            btn_commodity_link.visibility = View.VISIBLE
        }
    }

    fun hideKeyboard() {
        hideSoftInput(root_view)
    }

    /**
     * Cancels every notification this app has posted when the screen opens.
     */
    private fun clearNotification() {
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancelAll()
    }

    /**
     * Only a successful login moves on to room entry; a logout event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventIMLogin(model: IMEvt) {
        LogUtil.debug(this, "onEventIMLogin")
        if (model.login) {
            checkIMMsgAndAVRoomStatus()
        }
    }

    /**
     * Proceeds only when IM login has succeeded and startCheckRoomStatus has run, so it works in
     * either order; each call that passes both checks prepares room entry and reloads data again.
     */
    private fun checkIMMsgAndAVRoomStatus() {
        if (!IMKit.imLoginSucc) return
        if (!isFragmentAttached) return
        mMultiLiveEventBusDelegate.enterRoomHelper?.prepareToEnterRoom()
        mMultiLiveEventBusDelegate.loadData()
    }

    private fun selfIsTutor(): Boolean =
        mMultiLiveEventBusDelegate.selfIsTutor()

    /**
     * With idStatus 0, as initParams sets it, the result is 3 for a tutor and 4 otherwise; any
     * other idStatus gives 1.
     */
    private fun fetchRole(): Int {
        return if (mDelegateInfo.idStatus == 0) {
            if (selfIsTutor()) 3 else 4
        } else {
            1
        }
    }

    private fun fetchInputType(): Int {
        return mCurTabIndex
    }

    /**
     * A new-message dot is not shown while the tutor tab is already open (index 1 with show true
     * returns early); hiding always applies.
     */
    fun showTutorNewMsgTip(show: Boolean) {
        Logger.t(TAG2).d("showTutorNewMsgTip show is : ===${show} ===== mCurTabIndex is ；===${mCurTabIndex}")
        if (mCurTabIndex == 1 && show) {
            return
        }
        (mTabs?.getPagerTab(1) as? OpenClassIMTab)?.redDotView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Unregisters the keyboard listener and the push view, then destroys the helpers and drops
     * pending handler work.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger.t(TAG2).d("onDestroy =======  ")
        removeGlobalLayoutListener()
        mMultiLiveEventBusDelegate.removeLiveCommodityLinkPushView(this)
        mLiteLiveHelper?.onDestroy()
        mMultiLiveEventBusDelegate.onDestroy()
        mInnerHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Each picked image larger than 10 * 1024 * 1024 = 10485760 bytes only shows a toast and is
     * skipped; the others are sent one by one with the original-size flag, the role and the tab
     * index.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_MEDIA_PICKER && resultCode == Activity.RESULT_OK && data != null) {
            val isOrigin = Matisse.obtainOriginalState(data)
            Matisse.obtainResult(data).forEach {
                if (it.size > 10 * 1024 * 1024) {
                    ToastUtils.show(com.talrira.imsdk.R.string.group_chat_file_too_large)
                } else {
                    mMultiLiveEventBusDelegate.iMManager()?.apply {
                        sendImageMessage(it.path, it.width, it.height, isOrigin, fetchRole(), fetchInputType())
                    }
                }
            }
        } else if (requestCode == REQ_GROUP_SELECT && resultCode == Activity.RESULT_OK && data != null) {
            // Copies the delegate's chat room id into its info, then sends that info to each group
            // selected in "select_list"; nothing is sent when the list or info is null.
            val listItems = data.getParcelableArrayListExtra<Parcelable>("select_list")
            val delegateBase = mMultiLiveEventBusDelegate.delegateInfo
            delegateBase.info?.let {
                it.chat_room_id = delegateBase.chat_room_id
                if (listItems != null) {
                    IMConversationKit.sendCusMsg20017ToGroups(it, listItems)
                }
            }

        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.t(TAG2).d("onConfigurationChanged newConfig is  : ===${newConfig.orientation}")
        // Landscape means full screen; any other orientation restores the portrait layout.
        resizeScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    }

    /**
     * 横竖屏切换处理
     *
     * @param isFullScreen
     */
    private fun resizeScreen(isFullScreen: Boolean) {
        this.isFullScreen = isFullScreen
        val orientation = resources.configuration.orientation
        Logger.t(TAG2)
            .d("resizeScreen isFullScreen is  :===${isFullScreen}===== orientation is :===${orientation}")
        val constraintSet = ConstraintSet()
        val bottomMargin : Int
        if (isFullScreen) {
            hideKeyboard()
            ViewUtils.setViewVisibility(iv_back, View.GONE)
            ViewUtils.setViewVisibility(bottom_views_group, View.GONE)
            ViewUtils.setViewVisibility(input_container, View.GONE)

            constraintSet.clone(root_view)

            constraintSet.connect(fragment_live_rootview.id, ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP)
            constraintSet.connect(fragment_live_rootview.id, ConstraintSet.BOTTOM, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.BOTTOM)
            constraintSet.setDimensionRatio(fragment_live_rootview.id, "")
            bottomMargin = SizeUtils.dp2px(6f)
        } else {
            ViewUtils.setViewVisibility(iv_back, View.VISIBLE)
            ViewUtils.setViewVisibility(bottom_views_group, View.VISIBLE)
            // Reapplies the tab rule rather than forcing the input bar visible, so a non-tutor on
            // the tutor tab still gets no input.
            updateInputView()
            constraintSet.clone(root_view)

            constraintSet.clear(fragment_live_rootview.id, ConstraintSet.BOTTOM)
            constraintSet.connect(fragment_live_rootview.id, ConstraintSet.TOP, ConstraintLayout.LayoutParams.PARENT_ID, ConstraintSet.TOP)
            constraintSet.setDimensionRatio(fragment_live_rootview.id, "16:9")
            bottomMargin = SizeUtils.dp2px(54f)

        }
        // The float view's margin is changed only when it exists and has FrameLayout params, which
        // it gets once it is attached.
        constraintSet.applyTo(root_view)
        (floatView?.layoutParams as? FrameLayout.LayoutParams)?.let {
            it.bottomMargin = bottomMargin
            floatView?.layoutParams = it
        }
    }

    /**
     * Passes the listener's heightDiff as the final argument, with -1 in every other slot;
     * onSoftKeyDismiss passes 0 in that same slot.
     */
    override fun onSoftKeyShow() {
        Logger.t(TAG2).d("onSoftKeyShow:===keyboard h====${mOnGlobalLayoutListener?.heightDiff}")
        mOnGlobalLayoutListener?.apply {
            input_container.setSizeAndMargins(-1, -1, -1, -1, -1, heightDiff)
        }
    }

    override fun onSoftKeyDismiss() {
        Logger.t(TAG2).d("onSoftKeyDismiss")
        mOnGlobalLayoutListener?.run {
            input_container.setSizeAndMargins(-1, -1, -1, -1, -1, 0)
        }

        // Moves focus to the root so the input does not keep focus after the keyboard closes.
        et_input.clearFocus()
        root_view.requestFocus()
    }

    fun updateOnlineViewNum() {
    }

    /**
     * A hardware back press first gives inner fragments a chance to handle it; if none does, the
     * room is quit with the host type when idStatus is 1 and the member type otherwise. The event
     * is consumed either way.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        Logger.t(TAG2).d("onKeyDown keyCode is  :==== ${keyCode}")
        if (KeyEvent.KEYCODE_BACK == event.keyCode && event.action == KeyEvent.ACTION_DOWN) {
            //先hide inner panel then do some hidden
            if (!BackKeyHelper.innerFragmentsHandleBackPress(this)) {
                if (mDelegateInfo.idStatus == 1) {
                    mMultiLiveEventBusDelegate.prepareToQuitRoom(AvRoomInfo.QUIT_TYPE_NORMAL_HOST)
                } else {
                    mMultiLiveEventBusDelegate.prepareToQuitRoom(AvRoomInfo.QUIT_TYPE_NORMAL_MEMBER)
                }
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * ROOT LOGIC FOR DEALING BACK KEY OF LIVE PLAYER
     */
    override fun onBackPressed() {
        Logger.t(TAG2).d("onBackPressed =======  ")
        //如果是横屏先取消横屏
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switchScreenMode(false)
        } else {
            mMultiLiveEventBusDelegate.enterRoomHelper?.prepareToQuitRoom(AvRoomInfo.QUIT_TYPE_NORMAL_MEMBER)
        }
    }

    /**
     * 横屏切换逻辑
     * */
    @SuppressLint("SourceLockedOrientationActivity")
    fun switchScreenMode(fullScreen: Boolean) {
        val orientation = resources.configuration.orientation
        Logger.t(TAG2)
            .d("switchScreenMode fullScreen is  :===${fullScreen}===== orientation is :===${orientation}")
        if (fullScreen && orientation != Configuration.ORIENTATION_LANDSCAPE) {
            hideKeyboard()
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else if (!fullScreen && orientation != Configuration.ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Marks the fragment side as ready and tries room entry, which still waits for IM login.
     */
    fun startCheckRoomStatus() {
        isFragmentAttached = true
        checkIMMsgAndAVRoomStatus()
    }

    override fun onLiveCommodityLinkPush(link: LiveCommodityLink?) {
        showFloatingLinkView(link, true)
    }

    /**
     * 隐藏倒计时
     */
    private var countDownTimer: CountDownTimer = object : SimpleCountDownTimer(5 * 1000, 1000) {
        override fun onFinish() {
            showFloatingLinkView(null, false)
        }
    }

    /**
     * Showing creates and attaches the view once, updates the link, fades it in unless it is fully
     * opaque, and restarts the five-second timer, so a push at 0s followed by another at 3s keeps
     * it visible until about 8s. Hiding cancels the timer and fades to GONE.
     */
    private fun showFloatingLinkView(link: LiveCommodityLink?, show: Boolean) {
        LogUtil.debug(this, "showFloatingLinkView show:==$show")
        if (show) {
            if (floatView == null) {
                floatView = LiveCommodityLinkFloatView(this)
            }
            if (floatView?.parent == null) {
                val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                lp.gravity = Gravity.BOTTOM or Gravity.END
                lp.rightMargin = SizeUtils.dp2px(10f)
                // Uses the same 6dp or 54dp margins as resizeScreen, so the view is placed
                // correctly whichever orientation it first appears in.
                lp.bottomMargin = if (this.isFullScreen) SizeUtils.dp2px(6f) else SizeUtils.dp2px(54f)
                window?.addContentView(floatView, lp)
            }

            val linkFloatView = floatView ?: return
            linkFloatView.updateCommodityLink(link)
            if (linkFloatView.alpha != 1f) {
                linkFloatView.animate().alpha(1f).setListener(object : SimpleAnimatorListener() {
                    override fun onAnimationStart(animation: Animator?) {
                        linkFloatView.visibility = View.VISIBLE
                    }
                }).start()
            }
            countDownTimer.cancel()
            countDownTimer.start()
        } else {
            val linkFloatView = floatView ?: return
            countDownTimer.cancel()
            if (linkFloatView.alpha != 0f) {
                linkFloatView.animate().alpha(0f).setListener(object : SimpleAnimatorListener() {
                    override fun onAnimationEnd(animation: Animator?) {
                        linkFloatView.visibility = View.GONE
                    }
                }).start()
            }

        }
    }

    companion object {
        /**
         * Request code checked in onActivityResult for the group selection result.
         */
        const val REQ_GROUP_SELECT = 1
        private const val REQUEST_CODE_MEDIA_PICKER = 0

        private const val DELAY_TIME: Long = 150
        private var TAG2 = "OpenClassLiveMemberActivity"
    }
}
