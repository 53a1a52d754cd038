/*
 * Runs a chat input bar that swaps between typing, a voice hold-to-talk panel, a grid of extra
 * feature cards and a list of saved common phrases. Only one of these shows at a time. updateView
 * drives the switches, using inputMode and preInputMode, and leavingCurrentState hides what the
 * old mode showed before the new mode's views are shown. Some clicks move between the feature grid
 * and the phrase list by setting inputMode and visibilities directly. All outgoing actions go to
 * the host set through setIInputPanelView, and most of them check sendDisabled first. @-mentions
 * are tracked in mAtContactList across the TextWatcher callbacks, setInputAtContactName and
 * atContactListAndClear. The bar's own ConstraintLayout params switch between bottom-anchored and
 * a computed top margin; the host must report keyboard show and dismiss through onSoftKeyShow and
 * onSoftKeyDismiss.
 */
package com.talrira.mxbaking.mvp.ui.view

import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.CollectionUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.view.DrawableTextView
import com.talrira.commonres.view.decoration.DividerGridItemDecoration
import com.talrira.commonres.view.keyboard.SoftKeyNavigatorListener
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.utils.BaseSPTools
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonsdk.utils.ToastUtils
import com.gyf.immersionbar.ImmersionBar as StatusBarUtil
import com.talrira.commonservice.SP
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.ChatCommon
import com.talrira.commonservice.entity.ChatReplyInfo
import com.talrira.commonservice.entity.GroupSignDetail
import com.talrira.commonservice.entity.event.ChatCommonEvt
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.utils.showKeyboardDelayed
import com.talrira.imsdk.entity.Conversation
import com.talrira.mxbaking.R
import com.orhanobut.logger.Logger
import listener.AdapterItemClickListener
import java.util.ArrayList
import org.apache.commons.lang3.StringUtils as LangStringUtils

/**
 * 【输入切换】:
 * 1.点击[更多]按钮，从输入键盘切到[更多]功能面板。
 * 2.点击[输入文本框]，从[更多]功能面板切到键盘输入状态。
 * 3.点击[加号]按钮，显示"常用高频语句"面板；在[更多]功能面板显示时点击，则切换到"常用高频语句"面板。
 * 4.点击[语音]图标时弹出语音界面，软键盘隐藏。
 *
 * 键盘，更多功能面板，常用高频语句面板 ,三者切换：只会显示一个。
 *
 */
class ChatInputPanelView : RelativeLayout, View.OnClickListener, View.OnFocusChangeListener,
    TextWatcher, AdapterItemClickListener, ChatBottomFeatureViewBinder.Event {

    /**
     * Set by onTextChanged when an inserted chunk ends in @, and by insertAvatarLongClickAt at the
     * cursor. setInputAtContactName uses it to slice the text, and resetAtParam puts it back to 0.
     */
    private var mAtInputStartIndex = 0//记录@输入开始的start坐标值。
    /**
     * Length of that inserted chunk. While it is 0, setInputAtContactName inserts nothing.
     */
    private var mAtInputCount = 0//记录@输入时，实际输入的count值。
    private val mKeyboardHeight = 150
    /**
     * Each entry carries at_start/at_end offsets. beforeTextChanged removes an entry when its
     * mention is deleted as a whole, atContactListAndClear filters and empties the list, and
     * resetText clears it.
     */
    private val mAtContactList: ArrayList<Conversation> = ArrayList()//用于记录用户输入过程添加的@人员记录

    // 是否显示虚拟导航栏
    internal var showNavigator = false
    // 虚拟导航栏高度
    internal var navigatorHeight = 0

    /**
     * Every constructor calls initView, so the child views exist before any other method runs. The
     * many `!!` uses on view fields rely on this.
     */
    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    /**
     * Requires the view's context to be an Activity; otherwise the cast throws. initView reaches
     * this through setLayoutCommonHeight, so construction needs an Activity context too.
     */
    fun getActivity(): Activity {
        return context as Activity
    }

    /**
     * Read only by getCurNavigatorHeight, so the new value takes effect at the next
     * setEditTextMarginTopState.
     */
    fun setNavigatorHeight(navigatorHeight: Int) {
        this.navigatorHeight = navigatorHeight
    }

    /**
     * Also only affects the next margin calculation; when false, the navigator height counts as 0.
     */
    fun setShowNavigator(showNavigator: Boolean) {
        this.showNavigator = showNavigator
    }

    /**
     * Backing list shared with mCommonAdapter. Every change to it must be followed by a notify
     * call on that adapter, as each mutation in this class does.
     */
    private val mCardChatCommonList: MutableList<ChatCommon> = ArrayList()
    private val mCommonAdapter = MultiTypeAdapter(mCardChatCommonList)
    /**
     * Rebuilt by assembleChatBottomFeatures and shown in the four-column grid mRvMore.
     */
    private val mChatFeatureCards: MutableList<ChatBottomFeature> = ArrayList()
    private val mChatFeatureAdapter = MultiTypeAdapter(mChatFeatureCards)

    /**
     * These constants are matched as the `which` argument in onAdapterItemClick.
     */
    companion object {
        const val CHAT_INPUT_PANEL_FUNCTION_PICK: Int = 1
        const val CHAT_INPUT_PANEL_FUNCTION_CAPTURE: Int = 2
        const val CHAT_INPUT_PANEL_FUNCTION_COMMON: Int = 3
        const val CHAT_INPUT_PANEL_FUNCTION_DATABASE: Int = 4
        const val CHAT_INPUT_PANEL_FUNCTION_POST_QA: Int = 5
        const val CHAT_INPUT_PANEL_FUNCTION_TUTOR_COMMON_QA: Int = 6
        const val CHAT_INPUT_PANEL_FUNCTION_HW: Int = 7

        val TAG: String = ChatInputPanelView::class.java.simpleName

        // Estimates the keyboard as screen height minus status bar minus the visible window frame.
        // Example: screen 2400, status bar 80, visible frame 1500 gives 820, which is saved and
        // returned. With the keyboard closed the difference is near 0, so the last saved height is
        // returned instead.
        fun getKeyboardHeight(paramActivity: Activity): Int {
            var softHeight = ScreenUtils.getScreenHeight() - StatusBarUtil.getStatusBarHeight(paramActivity) -
                    getAppHeight(paramActivity)
            // A difference under 100 dp is treated as no keyboard, so a closed-keyboard reading
            // never overwrites the saved height.
            if (softHeight <= SizeUtils.dp2px(100f)) {
                softHeight = BaseSPTools.Device.keyBoardHeight.intOrDefault()
            } else {
                BaseSPTools.Device.keyBoardHeight = softHeight
            }
            return softHeight
        }

        // Height of the window area not covered by system windows such as the soft keyboard.
        fun getAppHeight(paramActivity: Activity): Int {
            val paramRect = Rect()
            paramActivity.window.decorView.getWindowVisibleDisplayFrame(paramRect)
            return paramRect.height()
        }
    }

    /**
     * Order matters here: mLayoutMore and mLayoutCommon are found before setLayoutCommonHeight
     * sizes them, and mVoiceTouchListener is created before initListener attaches it.
     */
    private fun initView(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.chat_input_panel, this)
        mBgInput = findViewById(R.id.bgInput)
        mTopSpace = findViewById<Space>(R.id.top_space)
        mEditText = findViewById(R.id.et_chat_content)
        mBtnSend = findViewById(R.id.btn_send)
        mIvMore = findViewById(R.id.iv_more)
        mLayoutBottom = findViewById(R.id.layout_bottom)
        mLayoutMore = findViewById(R.id.layout_more)
        mBtnKeyboard = findViewById(R.id.btn_keyboard)
        mBtnVoice = findViewById(R.id.btn_voice)
        mVoicePanel = findViewById(R.id.voice_panel)
        mSpace = findViewById<Space>(R.id.space)
        //回复
        mLayoutReplyText = findViewById(R.id.layout_reply_text)
        mTvReplyText = findViewById(R.id.tv_reply_text)
        // Top margin added to mSpace by updateReplyText while a reply preview is shown;
        // removeReplyText sets it back to 0.
        mSpaceLPMarginTop = SizeUtils.dp2px(7f)

        // 常用高频语句布局。
        mLayoutCommon = findViewById(R.id.layout_common)
        setLayoutCommonHeight()
        mCommonRecyclerView = findViewById(R.id.rv_common)
        mCommonRecyclerView?.layoutManager = LinearLayoutManager(context)
        // The binder's three callback values are passed on in order as onAdapterItemClick's
        // position, which and data.
        mCommonAdapter.register(ChatCommon::class.java, ChatCommonCardViewBinder { what, retcode, result -> onAdapterItemClick(what, retcode, result) })
        mCommonRecyclerView?.adapter = mCommonAdapter
        // Fills the phrase list from SP.Common.languages; nothing is added when nothing is stored.
        assembleChatCommonCardList()

        //其它功能布局。
        mRvMore = findViewById(R.id.rv_more)
        // This view is the binder's Event, so card taps arrive in onClickBottomFeatureItem.
        mChatFeatureAdapter.register(ChatBottomFeature::class.java, ChatBottomFeatureViewBinder(this))
        mRvMore?.layoutManager = GridLayoutManager(context, 4)
        // Span count 4 matches the GridLayoutManager above, and the divider uses 30 dp.
        mRvMore?.addItemDecoration(DividerGridItemDecoration(dpToPx(30), 4))
        mRvMore?.adapter = mChatFeatureAdapter
        // Non-teachers get only the type-0 card; teachers also get types 2, 4 and 5.
        assembleChatBottomFeatures(User.isTeacher())

        // 默认不显示
        findViewById<FrameLayout>(R.id.fl_common).visibility = View.GONE

        // Matches afterTextChanged's empty-text state: send hidden, more shown.
        mBtnSend?.visibility = View.GONE
        mIvMore?.visibility = View.VISIBLE

        mVoiceTouchListener = VoiceTouchListener()
        // The voice button starts hidden; leaving VOICE mode in leavingCurrentState makes
        // mBtnVoice visible.
        findViewById<AppCompatImageView>(R.id.btn_voice).visibility = View.GONE

        initListener()
    }

    /**
     * Must run after initView has assigned the views, since it dereferences them with `!!`.
     */
    private fun initListener() {
        mBtnSend!!.setOnClickListener(this)
        mEditText!!.onFocusChangeListener = this
        mEditText!!.addTextChangedListener(this)
        // While a reply preview is visible, a DEL key-down with the cursor at position 0 removes
        // the reply. Returning false lets the EditText still handle the key.
        mEditText!!.setOnKeyListener { view, i, keyEvent ->
            if (mLayoutReplyText!!.visibility == View.VISIBLE) run {
                if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                    if (mEditText!!.selectionStart == 0 && i == KeyEvent.KEYCODE_DEL) {
                        Logger.t(TAG).d("onKey KEYCODE_DEL remove reply text")
                        removeReplyText()
                    }
                }
            }
            return@setOnKeyListener false
        }
        mIvMore!!.setOnClickListener(this)
        mBtnKeyboard!!.setOnClickListener(this)
        mBtnVoice!!.setOnClickListener(this)
        mVoicePanel?.setOnTouchListener(mVoiceTouchListener)
        // From MORE, the panels are swapped in place without updateView, so layout_bottom and the
        // keyboard state stay as they are. From any other mode, this toggles between COMMON and
        // TEXT through updateView.
        findViewById<FrameLayout>(R.id.fl_common).setOnThrottleClickListener(){
            if (inputMode == InputMode.MORE){
                inputMode = InputMode.COMMON
                mLayoutMore?.visibility = View.GONE
                mLayoutCommon?.visibility = View.VISIBLE
            }else{
                if (inputMode != InputMode.COMMON){
                    updateView(InputMode.COMMON)
                }else {
                    // 如果再次点加号，用于关闭常用语句面板
                    updateView(InputMode.TEXT)
                }
            }

        }
        // Caps saved phrases at 30 with a toast. Adding is left to the host, and the new phrase
        // comes back through onChatCommonChange.
        findViewById<DrawableTextView>(R.id.tv_add_common).setOnThrottleClickListener() {
            if (mCardChatCommonList.size >= 30){
                ToastUtils.show(StringUtils.getString(R.string.chat_input_panel_common_maxcount_tip,30))
                return@setOnThrottleClickListener
            }
            iInputPanelView?.onCommonAddClick()
        }
        findViewById<DrawableTextView>(R.id.tv_manage_common).setOnThrottleClickListener() {
            ArouterUtils.toManageCommon(it.context)
        }

        // The sign-in row is shown or hidden by updateSignViews; the tap is passed to the host.
        findViewById<LinearLayout>(R.id.ll_sign).setOnThrottleClickListener() {
            iInputPanelView?.onClickGroupSignDetail()
        }
    }

    /**
     * Mode in force before the last change made by updateView. It is used to tear down that mode's
     * views when inputMode is NONE.
     */
    private var preInputMode = InputMode.NONE
    /**
     * Direct writes here, as done in several click handlers, change the mode without hiding or
     * showing any panel.
     */
    var inputMode = InputMode.NONE

    /**
     * Does nothing when the mode is unchanged. Switching to TEXT is refused while the host reports
     * sendDisabled. Otherwise the old mode's views are torn down, the new mode's views are shown,
     * and both mode fields are updated. Example: from MORE to TEXT, the bottom container and grid
     * are hidden, the bar is placed above the keyboard, the edit text takes focus and the keyboard
     * is requested.
     */
    fun updateView(mode: InputMode) {
        LogUtil.debug(this, "updateView mode:===" + mode + "==inputMode:===" + inputMode)
        if (mode != inputMode) {
            if (mode == InputMode.TEXT) {
                // Returning here leaves inputMode unchanged, so a later updateView(TEXT) is tried
                // again in full.
                if (iInputPanelView != null && iInputPanelView!!.sendDisabled()) {
                    return
                }
            }

            //离开之前的状态
            leavingCurrentState(inputMode, mode)

            // Each entry branch runs after leavingCurrentState(inputMode, mode) above.
            when (mode) {
                InputMode.TEXT -> {
                    //进入文本状态
                    if (inputMode == InputMode.NONE)
                        // Leaving NONE does nothing, so preInputMode's views are torn down
                        // instead. At start both fields are NONE and this is a no-op.
                        leavingCurrentState(preInputMode, mode)

                    // The top margin is computed before the keyboard shows, so the bar moves to
                    // where the keyboard will leave room for it.
                    setEditTextMarginTopState()
                    // showSoftInput is called only if focus was actually granted; SHOW_IMPLICIT
                    // makes it a non-forced request.
                    if (mEditText!!.requestFocus()) {
                        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT)
                    }

                    // Sets the send and more buttons for text already present, since no
                    // text-change event fires on a mode switch. Blank text counts as empty here,
                    // while afterTextChanged checks only the length.
                    mBtnSend?.visibility = if (mEditText?.text?.toString().isNullOrBlank()) View.GONE else View.VISIBLE
                    mIvMore?.visibility = if (mEditText?.text?.toString().isNullOrBlank()) View.VISIBLE else View.GONE
                }

                InputMode.MORE -> {
                    if (inputMode == InputMode.NONE)
                        leavingCurrentState(preInputMode, mode)

                    // layout_bottom is the container the feature grid and phrase list show in.
                    mLayoutBottom?.visibility = View.VISIBLE
                    mLayoutMore?.visibility = View.VISIBLE
                }

                InputMode.COMMON -> {
                    if (inputMode == InputMode.NONE)
                        leavingCurrentState(preInputMode, mode)

                    mLayoutBottom?.visibility = View.VISIBLE
                    mLayoutCommon?.visibility = View.VISIBLE
                }

                InputMode.VOICE -> {
                    if (inputMode == InputMode.NONE)
                        leavingCurrentState(preInputMode, mode)

                    // Voice mode drops any pending reply and replaces the edit text and its
                    // background with the hold-to-talk panel.
                    removeReplyText()
                    mVoicePanel?.visibility = View.VISIBLE
                    mBgInput?.visibility = View.GONE
                    mEditText?.visibility = View.GONE
                    mBtnVoice?.visibility = View.GONE
                    mBtnKeyboard?.visibility = View.VISIBLE
                    mBtnSend?.visibility = View.GONE
                    mIvMore?.visibility = View.VISIBLE
                }

                else -> {
                }
            }


            // preInputMode is recorded before inputMode is overwritten, so it keeps the mode just
            // left.
            preInputMode = inputMode
            inputMode = mode
        }

    }

    /***
     *@desc 处理离开原状态时的界面变化
     */
    private fun leavingCurrentState(oriMode: InputMode, mode: InputMode) {
        // Only hides what the old mode showed; the new mode's views are shown by updateView's
        // caller branch. Leaving TEXT also hides the keyboard and, when the target is COMMON or
        // MORE, shows that panel straight away.
        when (oriMode) {

            //仅仅处理离开这些状态的逻辑

            InputMode.TEXT -> {
                KeyboardUtils.hideSoftInput(mEditText!!)
                if (mode == InputMode.COMMON || mode == InputMode.MORE) {
                    // Recomputes the top margin only while the keyboard is up, so the panel takes
                    // the room the keyboard is giving up.
                    if (isKeyboardShowing) {
                        setEditTextMarginTopState()
                    }
                    if (mode==InputMode.COMMON){
                        mLayoutCommon!!.visibility = View.VISIBLE
                    }else{
                        mLayoutMore!!.visibility = View.VISIBLE
                    }
                }
            }

            InputMode.MORE -> {
                mLayoutBottom?.visibility = View.GONE
                mLayoutMore?.visibility = View.GONE
            }


            InputMode.COMMON -> {
                mLayoutBottom?.visibility = View.GONE
                mLayoutCommon?.visibility = View.GONE
            }

            InputMode.VOICE -> {
                // Leaving VOICE for NONE keeps the voice panel on screen.
                if (mode == InputMode.NONE) return

                mVoicePanel?.visibility = View.GONE
                mBgInput?.visibility = View.VISIBLE
                mEditText?.visibility = View.VISIBLE
                mBtnVoice?.visibility = View.VISIBLE
                mBtnKeyboard?.visibility = View.GONE
            }

            else -> {
            }
        }
    }
    /**
     * Set only in onSoftKeyShow and onSoftKeyDismiss, so it is accurate only if the host calls
     * both.
     */
    private var isKeyboardShowing = false

    /**
     * Null until setIInputPanelView is called. updateVoiceView's release path dereferences it with
     * `!!`, so it must be set before the voice panel is used.
     */
    private var iInputPanelView: IChatInputPanelView? = null
    private var mTopSpace: Space? = null
    private var mEditText: EditText? = null
    private var mBtnSend: TextView? = null
    private var mIvMore: ImageView? = null
    private var mLayoutMore: View? = null
    private var mLayoutBottom: View? = null
    private var mBtnKeyboard: ImageView? = null
    private var mBtnVoice: ImageView? = null
    private var mVoicePanel: TextView? = null
    private var mBgInput: View? = null
    private var mSpace: Space? = null
    private var mLayoutReplyText: View? = null
    private var mTvReplyText: TextView? = null
    private var mChatReplyInfo: ChatReplyInfo? = null

    // 常用高频语句布局。
    private var mLayoutCommon: View? = null
    // 常用高频语句
    private var mCommonRecyclerView: RecyclerView? = null
    // 其它功能按钮
    private var mRvMore: RecyclerView? = null
    /**
     * 7 dp in pixels, set in initView.
     */
    private var mSpaceLPMarginTop: Int = 0
    private var mEditTextMarginTop: Int = 0

    /**
     * 语音操作是否按下状态。
     */
    private var isHoldVoiceBtn = false
    /**
     * Touch y of ACTION_DOWN in the voice panel's own coordinates; ACTION_MOVE compares against
     * it.
     */
    private var voiceDownY: Float = 0.toFloat()
    /**
     * Once armed, endSendVoice is skipped on release and cancelSendVoice reports the cancel
     * instead.
     */
    private var isVoiceEventCancel: Boolean = false//是否取消发送语音
    private var mVoiceTouchListener: VoiceTouchListener? = null

    /**
     * Upward drag distance in pixels that arms the cancel.
     */
    private val VOICE_CANCEL_Y = 200f

    /**
     * Request code passed to requestPermissions in requestAudio.
     */
    private val REQUEST_CODE_ASK_PERMISSIONS = 100

    /**
     * Marker used by every mention check and insertion in this class.
     */
    private val AT_MARK = "@"

    /**
     * Every host callback in this class goes through the view set here; passing null turns most
     * actions into no-ops.
     */
    fun setIInputPanelView(iView: IChatInputPanelView?) {
        iInputPanelView = iView
    }

    /**
     * setText fires the TextWatcher callbacks, so the send and more buttons update too.
     */
    fun setText(text: String) {
        mEditText!!.setText(text)

    }

    fun insertAvatarLongClickAt(user: Conversation?) {
        if (user != null) {
            try {
                val userName: String? = user.name.orDefault()
                var inputContent = mEditText!!.getText().toString()
                mAtInputStartIndex = mEditText!!.getSelectionStart()
                val leftPart = inputContent.substring(0, mAtInputStartIndex)
                val rightPart = inputContent.substring(mAtInputStartIndex)
                inputContent = leftPart + AT_MARK + userName + " " + rightPart
                mEditText!!.setText(inputContent)

                val atLength = AT_MARK + userName + " "
                var end = mAtInputStartIndex + atLength.length
                mEditText!!.setSelection(end)

                user.at_start = mAtInputStartIndex
                user.at_end = end
                mAtContactList.add(user)
                // The keyboard is requested after 80 ms, and only if it is not already reported as
                // showing.
                if (!isKeyboardShowing) {
                    mEditText!!.showKeyboardDelayed(80L)

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Dispatches on `which`: -1 and 150 come from the phrase-list binder, and the function
     * constants cover picking, capturing, phrases and the host's other actions.
     */
    override fun onAdapterItemClick(position: Int, which: Int, data: Any) {
        when (which) {
            -1 -> {
                // A tapped phrase replaces the text, unless the text contains @, in which case it
                // is appended. Example: "@Ann " becomes "@Ann ok", while "hello" becomes "ok".
                if (data is ChatCommon) { // 常用高频语句的实体
                    if (iInputPanelView != null) {
                        if (iInputPanelView!!.sendDisabled()) return
                    }
                    mEditText?.let {
                        val chatText = it.text.toString()
                        if (chatText.contains("@")) {
                            it.setText(chatText.plus(data.text))
                        } else {
                            it.setText(data.text)
                        }
                    }
                }
            }
            // Removes the phrase at the reported position, animates its removal and saves the
            // whole list to SP.Common.languages.
            150 -> {
                if (data is ChatCommon) { // 常用高频语句的实体
                    mCardChatCommonList.removeAt(position)
                    mCommonAdapter.notifyItemRemoved(position)
                    SP.Common.languages = mCardChatCommonList
                }
            }
            // Nothing happens when no host is set or sending is disabled.
            CHAT_INPUT_PANEL_FUNCTION_PICK -> {
                if (iInputPanelView != null) {
                    if (iInputPanelView!!.sendDisabled()) return
                    iInputPanelView!!.sendPickMessage()
                }
            }
            CHAT_INPUT_PANEL_FUNCTION_CAPTURE -> {
                if (iInputPanelView != null) {
                    if (iInputPanelView!!.sendDisabled()) return
                    iInputPanelView!!.sendPhotoMessage()
                }
            }
            // Unlike the fl_common handler, the MORE branch here leaves mLayoutMore's visibility
            // untouched.
            CHAT_INPUT_PANEL_FUNCTION_COMMON -> {
                // 如果点击常用，表示在"更多"显示状态下, 切换到"常用高频语句",
                // 如果当前已经是常用高频语句显示状态下，表示切换到"键盘"模式。
                if (inputMode == InputMode.MORE) {
                    inputMode = InputMode.COMMON
                    mLayoutCommon?.visibility = View.VISIBLE
                } else {
                    if (inputMode != InputMode.COMMON){
                        updateView(InputMode.COMMON)
                    }else {
                        // 如果再次点加号，用于关闭常用语句面板
                        updateView(InputMode.TEXT)
                    }
                }
            }
            // These three forward to the host without checking sendDisabled.
            CHAT_INPUT_PANEL_FUNCTION_DATABASE -> {
                iInputPanelView?.onToDatabaseClick()
            }
            CHAT_INPUT_PANEL_FUNCTION_POST_QA -> {
                iInputPanelView?.onPostQaClick()
            }
            CHAT_INPUT_PANEL_FUNCTION_HW -> {
                iInputPanelView?.onHWClick()
            }
        }
    }

    /**
     * Matches phrases by id and reacts by evt.action. Action 2 removes the match. Action 1 updates
     * its text and rebinds only a visible row. Action 3 reloads from SP.Common.languages. Any
     * other action appends evt.common and saves a copy of the list.
     */
    fun onChatCommonChange(evt: ChatCommonEvt) {
        if (evt.action == 2) { // 删除
            var index: Int = -1
            for ((listIndex,commonItem) in mCardChatCommonList.withIndex()){
                if (commonItem.id == evt.common.id){
                    index = listIndex
                    break;
                }
            }
            // An id not in the list changes nothing.
            if (index >= 0){
                mCardChatCommonList.removeAt(index)
                // 通知刷新
                mCommonAdapter.notifyDataSetChanged()
            }
        }else if (evt.action == 1) { // 修改
            var index: Int = -1
            for ((listIndex,commonItem) in mCardChatCommonList.withIndex()){
                if (commonItem.id == evt.common.id){
                    index = listIndex
                    break;
                }
            }
            if (index >= 0){
                // For an edit, the row is rebound directly if visible; an off-screen row shows the
                // new text when it is bound again.
                val chatCommon = mCardChatCommonList.getOrNull(index) ?: return
                // 更新实体
                chatCommon.text = evt.common.text
                // 通知视图更新
                (mCommonRecyclerView?.findViewHolderForAdapterPosition(index) as? ChatCommonCardViewBinder.ViewHolder)?.bindView(chatCommon)
            }
        }else if (evt.action == 3){ //重新加载
            // When nothing is stored, the current list is kept as is.
            SP.Common.languages?.also {
                mCardChatCommonList.clear()
                mCardChatCommonList.addAll(it)
                mCommonAdapter.notifyDataSetChanged()
            }
        }else {
            // 添加
            mCardChatCommonList.add(evt.common)
            // 通知刷新
            mCommonAdapter.notifyDataSetChanged()
            // 序列化存储到本地
            val list = ArrayList(mCardChatCommonList)
            // Saving a new ArrayList stores a snapshot separate from the adapter's list.
            SP.Common.languages = list
        }
    }

    /**
     * Shows the reply preview, pushes mSpace down by mSpaceLPMarginTop and keeps the info for
     * send. Switching to TEXT is posted 200 ms later on the edit text and skipped if already in
     * TEXT.
     */
    fun updateReplyText(chatReplyInfo: ChatReplyInfo) {
        val layoutParams = mSpace!!.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(layoutParams.leftMargin, mSpaceLPMarginTop, layoutParams.rightMargin, layoutParams.bottomMargin)
        mSpace!!.layoutParams = layoutParams
        mLayoutReplyText?.visibility = View.VISIBLE
        mTvReplyText!!.text = chatReplyInfo.text
        mChatReplyInfo = chatReplyInfo
        mEditText!!.postDelayed( Runnable {
            if (inputMode != InputMode.TEXT) {
                updateView(InputMode.TEXT)
            }
        }, 200)

    }

    /**
     * Undoes updateReplyText. With mChatReplyInfo null, send goes out as a plain message.
     */
    fun removeReplyText() {
        val layoutParams = mSpace!!.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin)
        mSpace!!.layoutParams = layoutParams
        mLayoutReplyText?.visibility = View.GONE
        mTvReplyText!!.text = ""
        mChatReplyInfo = null
    }

    /**
     * Send builds a reply when mChatReplyInfo is set and skips blank reply text. Otherwise
     * sendTextMessage is called without reading the text here.
     */
    override fun onClick(v: View) {
        val activity = context as Activity
        when (v.id) {
            R.id.btn_send -> {
                //判断是回复消息还是一般消息
                if (iInputPanelView != null) {
                    if (iInputPanelView!!.sendDisabled()) return
                    if (mChatReplyInfo != null) {
                        val replyText = mEditText!!.text.toString()
                        if (LangStringUtils.isNotBlank(replyText)) {
                            mChatReplyInfo!!.reply_text = replyText
                            iInputPanelView!!.sendTextReplyMessage(mChatReplyInfo)
                        }
                    } else {
                        iInputPanelView?.sendTextMessage()
                    }
                }
            }
            // The keyboard button leaves voice mode by switching to TEXT, unless sending is
            // disabled.
            R.id.btn_keyboard -> run {//显示键盘
                if (iInputPanelView != null) {
                    if (iInputPanelView!!.sendDisabled()) return
                }
                updateView(InputMode.TEXT)
            }
            // From COMMON, the mode swaps in place to MORE. From MORE, it goes back to TEXT, and
            // from any other mode it opens MORE. The phrase list is hidden afterwards in every
            // case, since neither path above hides it.
            R.id.iv_more -> {
                // 点击[更多]按钮，从输入键盘切到[更多]功能面板
                if (inputMode == InputMode.COMMON) {
                    // 点击"更多"图标，从"常用高频语句"切换到[更多]功能面板
                    inputMode = InputMode.MORE
                    mLayoutMore?.visibility = View.VISIBLE
                } else {
                    // 在[更多]功能面板显示时再次点击切回键盘，否则打开[更多]功能面板
                    updateView(if (inputMode == InputMode.MORE) {
                        InputMode.TEXT
                    } else {
                        InputMode.MORE
                    })
                }
                // 隐藏"常用高频语句"界面
                mLayoutCommon?.visibility = View.GONE
            }
            // Voice mode is entered only from the host's permission callback, so a denied request
            // leaves the mode unchanged.
            R.id.btn_voice -> {
                if (iInputPanelView != null) {
                    if (iInputPanelView!!.sendDisabled()) return
                    iInputPanelView?.requestAudioPermission {
                        updateView(InputMode.VOICE)
                    }
                }

            }
            else -> {
            }
        }
    }

    /**
     * Maps card types to host actions (1 photo, 0 pick, 5 shortcut phrase, 2 live, 4 sign) after a
     * sendDisabled check. Unknown types are ignored.
     */
    override fun onClickBottomFeatureItem(card: ChatBottomFeature) {
        when (card.type) {
            1 ->  {
                if (iInputPanelView != null) {
                    if (iInputPanelView!!.sendDisabled()) return
                }
                iInputPanelView?.sendPhotoMessage()
            }
            0 ->  {
                if (iInputPanelView != null) {
                    if (iInputPanelView!!.sendDisabled()) return
                }
                iInputPanelView?.sendPickMessage()
            }
            5 ->  {
                if (iInputPanelView != null) {
                    if (iInputPanelView!!.sendDisabled()) return
                }
                iInputPanelView?.openShortcutPhrase()
            }
            2 ->  {
                if (iInputPanelView != null) {
                    if (iInputPanelView!!.sendDisabled()) return
                }
                iInputPanelView?.startLive()
            }
            4 ->  {
                if (iInputPanelView != null) {
                    if (iInputPanelView!!.sendDisabled()) return
                }
                iInputPanelView?.openSign()
            }
        }
    }

    // 全量更新
    fun teacherRoleFuncDisplay(teacher: Boolean = true){
        // Full rebuild of the feature grid; with the default true, the teacher-only cards are
        // included.
        assembleChatBottomFeatures(teacher)
    }

    /**
     * Gaining focus is how tapping the edit text leaves MORE or COMMON. Losing focus does nothing,
     * and onSoftKeyDismiss clears focus so the next tap fires this again.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            updateView(InputMode.TEXT)
        }
    }

    /**
     * Any non-empty text, whitespace included, shows send in place of more.
     */
    override fun afterTextChanged(s: Editable) {
        Logger.t(TAG).d("afterTextChanged s=$s")
        if (s.length > 0) {
            //显示发送按钮
            mBtnSend?.visibility = View.VISIBLE
            //隐藏右边更多按钮
            mIvMore?.visibility = View.GONE
        } else {
            mBtnSend?.visibility = View.GONE
            mIvMore?.visibility = View.VISIBLE
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        Logger.t(TAG).d("beforeTextChanged s=$s, start=$start, count=$count, after=$after")
        try {
            if (CollectionUtils.isNotEmpty(mAtContactList)) {
                if (after == 0 && count == 1) {
                    val curContent = s.toString()
                    if (curContent.contains(AT_MARK)) {
                        val subStr = curContent.substring(start, start + count)
                        if (" " == subStr) {
                            val lastAtIndex = curContent.lastIndexOf(AT_MARK)
                            Logger.t(TAG).d("lastAtIndex=$lastAtIndex")
                            // Requires at least one character between the @ and the deleted space.
                            if (lastAtIndex < start - 1) {
                                val subString = curContent.substring(lastAtIndex, start)
                                Logger.t(TAG).d("subString=$subString")
                                if (!subString.contains(" ")) {
                                    // 只有删除的是某个@人员时才整体删除
                                    var atContact: Conversation? = null
                                    for (i in mAtContactList) {
                                        if (subString == AT_MARK + i.name!!) {
                                            atContact = i
                                            break
                                        }
                                    }
                                    // An @-word that matches no tracked contact is deleted as a
                                    // normal character.
                                    if (atContact == null) return
                                    mAtContactList.remove(atContact)

                                    val leftStr = curContent.substring(0, lastAtIndex)
                                    val rightStr = curContent.substring(start + count)
                                    val targetStr = leftStr + rightStr
                                    mEditText!!.setText(targetStr)
                                    mEditText!!.setSelection(lastAtIndex)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        Logger.t(TAG).d("onTextChanged s=$s, start=$start, count=$count, before=$before")
        if (count > 0) {
            try {
                val currContent = s.toString()
                if (currContent.isNotEmpty()) {
                    if (currContent.contains(AT_MARK)) {
                        val currentInputStr = currContent.substring(start, start + count)
                        if (LangStringUtils.isNotBlank(currentInputStr)) {
                            if (currentInputStr.lastIndexOf(AT_MARK) == currentInputStr.length - 1) {
                                if (iInputPanelView != null) {
                                    mAtInputStartIndex = start
                                    mAtInputCount = count
                                    iInputPanelView!!.onInputAtMark(start, count)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    }

    /**
     * Clears the text (the watchers fire), the @ index and count, and every tracked mention.
     */
    fun resetText() {
        setText("")
        resetAtParam()
        mAtContactList.clear()
    }

    private fun resetAtParam() {
        mAtInputStartIndex = 0
        mAtInputCount = 0
    }

    /**
     * On API 23 and above, a non-zero checkSelfPermission (0 means granted) triggers a request
     * with code 100 and returns false. Below 23 it always returns true.
     */
    private fun requestAudio(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT >= 23) {
            val checkSelfPermission = activity.checkSelfPermission("android.permission.RECORD_AUDIO")
            Logger.t(TAG).d("requestAudio checkSelfPermission hasPermission=$checkSelfPermission")
            if (checkSelfPermission != 0) {
                activity.requestPermissions(arrayOf("android.permission.RECORD_AUDIO"), REQUEST_CODE_ASK_PERMISSIONS)
                Logger.t(TAG).d("requestAudio no permission")
                return false
            }
        }
        Logger.t(TAG).d("requestAudio already have permission")
        return true
    }

    fun setInputAtContactName(conversationInfo: Conversation?) {
        if (conversationInfo != null) {
            try {
                val userName = conversationInfo.name.orDefault()
                val inputContent = mEditText?.getText()?.toString().orDefault()


                // Each guard below repeats onTextChanged's check against the current text, so a
                // deleted @ stops the insert.
                if (LangStringUtils.isNotBlank(inputContent)) {
                    if (inputContent.contains(AT_MARK)) {
                        if (mAtInputCount > 0) {
                            val currentInputStr = inputContent.substring(mAtInputStartIndex, mAtInputStartIndex + mAtInputCount)
                            if (LangStringUtils.isNotBlank(currentInputStr)) {
                                if (currentInputStr.lastIndexOf(AT_MARK) == currentInputStr.length - 1) {
                                    val leftPart = inputContent.substring(0, mAtInputStartIndex)
                                    val rightPart = inputContent.substring(mAtInputStartIndex + mAtInputCount, inputContent.length)

                                    var currInputContent = leftPart + currentInputStr + userName + " " + rightPart
                                    mEditText!!.setText(currInputContent)


                                    //计算插入后光标位置
                                    val length = (currInputContent.substring(0, mAtInputStartIndex) +
                                            currentInputStr + userName + " ").length

                                    mEditText!!.setSelection(length)
                                    conversationInfo.at_start = mAtInputStartIndex
                                    conversationInfo.at_end = length
                                    mAtContactList.add(conversationInfo)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    val atContactListAndClear: List<Conversation>? get() {
        val contentText = text
        var list: ArrayList<Conversation>? = null
        if (CollectionUtils.isNotEmpty(mAtContactList)) {
            list = ArrayList()
            for (conversationInfo in mAtContactList) {
                if (contentText.contains(AT_MARK + conversationInfo.name + " ")) {
                    list.add(conversationInfo)
                }
            }
        }
        mAtContactList.clear()
        return list
    }

    /**
     * Requires initView to have run; it reads the edit text through `!!`.
     */
    val text: String
        get() = mEditText!!.text.toString()

    val editTextView: EditText
        get() = mEditText!!

    /**
     *@desc 根据键盘高度计算输入区域的上边距，使其位于键盘上方
     */
    private fun setEditTextMarginTopState() {
        // Places the bar by a top margin. Example: screen 2400, status bar 80, keyboard 820, edit
        // box 144, top space gone and no navigator gives 1356. The bar's layoutParams must be
        // ConstraintLayout.LayoutParams, or the cast throws.
        var keyboardHeight = getKeyboardHeight()

        //用屏幕高度 - 状态栏高度 - 键盘高度 - 编辑框高度 - 顶部区域高度 - 导航栏高度
        var marginTop = ScreenUtils.getScreenHeight() - StatusBarUtil.getStatusBarHeight(getActivity()) -
                keyboardHeight - getEditTextHeight()  - getEditTopHeight() - getCurNavigatorHeight()
        Logger.t(TAG).d("setEditTextMarginTopState marginTop=$marginTop" + ", getTop()=" + top)

        // Clearing the bottom anchor and anchoring to the parent's top makes topMargin alone
        // decide the position.
        var params = layoutParams as ConstraintLayout.LayoutParams
        params.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.topMargin = marginTop
        requestLayout()
    }

    /**
     * Gives the phrase list and the feature grid the current keyboard height. A height is written
     * only when a panel's params are ConstraintLayout.LayoutParams.
     */
    private fun setLayoutCommonHeight() {
        val keyboardHeight = getKeyboardHeight()
        LogUtil.debug(this, "setLayoutCommonHeight keyboardHeight :===$keyboardHeight")
        var commonParams = mLayoutCommon?.layoutParams as? ConstraintLayout.LayoutParams
        commonParams?.height = keyboardHeight
        mLayoutCommon?.layoutParams = commonParams
        mLayoutCommon?.requestLayout()

        var moreParams = mLayoutMore?.layoutParams as? ConstraintLayout.LayoutParams
        moreParams?.height = keyboardHeight
        mLayoutMore?.layoutParams = moreParams
        mLayoutMore?.requestLayout()
    }

    /**
     *@desc  输入区域置底
     */
    fun setEditTextAlignParentBottom() {
        Logger.t(TAG).d("setEditTextAlignParentBottom")
        var params = layoutParams as ConstraintLayout.LayoutParams
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        params.topToTop = ConstraintLayout.LayoutParams.UNSET
        params.topMargin = 0
        requestLayout()
    }

    /**
     *@desc 禁言或者群聊拉黑时，更新输入区域的显示状态
     */
    fun updateBlockStatusViews() {
        LogUtil.debug(this, "updateBlockStatusViews")
        //最新的群消息发送限制状态。
        val isGroupManager = iInputPanelView?.isGroupManager.orDefault()
        val isChatDisabledStatus = iInputPanelView?.sendDisabled(false).orDefault()
        val isChatDisabledBlockStatus = iInputPanelView?.sendDisabledBlock().orDefault()

        //如果是群聊，并且是群成员身份(非管理员)
        //根据是否关于禁言，显示禁言状态的UI
        if (isChatDisabledStatus && !isGroupManager) {
            val blockHintText = StringUtils.getString(if (isChatDisabledBlockStatus) {
                R.string.group_chat_is_block
            } else {
                R.string.group_chat_is_shutup
            })

            //清空输入并隐藏键盘
            mEditText?.setText(null)
            // The keyboard is hidden before the edit text is disabled.
            KeyboardUtils.hideSoftInput(mEditText!!)
            mEditText?.gravity = Gravity.CENTER
            mEditText?.hint = blockHintText
            mEditText?.isEnabled = false

            //移除回复并重置语音面板
            removeReplyText()
            // Resets the hold and cancel flags and the panel visuals without telling the host.
            cancelByVoiceAutoSended()
            mVoicePanel?.clearFocus()
            mVoicePanel?.isEnabled = false
            mVoicePanel?.typeface = Typeface.DEFAULT
            mVoicePanel?.text = blockHintText
            mVoicePanel?.setTextColor(ColorUtils.getColor(R.color.c_999999))

        } else {
            //启用按钮
            mEditText?.gravity = Gravity.TOP or Gravity.START
            mEditText?.hint = null
            mEditText?.isEnabled = true
            mVoicePanel?.isEnabled = true
            mVoicePanel?.typeface = Typeface.DEFAULT_BOLD
            // process=false only redraws the panel, so no recording is started or ended here.
            updateVoiceView(false)
            mVoicePanel?.setTextColor(ColorUtils.getColor(R.color.c_666666))
        }
    }

    /**
     * Adds the navigator height only when the host has set showNavigator.
     */
    private fun getCurNavigatorHeight(): Int {
        return if (showNavigator) navigatorHeight else 0
    }

    /**
     * Before layout the height is 0, so 48 dp is used instead.
     */
    private fun getEditTextHeight(): Int {
        return  mEditText?.height.intOrDefault() .let {
            if (it <= 0) SizeUtils.dp2px(48f) else it
        }
    }

    /**
     * 40 dp stands in when the space has not been laid out, and it counts as 0 unless the space is
     * VISIBLE.
     */
    private fun getEditTopHeight(): Int {
        return  mTopSpace?.height.intOrDefault() .let {
            val height = if (it <= 0) SizeUtils.dp2px(40f) else it
            if (mTopSpace?.visibility == VISIBLE){
                height
            }else{
                0
            }

        }
    }

    /**
     * Prefers the height difference from SoftKeyNavigatorListener when it is above 100 px.
     * Otherwise it uses the companion's estimate, which itself falls back to the saved height.
     */
    private fun getKeyboardHeight(): Int {
        val heightDiff = SoftKeyNavigatorListener.mHeightDiff
        return if (heightDiff <= 100) getKeyboardHeight(getActivity()) else heightDiff
    }

    /**
     * Bottom-anchors the bar and resizes both panels to the newly measured keyboard height.
     */
    fun onSoftKeyShow() {
        Logger.t(TAG).d("onSoftKeyShow")
        isKeyboardShowing = true
        setEditTextAlignParentBottom()

        setLayoutCommonHeight()
    }

    /**
     * Clearing focus lets a later tap on the edit text fire onFocusChange again.
     */
    fun onSoftKeyDismiss() {
        Logger.t(TAG).d("onSoftKeyDismiss")
        isKeyboardShowing = false
        setEditTextAlignParentBottom()
        mEditText!!.clearFocus()
    }

    /**
     * Puts the panel back to the idle "press to talk" look.
     */
    fun cancelByVoiceAutoSended() {
        isHoldVoiceBtn = false
        isVoiceEventCancel = false
        mVoicePanel!!.text = resources.getString(R.string.chat_voice_press_talk)
        mVoicePanel!!.background = resources.getDrawable(R.drawable.shape_chat_voice_panel)
    }

    /**
     * Holding shows the darker "release to send" look and, with process, starts recording. Not
     * holding restores the idle look and, with process, ends recording unless the cancel is armed.
     */
    private fun updateVoiceView(process: Boolean = true) {
        if (isHoldVoiceBtn) {
            mVoicePanel!!.background = resources.getDrawable(R.drawable.shape_chat_voice_panel_darker)
            mVoicePanel!!.text = resources.getString(R.string.chat_voice_release_send)
            if (process) {
                iInputPanelView?.startSendVoice()
            }
        } else {
            mVoicePanel!!.text = resources.getString(R.string.chat_voice_press_talk)
            mVoicePanel!!.background = resources.getDrawable(R.drawable.shape_chat_voice_panel)
            if (process && !isVoiceEventCancel)
                iInputPanelView!!.endSendVoice()
        }
    }

    /**
     * 上滑取消语音输入
     */
    private fun cancelSendVoice() {
        // Disarms the flag before calling the host, so a cancel is reported at most once per
        // arming.
        Logger.t(TAG).d("cancelSendVoice")
        if (isVoiceEventCancel) {
            isVoiceEventCancel = false
            iInputPanelView?.cancelSendVoice()
        }
    }

    /**
     * The panel text and the host are updated together on each change of the cancel state.
     */
    private fun updateVoiceCancelState() {
        if (isVoiceEventCancel) {
            mVoicePanel!!.text = resources.getString(R.string.str_chat_roomer_info_cancel)
        } else {
            mVoicePanel!!.text = resources.getString(R.string.chat_voice_release_send)
        }
        iInputPanelView?.updateVoiceCancelState(isVoiceEventCancel)
    }

    /**
     * Refocuses only while the keyboard is up and the field has lost focus; gaining focus then
     * switches to TEXT through onFocusChange.
     */
    fun requestInputFocus() {
        if (isKeyboardShowing && mEditText?.isFocused.orDefault().not()) {
            mEditText?.requestFocus()
        }
    }

    /**
     * Removes the focus, text and key listeners that initListener attached.
     */
    override fun onDetachedFromWindow() {
        mEditText?.onFocusChangeListener = null
        mEditText?.removeTextChangedListener(this)
        mEditText?.setOnKeyListener(null)
        super.onDetachedFromWindow()

    }


    /**
     * The type-0 card is always first; teachers also get 2, 4 and 5, in that grid order. The
     * default is false here, while teacherRoleFuncDisplay defaults to true.
     */
    private fun assembleChatBottomFeatures(teacher:Boolean = false){
        mChatFeatureCards.clear()
        mChatFeatureCards.add(ChatBottomFeature(0))
        if (teacher){
            mChatFeatureCards.add(ChatBottomFeature(2))
            mChatFeatureCards.add(ChatBottomFeature(4))
            mChatFeatureCards.add(ChatBottomFeature(5))
        }
        mChatFeatureAdapter.notifyDataSetChanged()
    }

    /**
     * Reloads from storage and replaces the whole list.
     */
    private fun assembleChatCommonCardList(){
        mCardChatCommonList.clear()
        SP.Common.languages?.also { mCardChatCommonList.addAll(it) }
        mCommonAdapter.notifyDataSetChanged()
    }

    /**
     * The sign group shows only for a non-null sign with status 1. Its label depends on manager
     * first, then on sign.signed being 1.
     */
    fun updateSignViews(sign: GroupSignDetail?, manager: Boolean = false) {

        if (sign == null || sign.status != 1) {
            findViewById<Group>(R.id.group_sign)?.visibility = View.GONE
        }else {
            findViewById<Group>(R.id.group_sign)?.visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.tv_sign_status)?.text =
                    if (manager) "签到详情"
                    else if(sign.signed == 1) "已签到" else "签到"
            findViewById<AppCompatTextView>(R.id.tv_sign_count)?.text =
                    sign.count.toString()
        }
    }

    /**
     * Returning true for every event keeps the whole gesture on this panel.
     */
    inner class VoiceTouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                // Pressing starts recording right away through updateVoiceView.
                MotionEvent.ACTION_DOWN -> {
                    voiceDownY = event.y
                    Logger.t(TAG).d("VoiceTouchListener down y=$voiceDownY")
                    isHoldVoiceBtn = true
                    updateVoiceView()
                }

                MotionEvent.ACTION_MOVE -> {
                    val moveY = event.y
                    Logger.t(TAG).d("VoiceTouchListener move y=$moveY")
                    if (isHoldVoiceBtn) {
                        // y grows downward, so this is an upward drag of more than 200 px.
                        // Example: down at 500, move to 299 arms the cancel; moving to 300 does
                        // not.
                        if (moveY + VOICE_CANCEL_Y < voiceDownY) {
                            isVoiceEventCancel = true
                            updateVoiceCancelState()
                        } else {
                            if (isVoiceEventCancel) {
                                isVoiceEventCancel = false
                                updateVoiceCancelState()
                            }
                        }
                    }
                }
                // updateVoiceView ends recording only if the cancel is not armed, and
                // cancelSendVoice reports it only if it is. So exactly one of the two reaches the
                // host.
                MotionEvent.ACTION_UP -> {
                    Logger.t(TAG).d("VoiceTouchListener ACTION_UP isHoldVoiceBtn=$isHoldVoiceBtn\n isVoiceEventCancel$isVoiceEventCancel")
                    if (isHoldVoiceBtn) {
                        isHoldVoiceBtn = false
                        updateVoiceView()
                        if (isVoiceEventCancel) {
                            cancelSendVoice()
                        }
                    }
                }
                // A system cancel always drops the recording: cancel is armed first, so
                // updateVoiceView does not call endSendVoice and cancelSendVoice reports the
                // cancel.
                MotionEvent.ACTION_CANCEL -> {
                    Logger.t(TAG).d("VoiceTouchListener ACTION_CANCEL isHoldVoiceBtn=$isHoldVoiceBtn")
                    if (isHoldVoiceBtn) {
                        isHoldVoiceBtn = false
                        isVoiceEventCancel = true
                        updateVoiceView()
                        cancelSendVoice()
                    }
                }
            }
            return true
        }


    }

    /**
     * Only TEXT, VOICE, MORE, COMMON and NONE have branches in updateView and leavingCurrentState;
     * the other values fall into the empty else.
     */
    enum class InputMode {
        TEXT, VOICE, EMOTICON, MORE, COMMON, VIDEO, NONE
    }


}
