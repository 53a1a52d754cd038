/*
 * Runs a chat screen for one conversation. It reads the target from its arguments, publishes the
 * open group or one-to-one id through IMConversationKit, and wires two expandable header panels,
 * an input panel and the message list. A Dagger-injected ChatPresenter does most of the work and
 * reaches back through the ChatView getters for views, permissions and media storage. Keyboard and
 * navigation-bar changes come from a global layout listener on the root view. EventBus events on
 * the main thread carry login, conversation, proxy-send and user updates into the presenter or
 * views. The presenter is initialized only once IM login has succeeded, either already in
 * onViewCreated or later through an IMEvt, and onDestroyView undoes the global ids, listener and
 * presenter.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.image.loadWithListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.StringUtils
import com.talrira.commonres.recyclerview.SimpleAnimatorListener
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonres.view.expand.ExpandableConstraitLayout
import com.talrira.commonres.view.keyboard.ISoftKeyNavigatorView
import com.talrira.commonres.view.keyboard.SoftKeyNavigatorListener
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.SP
import com.talrira.commonservice.action.processAction
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.ChatBean
import com.talrira.commonservice.entity.ColumnBanner
import com.talrira.commonservice.entity.event.ChatCommonEvt
import com.talrira.commonservice.entity.event.ConversationEvt
import com.talrira.commonservice.entity.event.IMEvt
import com.talrira.commonservice.entity.event.MsgProxySendEvent
import com.talrira.commonservice.entity.event.UserEvt
import com.talrira.commonservice.router.jumpHomework
import com.talrira.commonservice.router.jumpLiveMemberActivity
import com.talrira.commonservice.router.jumpProgramPurchasedDetailActivity
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.router.jumpTrainingCampActivity
import com.talrira.imsdk.IMConversationKit
import com.talrira.imsdk.IMKit
import com.talrira.imsdk.entity.ContactInfo
import com.talrira.imsdk.entity.Conversation
import com.talrira.imsdk.entity.SendMsgProxyEvt
import com.talrira.imsdk.entity.evt.ConversationDetailEvt
import com.talrira.imsdk.entity.msg.TextMessage
import com.talrira.imsdk.ui.view.VoiceSendingView
import com.talrira.imsdk.utils.jumpChatSettingActivity
import com.talrira.imsdk.utils.showScoreDialog
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.model.entity.ProgramInfoDetail
import com.talrira.mxbaking.mvp.presenter.ChatPresenter
import com.talrira.mxbaking.mvp.ui.view.ChatInputPanelView
import com.talrira.mxbaking.mvp.ui.view.ChatMessageListView
import com.talrira.mxbaking.mvp.ui.view.ChatTitlebar
import com.talrira.mxbaking.mvp.ui.view.listener.ChatPullDownScrollTask
import com.orhanobut.logger.Logger
import com.tbruyelle.rxpermissions2.RxPermissions
import com.zhihu.matisse.internal.utils.MediaStoreCompat
import com.zhihu.matisse.internal.entity.CaptureStrategy
import kotlinx.android.synthetic.main.chat_fragment.*
import kotlinx.android.synthetic.main.chat_fragment.view.*
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import pl.droidsonroids.gif.GifImageView
import com.talrira.mxbaking.di.DaggerChatComponent
import com.talrira.mxbaking.module.ChatModule
import com.talrira.mxbaking.contract.ChatView
import com.jess.arms.di.component.AppComponent
import androidx.core.content.ContextCompat

/**
 * Implements ChatView for the presenter, ISoftKeyNavigatorView for the keyboard and navigation-bar
 * callbacks, and UpperEvent for the message list; the class and dispatchTouchEvent are both open.
 */
open class ChatFragment : MxBaseFragment<ChatPresenter>(), ChatView, ISoftKeyNavigatorView,
    ChatMessageListView.UpperEvent {
    override fun getContentViewId() = R.layout.chat_fragment
    override fun getFragment() = this
    /**
     * Assigned in initParam, so calling getMediaStore before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mMediaStoreCompat: MediaStoreCompat
    /**
     * Created in initListener and removed in onDestroyView; the same instance must be passed to
     * both add and remove, so it is held here.
     */
    private var mOnGlobalLayoutListener: SoftKeyNavigatorListener<ChatFragment>? = null

    /**
     * Only filled on the fallback argument path; the value 3 selects the group id slot in
     * initParam.
     */
    var contact_type = 0
    lateinit var mChatAtListFragment: ChatAtListFragment
    /**
     * Last pending-question count passed to updateWaitDealQaView, clamped so it never goes below
     * zero.
     */
    private var mUnProcessCount = 0
    var chatBean: ChatBean? = null
    var contact: String? = null
    var title: String? = null
    /**
     * Lazy, so the RxPermissions helper is built on the first getRxPermissions call and is bound
     * to this fragment.
     */
    private val mPermissions: RxPermissions by lazy {
        RxPermissions(this@ChatFragment)
    }

    /**
     * The status bar height doubles as the horizontal distance the score entrance slides when
     * hidden.
     */
    private val scoreOffset: Int by lazy {
        BarUtils.getStatusBarHeight()
    }

    override fun initParam() {
        super.initParam()
        // A parcelled ChatBean wins; only without it are the separate contact, contact_type and
        // title extras read, with a missing contact becoming an empty string.
        arguments?.run {
            chatBean = getParcelable<ChatBean>("chatBean")
            if (chatBean == null) {
                contact = getString("contact")
                contact_type = getInt("contact_type") ?: 0
                title = getString("title")
                // An empty contact still yields a ChatBean, and onViewCreated then treats it as
                // blank and closes the screen.
                chatBean = ChatBean(contact ?: "", contact_type, title = title)
            }
            LogUtil.d(this@ChatFragment, "chatBean : $chatBean")
        }
        // Inside apply, contact and contact_type resolve to the ChatBean's own properties, so this
        // works on both argument paths. Exactly one global id is set and the other is cleared; for
        // example, type 3 with contact "g1" makes the group id "g1" and the C2C id null.
        getChatInfo()?.apply {
            if (contact_type == 3) {
                IMConversationKit.curGroupImId = contact
                IMConversationKit.curC2CImId = null
            } else {
                IMConversationKit.curC2CImId = contact
                IMConversationKit.curGroupImId = null
            }
        }

        // Camera captures are stored through this helper; the authority string must match a
        // FileProvider declared in the manifest for capture URIs to resolve.
        mMediaStoreCompat = MediaStoreCompat(activity, this)

        mMediaStoreCompat.setCaptureStrategy(
            CaptureStrategy(
                true,
                "com.talrira.mxbaking.fileprovider",
                "mxImg"
            )
        )
    }

    override fun initView(view: View) {
        super.initView(view)
        tv_expand_status.isSelected = true
        tv_shutup_tip.isSelected = true
        // The input panel starts with no mode, so neither keyboard nor extra panel is open.
        vw_input_panel.updateView(ChatInputPanelView.InputMode.NONE)
        // Created here but only attached when the presenter calls loadChatAtListFragment. The
        // contact list is read from the presenter's conversation at call time, so it is null until
        // a conversation is bound, and a chosen contact is inserted into the input.
        mChatAtListFragment = ChatAtListFragment.newInstance(object :
            ChatAtListFragment.OnAtContactSelectListener {
            override fun onContactSelected(conversation: Conversation?) {
                vw_input_panel.setInputAtContactName(conversation)
            }

            override fun getContactInfoList(): MutableList<ContactInfo>? {
                return mPresenter?.conversation?.contact_list
            }
        })
        chatBean?.let {
            title_bar.setTitle(it.title)
        }
        // VIP groups and other groups differ only in the course tile's label and the top drawable
        // set on the first panel's tv_course.
        if (getChatInfo()?.isVipGroup() ?: false) {
            with(expand_content) {
                tv_course.text = "训练营"
            }
            with(expand_content2) {
                tv_course2.text = "训练营"
            }
            val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.svg_loading_gray)
            drawable?.apply {
                // setCompoundDrawables uses the drawable's existing bounds, so without setBounds
                // the icon would have zero size.
                setBounds(0, 0, minimumWidth, minimumHeight)
                expand_content.tv_course.setCompoundDrawables(null, this, null, null)
            }
        } else {
            with(expand_content) {
                tv_course.text = "课程目录"
            }
            with(expand_content2) {
                tv_course2.text = "课程目录"
            }
            val drawable = ContextCompat.getDrawable(requireContext(), R.mipmap.ic_clear_white_48dp)
            drawable?.apply {
                setBounds(0, 0, minimumWidth, minimumHeight)
                expand_content.tv_course.setCompoundDrawables(null, this, null, null)
            }
        }

        vw_input_panel.editTextView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            // Slash commands and clearing apply only to users treated as teachers: for role 0 that
            // is the global User check, otherwise the presenter's group-manager flag. Clearing the
            // text clears the QA list, and "/abc" passes "abc" to handleSlashCommand, while a lone
            // "/" does nothing.
            override fun afterTextChanged(msg: Editable?) {
                msg?.apply {
                    val isTeacher = if (mPresenter?.getUserRole() == 0) {
                        User.isTeacher()
                    } else mPresenter?.isGroupManager
                    if (isTeacher == true) {
                        if (msg.isEmpty()) {
                            mPresenter?.clearQaList()
                        }
                        if (msg.isNotEmpty() && msg.startsWith("/")) {
                            if (msg.length > 1) {
                                mPresenter?.handleSlashCommand(msg.subSequence(1, msg.length).toString())
                            }
                        }
                    }

                }
            }

        })
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        super.initListener()
        // Does nothing until the presenter has a bound conversation.
        title_bar.setOnMoreClickBlock {
            mPresenter?.conversation?.apply {
                context.jumpChatSettingActivity(this)
            }
        }
        // Like every tile handler below, taps are ignored while either panel reports state 1 or 2.
        // Otherwise the banner's action_url is opened, and nothing happens if updateTopPanelView
        // stored no banner.
        expand_content.iv_bg.setOnThrottleClickListener {
            if (expand_content.state == 2 ||
                expand_content.state == 1 ||
                expand_content2.state == 2 ||
                expand_content2.state == 1
            ) {
                return@setOnThrottleClickListener
            }

            mBannerInfo?.apply {
                processAction(context, action_url)
            }
        }
        expand_content.tv_course.setOnThrottleClickListener {
            if (expand_content.state == 2 ||
                expand_content.state == 1 ||
                expand_content2.state == 2 ||
                expand_content2.state == 1
            ) {
                return@setOnThrottleClickListener
            }
            mPresenter?.conversation?.group?.apply {
                if (isVipGroup) {
                    jumpTrainingCampActivity(context, true)
                } else {
                    jumpProgramPurchasedDetailActivity(context, ProgramInfoDetail.from(program_detail))
                }
            }
        }

        expand_content.tv_res_lib.setOnThrottleClickListener {
            if (expand_content.state == 2 ||
                expand_content.state == 1 ||
                expand_content2.state == 2 ||
                expand_content2.state == 1
            ) {
                return@setOnThrottleClickListener
            }
            // Role, program id and group id are all required, and any null ends the click
            // silently; roles 1 and 2 get the filter view.
            val role = mPresenter?.conversation?.group?.role ?: return@setOnThrottleClickListener
            val programId = mPresenter?.conversation?.group?.program_detail?.program_id ?: return@setOnThrottleClickListener
            val groupId = mPresenter?.conversation?.group?.info?.id ?: return@setOnThrottleClickListener
            val showFilter = role == 1 || role == 2
            context?.apply {
                ArouterUtils.openResourceLibrary(this, programId, groupId, showFilter)
            }
        }
        expand_content.tv_commodity_links.setOnThrottleClickListener {
            if (expand_content.state == 2 ||
                expand_content.state == 1 ||
                expand_content2.state == 2 ||
                expand_content2.state == 1
            ) {
                return@setOnThrottleClickListener
            }
            val role = mPresenter?.conversation?.group?.role ?: return@setOnThrottleClickListener
            val programId = mPresenter?.conversation?.group?.program_detail?.program_id ?: return@setOnThrottleClickListener
            val groupId = mPresenter?.conversation?.group?.info?.id ?: return@setOnThrottleClickListener
            val showFilter = role == 1 || role == 2
            context?.apply {
                ArouterUtils.openCommodityLinks(this, programId, groupId, showFilter)
            }
        }
        expand_content.tv_hw.setOnThrottleClickListener {
            if (expand_content.state == 2 ||
                expand_content.state == 1 ||
                expand_content2.state == 2 ||
                expand_content2.state == 1
            ) {
                return@setOnThrottleClickListener
            }
            // Only the role is required here; a missing group id, program id or stage id is passed
            // as -1 each.
            val role = mPresenter?.conversation?.group?.role ?: return@setOnThrottleClickListener
            val group = mPresenter?.conversation?.group
            context?.apply {
                if (group != null) {
                    jumpHomework(
                        group.info?.id ?: -1,
                        group.program_detail?.program_id ?: -1,
                        group.stage_detail?.id ?: -1,
                        role == 1 || role == 2
                    )
                }

            }
        }
        expand_content.tv_qa.setOnThrottleClickListener {
            if (expand_content.state == 2 ||
                expand_content.state == 1 ||
                expand_content2.state == 2 ||
                expand_content2.state == 1
            ) {
                return@setOnThrottleClickListener
            }
            // Unlike the resource and commodity tiles, no field is required; each missing id falls
            // back to -1 and the filter flag comes from the group's role.
            val group = mPresenter?.conversation?.group
            context?.apply {
                if (group != null) {
                    ArouterUtils.openQa(
                        this,
                        group.info?.id ?: -1,
                        group.program_detail?.program_id ?: -1,
                        group.stage_detail?.id ?: -1,
                        group.role == 1 || group.role == 2
                    )
                }

            }
        }
        // The second panel's tiles call performClick on the matching first-panel view, so both
        // panels share one handler and its state guard.
        expand_content2.tv_course2.setOnThrottleClickListener {
            expand_content.tv_course.performClick()
        }
        // Replaces the tv_course click handler set above
        expand_content.tv_course.setOnThrottleClickListener {
            mPresenter?.conversation?.group?.apply {
                if (isVipGroup) {
                    jumpTrainingCampActivity(context, true)
                } else {
                    // Records this screen as the page origin in SP before opening the purchased
                    // program detail, with the stage id defaulting to -1.
                    SP.PageFrom.pageFrom = ChatFragment::class.java.simpleName
                    jumpProgramPurchasedDetailActivity(
                        context,
                        ProgramInfoDetail.from(
                            program_detail
                        ),
                        stage_detail?.id.orDefault(-1)
                    )
                }
            }
        }
        expand_content2.tv_res_lib2.setOnThrottleClickListener {
            expand_content.tv_res_lib.performClick()
        }
        expand_content2.tv_commodity_links2.setOnThrottleClickListener {
            expand_content.tv_commodity_links.performClick()
        }
        expand_content2.tv_hw2.setOnThrottleClickListener {
            expand_content.tv_hw.performClick()
        }
        expand_content2.tv_qa2.setOnThrottleClickListener {
            expand_content.tv_qa.performClick()
        }
        // States 0 and 1 show the status text unselected and states above that show it selected;
        // safe calls keep late updates harmless if the view is already gone.
        expand_content.setOnExpansionUpdateListener { expansionFraction, state ->
            when (state) {
                0, 1 -> {
                    tv_expand_status?.isSelected = false
                    tv_expand_status?.text = "展开"
                }
                else -> {
                    tv_expand_status?.isSelected = true
                    tv_expand_status?.text = "收起"
                }
            }
        }
        // Each panel is toggled from its own state, so if one is expanded and the other collapsed
        // they swap rather than line up.
        view1.setOnThrottleClickListener {
            if (expand_content.isExpanded) {
                expand_content.collapse()
            } else {
                expand_content.expand()
            }
            if (expand_content2.isExpanded) {
                expand_content2.collapse()
            } else {
                expand_content2.expand()
            }
        }
        // A tap on the title bar behaves exactly like a tap on view1.
        title_bar.setOnThrottleClickListener {
            view1.performClick()
        }
        // 直播中
        layout_living.setOnThrottleClickListener {
            // Does nothing until the presenter holds live stream info; the cover comes from the
            // bound group's program detail and may be null.
            mPresenter?.liveStreamInfo?.apply {
                context?.run {
                    jumpLiveMemberActivity(
                        this,
                        room_name,
                        room_id,
                        chat_room_id,
                        mPresenter?.conversation?.group?.program_detail?.cover
                    )
                }
            }
        }

        // Toggles the tip between one line and 1024 lines, which in practice shows the full text.
        tv_shutup_tip.setOnThrottleClickListener {
            tv_shutup_tip.isSelected = !tv_shutup_tip.isSelected
            tv_shutup_tip.maxLines = if (tv_shutup_tip.isSelected) 1024 else 1
        }

        recycler_view.upperEvent = this
        // Any touch down on the list closes the input panel's mode; returning false leaves
        // scrolling to the list itself.
        recycler_view.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                vw_input_panel.updateView(ChatInputPanelView.InputMode.NONE)
            }

            false
        }

        vw_input_panel.setIInputPanelView(mPresenter)
        // When the panel grows from a non-zero height, the list scrolls by the growth and 80 ms
        // later jumps to the bottom. For example, old height 120 and new height 400 scroll 280 px;
        // the first layout (old height 0) and any shrink are ignored.
        vw_input_panel.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            val newDiff = bottom - top
            val oldDiff = oldBottom - oldTop
            if (newDiff != oldDiff) {
                Logger.t(TAG)
                    .d("mInputPanel onLayoutChange oldDiff is : === $oldDiff ====== newDiff is : ===== $newDiff")
                if (oldDiff > 0 && newDiff > oldDiff) {
                    recycler_view?.scrollBy(
                        0,
                        newDiff - oldBottom + oldTop
                    )
                    recycler_view?.postDelayed({
                        recycler_view?.scrollToMessageListBottom()
                    }, 80)
                }
            }
        }

        // Shows the presenter's score form if one exists; its callback opens the program detail,
        // using the form's program and stage first, then the group's, with -1 as the last stage
        // fallback.
        float_score.setOnThrottleClickListener {
            mPresenter?.scoreForm?.let { form ->
                this@ChatFragment.showScoreDialog(form) {
                    SP.PageFrom.pageFrom = ChatFragment::class.java.simpleName
                    jumpProgramPurchasedDetailActivity(
                        context,
                        form.program_info ?: ProgramInfoDetail.from(
                            mPresenter?.conversation?.group?.program_detail
                        ),
                        form.stage_info?.id ?: mPresenter?.conversation?.group?.stage_detail?.id.orDefault(-1)
                    )
                }
            }
        }
        // Hiding only slides the entrance aside; it does not clear the presenter's score form.
        btn_close_score.setOnThrottleClickListener {
            showScoreEntranceView(false)
        }
        // Must run after the views exist, because the listener attaches to the root view's tree
        // observer.
        mOnGlobalLayoutListener = SoftKeyNavigatorListener(this)
        addGlobalLayoutListener()
    }

    private fun addGlobalLayoutListener() {
        getWatchRootView()?.let { view ->
            view.viewTreeObserver?.let { viewTreeObserver ->
                viewTreeObserver.addOnGlobalLayoutListener(mOnGlobalLayoutListener)
            }
        }
    }

    /**
     * Exceptions are printed and swallowed so the rest of onDestroyView still runs.
     */
    private fun removeGlobalLayoutListener() {
        try {
            getWatchRootView()?.let { view ->
                view.viewTreeObserver?.let { viewTreeObserver ->
                    viewTreeObserver.removeGlobalOnLayoutListener(mOnGlobalLayoutListener)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Results from launched activities such as capture or pickers go to the presenter together
     * with a context.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mPresenter?.handleActivityResult(requestCode, resultCode, data, requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogUtil.d(this@ChatFragment, "onViewCreated :====" + IMKit.imLoginSucc)
        // If IM login has not succeeded yet, initialization waits for onEventIMLogin.
        if (IMKit.imLoginSucc) {
            mPresenter?.initialize()
        }
        // A missing ChatBean and a blank contact both end the host activity with the same toast.
        chatBean?.apply {
            if (contact.isNullOrBlank()) {
                ToastUtils.showToast("参数异常，请重新尝试！")
                requireActivity().finish()
            }
        } ?: let {
            ToastUtils.showToast("参数异常，请重新尝试！")
            requireActivity().finish()
        }
    }

    /**
     * replace followed by hide attaches the list fragment invisibly, so showChatAtListFragment can
     * reveal it later. A failed commit, for example after state is saved, is only printed.
     */
    override fun loadChatAtListFragment() {
        try {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.layout_chat_at_container,
                    mChatAtListFragment
                ).hide(mChatAtListFragment)
                .commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * These getters hand the synthetic views to the presenter, which drives them directly.
     */
    override fun getUnreadLocatorView(): TextView = tv_unread_locator

    override fun getLivingContainer(): ExpandableConstraitLayout = layout_living

    override fun getLivingStatusView(): GifImageView = iv_living_status

    override fun getLivingTipView(): TextView = tv_group_living

    override fun getPhraseRecyclerView(): RecyclerView = rv_phrase

    override fun getChatTitlebar(): ChatTitlebar = title_bar

    override fun getChatPresenter(): ChatPresenter? = mPresenter

    fun getTopExpandView(): ExpandableConstraitLayout? = expand_content

    fun getTopExpandView2(): ExpandableConstraitLayout? = expand_content2

    /**
     * The input panel always receives the new state; the list scrolls by the bar height only while
     * the presenter has a locate pending and the bar is shown with a positive height, for example
     * 126 px.
     */
    override fun onBottomNavigatorChange(showNavigator: Boolean, navigatorHeight: Int) {
        Logger.t(TAG)
            .d("onBottomNavigatorChange showNavigator is： ==== $showNavigator ==== navigatorHeight is： ======$navigatorHeight==isLoadedMessage is : ===${mPresenter?.locatePending} ")
        vw_input_panel.setShowNavigator(showNavigator)
        vw_input_panel.setNavigatorHeight(navigatorHeight)
        if (mPresenter?.locatePending == true && showNavigator && navigatorHeight > 0) {
            recycler_view.scrollBy(0, navigatorHeight)
        }

    }

    /**
     * The input panel alone decides how to react when the keyboard closes.
     */
    override fun onSoftKeyDismiss() {
        Logger.t("ChatFragment").d("onSoftKeyDismiss")
        vw_input_panel.onSoftKeyDismiss()

    }

    /**
     * While typing, the large header collapses and the compact second panel expands; the 80 ms
     * delay lets the layout settle before scrolling to the last message.
     */
    override fun onSoftKeyShow() {
        Logger.t("ChatFragment").d("onSoftKeyShow")
        expand_content?.let {
            if (it.isExpanded) {
                expand_content?.collapse()
            }
        }
        if (!expand_content2?.isExpanded.orDefault()) {
            expand_content2?.expand()
        }
        vw_input_panel?.onSoftKeyShow()
        recycler_view?.postDelayed({
            recycler_view?.scrollToMessageListBottom()
        }, 80)
    }

    override fun getVoiceSendingView(): VoiceSendingView = vw_voice_anim

    override fun getChatVoiceModeView(): TextView = tv_voice_mode

    override fun getChatShutupTipView(): TextView = tv_shutup_tip

    override fun getChatListView():
            ChatMessageListView = recycler_view

    override fun getChatInfo(): ChatBean? = chatBean


    override fun getWatchRootView(): View? = layout_root

    override fun getMediaStore(): MediaStoreCompat = mMediaStoreCompat

    override fun getRxPermissions(): RxPermissions = mPermissions

    override fun getChatInputPanel(): ChatInputPanelView = vw_input_panel

    public override fun useEventBus(): Boolean = true

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventConversationDetail(evt: ConversationDetailEvt) {
        LogUtil.d(this, "onEventConversationDetail")
        mPresenter?.bindConversation(evt.c)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventIMLogin(model: IMEvt) {
        LogUtil.d(this, "onEventIMLogin")
        if (model.login) {
            mPresenter?.initialize()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChatCommonChange(evt: ChatCommonEvt) {
        LogUtil.d(this, "onEventChatCommonChange evt action:====" + evt.action)
        getChatInputPanel().onChatCommonChange(evt)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventSendMsgProxy(evt: SendMsgProxyEvt) {
        Logger.t(TAG).d("onEventSendMsgProxy : type===${evt.type}===contact:==${evt.contact}")
        // Proxy sends are accepted only when both contact id and contact type match this chat, and
        // ignored if the event carries no message.
        if (evt.contact == chatBean?.contact && evt.type == chatBean?.contact_type) {
            evt.chat?.apply {
                mPresenter?.sendChatMessage(this)
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventChatTextMsgProxySend(model: MsgProxySendEvent) {
        Logger.t(TAG).d("onEventChatTextMsgProxySend")
        // Builds an @all message: the mention list holds one Conversation with contact "*" and the
        // text starts with "@" plus the all-members string. Without a presenter role the sender
        // role defaults to 4.
        val list = ArrayList<Conversation>()
        val convers = Conversation().apply {
            contact = "*"
        }
        list.add(convers)
        val content = "@" + StringUtils.getString(R.string.chat_at_all) + model.content
        mPresenter?.sendChatMessage(TextMessage(content, mPresenter?.getUserRole().orDefault(4), list))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUserInfo(event: UserEvt) {
        // Only avatar changes in a user update trigger a refresh, and only of the right-side
        // avatars.
        if (event.isUserUpdate) {
            if (event.avatarUpdated) {
                recycler_view.updateRightAvatars()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventConversationUpdate(evt: ConversationEvt) {
        // Only welcome updates for this exact peer and type are applied. The tip is stored on the
        // group info either way, but the visible list is updated only while a locate is pending.
        if (evt.action == ConversationEvt.ACTION_WELCOME && this.chatBean?.contact == evt.peer && this.chatBean?.contact_type == evt.type) {
            mPresenter?.conversation?.group?.info?.let { info ->
                info.welcome = evt.welcomeTip
                if (mPresenter?.locatePending == true) {
                    recycler_view.updateWelcomeTip(evt.welcomeTip)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        mPresenter?.handlePause()
    }

    override fun onResume() {
        super.onResume()
        mPresenter?.handleResume()
    }

    /**
     * The global ids are cleared first so no later message handling treats this chat as open; then
     * the list callback, layout listener and presenter are released before the view is destroyed.
     */
    override fun onDestroyView() {
        IMConversationKit.curGroupImId = null
        IMConversationKit.curC2CImId = null
        recycler_view.upperEvent = null
        removeGlobalLayoutListener()
        mPresenter?.onDestroy()
        super.onDestroyView()
    }

    /**
     * Showing slides the entrance to translationX 0, and hiding slides it by the status bar
     * height; no animation starts if it is already at the target.
     */
    override fun showScoreEntranceView(show: Boolean) {
        float_score?.let { scoreView ->
            if (show) {
                if (scoreView.translationX != 0f) scoreView.animate().translationX(0f).start()
            } else {
                if (scoreView.translationX != scoreOffset.toFloat()) scoreView.animate().translationX(scoreOffset.toFloat()).start()
            }
        }
    }

    private var mInterceptY: Float = 0f
    /**
     * Lazy because it needs a context; it is the platform touch slop in pixels as a Float.
     */
    private val mTouchSlop by lazy {
        val viewConf: ViewConfiguration = ViewConfiguration.get(context)
        viewConf.scaledTouchSlop * 1.0f
    }

    /**
     * Measures vertical travel from the last ACTION_DOWN. With a slop of 24, moving from y 100 to
     * 130 gives 30 and posts a pull-down task with true, while moving up past -24 posts one with
     * false. mInterceptY only changes on down, so each further move past the slop posts another
     * task.
     */
    open fun dispatchTouchEvent(ev: MotionEvent) {
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                mInterceptY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dealtY = ev.y - mInterceptY
                LogUtil.d(this, "dispatchTouchEvent dealtY:===${dealtY} ==touchslop:==${mTouchSlop}")
                if (dealtY > mTouchSlop) {
                    //下滑
                    expand_content.post(ChatPullDownScrollTask(this, ev, true))

                } else if (dealtY < -mTouchSlop) {
                    expand_content.post(ChatPullDownScrollTask(this, ev, false))

                }
            }
        }
    }

    var mBannerInfo: ColumnBanner? = null
    /**
     * The banner is stored even when hidden, so the banner click uses whatever was passed last,
     * including null; the image is shown only when sharing is allowed and a banner exists.
     */
    override fun updateTopPanelView(isShowShare: Boolean, bannerInfo: ColumnBanner?) {
        mBannerInfo = bannerInfo
        if (isShowShare && bannerInfo != null) {
            expand_content?.iv_bg?.loadWithListener(bannerInfo.url)

            expand_content?.iv_bg?.visibility = View.VISIBLE
        } else {
            expand_content?.iv_bg?.visibility = View.GONE
        }
    }

    /**
     * Works only after loadChatAtListFragment has attached the fragment. The container is made
     * visible when the 330 ms fade starts, and the input mode is closed first.
     */
    override fun showChatAtListFragment() {
        if (mChatAtListFragment.isAdded) {
            vw_input_panel.updateView(ChatInputPanelView.InputMode.NONE)
            layout_chat_at_container.animate().alpha(1f).setDuration(330).setListener(
                object : SimpleAnimatorListener() {
                    override fun onAnimationStart(animation: Animator?, isReverse: Boolean) {
                        super.onAnimationStart(animation, isReverse)
                        layout_chat_at_container.visibility = View.VISIBLE
                    }
                }
            ).start()
            mChatAtListFragment.show()
        }
    }

    /**
     * Puts the input panel back into text mode.
     */
    fun resumeInputTextMode() {
        vw_input_panel.updateView(ChatInputPanelView.InputMode.TEXT)
    }

    /**
     * The badge caps at "99+", so 150 shows "99+" and 7 shows "7"; zero or negative counts hide
     * both panels' badges. Only the first panel's badge text is set here.
     */
    override fun updateWaitDealQaView(count: Int) {
        mUnProcessCount = Math.max(0, count)
        if (count > 0) {
            expand_content.tv_qa_count.text = if (count > 99) "99+" else "${count}"
            ViewUtils.setViewVisibility(expand_content.tv_qa_count, View.VISIBLE)
            ViewUtils.setViewVisibility(expand_content2.tv_qa_count2, View.VISIBLE)

        } else {
            ViewUtils.setViewVisibility(expand_content.tv_qa_count, View.GONE)
            ViewUtils.setViewVisibility(expand_content2.tv_qa_count2, View.GONE)
        }
    }

    /**
     * Injects the presenter through the Dagger component, with this fragment supplied as the view
     * via ChatModule.
     */
    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerChatComponent
            .builder()
            .appComponent(appComponent)
            .view(ChatModule(this))
            .build()
            .inject(this)
    }

    companion object {
        /**
         * The bundle should hold either a "chatBean" parcelable or the "contact", "contact_type"
         * and "title" extras read in initParam; a null bundle leads onViewCreated to close the
         * screen.
         */
        fun newInstance(bundle: Bundle?): ChatFragment {
            val fragment = ChatFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
