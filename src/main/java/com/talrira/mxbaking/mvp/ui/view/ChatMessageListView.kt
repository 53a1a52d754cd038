/*
 * Shows one chat conversation as a RecyclerView whose adapter reads the same CopyOnWriteArrayList
 * of cards that the other methods change. The list starts with a load-more card at index 0 and a
 * divider at the end. Older history goes in at index 1 through loadMsgs, and live messages go in
 * just before the divider through onNewMsgsReceive. The binders registered in registerCards report
 * taps and long presses back to this view, which turns them into popup menus, confirmation sheets,
 * media previews and presenter calls. The presenter is looked up through upperEvent on every use,
 * so paging and most actions do nothing until the host sets upperEvent.
 */
package com.talrira.mxbaking.mvp.ui.view

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ClipboardUtils
import com.afollestad.materialdialogs.customview.getCustomView
import com.blankj.utilcode.util.SizeUtils
import com.talrira.commonres.dialog.MultiSelctionListener
import com.talrira.commonres.dialog.MultiSelectionBottomSheet
import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonres.multitype.CardDividerItemInfoViewBinder
import com.talrira.commonres.ui.MxBaseActivity
import com.talrira.commonres.view.popup.ParentViewLocationInfo
import com.talrira.commonres.view.popup.PopupMenuView
import androidx.recyclerview.widget.DefaultItemAnimator
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.utils.BaseSPTools
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonsdk.utils.buildFilePathForName
import com.talrira.commonsdk.utils.isFileExisting
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.R
import com.talrira.commonservice.action.processAction
import com.talrira.commonservice.entity.ChatReplyInfo
import com.talrira.commonservice.entity.MediaModel
import com.talrira.commonservice.entity.ScoreForm
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.router.jumpXMediasPreviewActivity
import com.talrira.commonservice.utils.showMxDialog
import com.talrira.imsdk.entity.ChatMessage
import com.talrira.imsdk.entity.RevokeTipMsg
import com.talrira.imsdk.entity.msg.ChatCusMsg20000
import com.talrira.imsdk.entity.msg.ChatCusMsg20003
import com.talrira.imsdk.entity.msg.ChatCusMsg20004
import com.talrira.imsdk.entity.msg.ChatCusMsg20012
import com.talrira.imsdk.entity.msg.ChatCusMsg20016
import com.talrira.imsdk.entity.msg.ChatCusMsg20017
import com.talrira.imsdk.entity.msg.CourseScoreMessage
import com.talrira.imsdk.entity.msg.CustomImageMessage
import com.talrira.imsdk.entity.msg.GroupInfoChangeMessage
import com.talrira.imsdk.entity.msg.GroupTipMessage
import com.talrira.imsdk.entity.msg.ImageMessage
import com.talrira.imsdk.entity.msg.LocatorMessage
import com.talrira.imsdk.entity.msg.ReplyMessage
import com.talrira.imsdk.entity.msg.SystemMessage
import com.talrira.imsdk.entity.msg.TextMessage
import com.talrira.imsdk.entity.msg.UnknownChatMessage
import com.talrira.imsdk.entity.msg.VideoMessage
import com.talrira.imsdk.entity.msg.VoiceMessage
import com.talrira.imsdk.ui.binder.BaseChatViewHolder
import com.talrira.imsdk.ui.binder.ChatExpandCard
import com.talrira.imsdk.ui.binder.ChatExpandCardViewBinder
import com.talrira.imsdk.ui.binder.ChatLoadMoreBinder
import com.talrira.imsdk.ui.binder.ChatLoadMoreCard
import com.talrira.imsdk.ui.binder.ChatMsg20000LeftBinder
import com.talrira.imsdk.ui.binder.ChatMsg20000RightBinder
import com.talrira.imsdk.ui.binder.ChatMsg20003LeftBinder
import com.talrira.imsdk.ui.binder.ChatMsg20003RightBinder
import com.talrira.imsdk.ui.binder.ChatMsg20004LeftBinder
import com.talrira.imsdk.ui.binder.ChatMsg20004RightBinder
import com.talrira.imsdk.ui.binder.ChatMsg20012LeftBinder
import com.talrira.imsdk.ui.binder.ChatMsg20012RightBinder
import com.talrira.imsdk.ui.binder.ChatMsg20016LeftBinder
import com.talrira.imsdk.ui.binder.ChatMsg20016RightBinder
import com.talrira.imsdk.ui.binder.ChatMsg20017LeftBinder
import com.talrira.imsdk.ui.binder.ChatMsg20017RightBinder
import com.talrira.imsdk.ui.binder.ChatMsgCourseScoreBinder
import com.talrira.imsdk.ui.binder.ChatMsgCusImgLeftBinder
import com.talrira.imsdk.ui.binder.ChatMsgCusImgRightBinder
import com.talrira.imsdk.ui.binder.ChatMsgImgLeftBinder
import com.talrira.imsdk.ui.binder.ChatMsgImgRightBinder
import com.talrira.imsdk.ui.binder.ChatMsgLocatorBinder
import com.talrira.imsdk.ui.binder.ChatMsgReplyLeftBinder
import com.talrira.imsdk.ui.binder.ChatMsgReplyRightBinder
import com.talrira.imsdk.ui.binder.ChatMsgSysBinder
import com.talrira.imsdk.ui.binder.ChatMsgTextLeftBinder
import com.talrira.imsdk.ui.binder.ChatMsgTextRightBinder
import com.talrira.imsdk.ui.binder.ChatMsgUnknownLeftBinder
import com.talrira.imsdk.ui.binder.ChatMsgUnknownRightBinder
import com.talrira.imsdk.ui.binder.ChatMsgVideoLeftBinder
import com.talrira.imsdk.ui.binder.ChatMsgVideoRightBinder
import com.talrira.imsdk.ui.binder.ChatMsgVoiceLeftBinder
import com.talrira.imsdk.ui.binder.ChatMsgVoiceRightBinder
import com.talrira.imsdk.ui.binder.IChatAdapterClickListener
import com.talrira.imsdk.utils.imgElem
import com.talrira.imsdk.utils.original
import com.talrira.imsdk.utils.thumb
import com.talrira.imsdk.utils.videoElem
import com.talrira.mediagallery.zoompreview.entity.MediaBean
import com.talrira.mediagallery.zoompreview.widget.ZoomPreviewUtils
import com.talrira.mxbaking.mvp.presenter.ChatPresenter
import com.talrira.mxbaking.mvp.ui.fragment.ProfileDetailDialog
import com.orhanobut.logger.Logger
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMMessageStatus
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.conversation.ProgressInfo
import com.tencent.imsdk.ext.message.TIMMessageLocator
import com.talrira.commonsdk.image.ImageLoader2
import java.util.concurrent.CopyOnWriteArrayList
import com.talrira.imsdk.R as ImR
import com.talrira.log.R as LogR

/**
 * The view is its own click listener for every binder it registers, so each binder receives
 * this@ChatMessageListView and sends its callbacks back to the overrides below.
 */
class ChatMessageListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RecyclerView(context, attrs), IChatAdapterClickListener, ChatMsgLocatorBinder.Event, ChatExpandCardViewBinder.Event, ChatMsgCourseScoreBinder.Event {

    /**
     * Becomes true 300 ms after the first non-empty batch reaches loadMsgs. updateRightAvatars
     * does nothing until it is true.
     */
    var firstLoaded: Boolean = false

    /**
     * Kept so a new long press can dismiss the previous popup, and so detaching the view can
     * dismiss it too.
     */
    private var mPopupMenuView: PopupMenuView? = null

    /**
     * Holds messages and also non-message cards (load-more, divider, locator, expand, tips).
     * Because it is copy-on-write, loops such as forEachIndexed and indexOfFirst read a snapshot
     * while other methods change the list, and each add or remove copies the backing array.
     */
    internal val cardList = CopyOnWriteArrayList<Any>()
    /**
     * The adapter wraps this exact list instance, so every change to cardList must be followed by
     * a matching notify call or the adapter's positions drift.
     */
    internal val multiTypeAdapter = ChatListViewAdapter(cardList)
    /**
     * Always the card at index 0 while the list is intact. Its loading flag is the guard that
     * stops a second page request from starting while one is still running.
     */
    private val loadingMoreCard: ChatLoadMoreCard = ChatLoadMoreCard(false)
    /**
     * Added last in init, so new live messages are inserted at its index and push it down.
     */
    private val bottomDivider: CardDividerItemInfo by lazy {
        CardDividerItemInfo()
    }
    /**
     * The card count when only the load-more card and the divider are present. loadMsgs compares
     * against it to detect the first batch.
     */
    private val initCardSize = 2

    var upperEvent: UpperEvent? = null

    /**
     * Set by each loadMsgs call. Once it is false, reaching the top of the list no longer requests
     * older messages.
     */
    private var hasMore: Boolean = true
    /**
     * Kept up to date by the scroll listener. onNewMsgsReceive auto-scrolls only while this is
     * true, so it does not fight a drag or fling in progress.
     */
    private var idle: Boolean = true

    /**
     * The two fixed cards are added before the adapter is attached, so the adapter starts with two
     * items. registerCards also runs before the adapter is set, so every card type has a binder by
     * the first bind.
     */
    init {
        cardList.add(loadingMoreCard)
        cardList.add(bottomDivider)

        // Item insertions animate over 300 ms.
        itemAnimator = DefaultItemAnimator().apply {
            addDuration = 300
        }
        // The linearLayoutManager getter casts this manager to LinearLayoutManager, so it must
        // remain a subclass of that class or the cast throws.
        layoutManager = CustomLinearLayoutManager(context)

        // Lets items draw into the padding area instead of being clipped at it.
        clipToPadding = false
        // Tells RecyclerView that content changes do not alter the view's own size, so inserts and
        // removals do not request a relayout of the parent.
        setHasFixedSize(true)

        registerCards()
        adapter = multiTypeAdapter

        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Paging is checked only when scrolling comes to rest, so one drag produces at
                // most one request.
                idle = newState == RecyclerView.SCROLL_STATE_IDLE
                if (idle) {
                    val firstCompletelyItem: Int = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                    val lastCompletelyItem: Int = linearLayoutManager.findLastCompletelyVisibleItemPosition()
                    // A page is requested when the first item is fully visible, not everything
                    // fits on screen, more history exists and no load is running. Example: first
                    // fully visible 0, last fully visible 9, itemCount 30 gives 10 < 30, so it
                    // loads. With 5 items all visible, 5 < 5 is false, so nothing loads.
                    if (hasMore && firstCompletelyItem == 0 && lastCompletelyItem - firstCompletelyItem + 1 < multiTypeAdapter.itemCount && !loadingMoreCard.loading) {
                        showLoadingMore()
                        // The anchor is the card at index 1, the oldest entry after the load-more
                        // card. If that card is not a ChatMessage, null is passed.
                        chatPresenter?.loadChatMsg((cardList.getOrNull(1) as? ChatMessage)?.message)
                    }
                }
            }
        })
    }


    val linearLayoutManager: LinearLayoutManager
        get() = layoutManager as LinearLayoutManager

    /**
     * Not cached: it is null whenever upperEvent is unset or returns no presenter.
     */
    internal val chatPresenter: ChatPresenter?
        get() = upperEvent?.getChatPresenter()


    /**
     * Implemented by the host so the list can reach the presenter without holding it.
     */
    interface UpperEvent {
        fun getChatPresenter(): ChatPresenter?
    }

    /**
     * Inserts a batch of older cards at index 1, keeping the batch's own order, and records
     * whether more history remains.
     */
    fun loadMsgs(msgs: List<Any>?, hasMore: Boolean) {

        this.hasMore = hasMore

        if (!msgs.isNullOrEmpty()) {

            // Must be read before addAll, because afterwards the size is always greater than 2.
            val isInitEvent = cardList.size == initCardSize

            cardList.addAll(1, msgs)

            // Clears the guard so the next scroll to the top can request another page.
            loadingMoreCard.loading = false

            if (isInitEvent) {
                // The first batch gets a full refresh and a jump to the bottom. After 300 ms the
                // last card is aligned, firstLoaded is set and a layout is requested.
                multiTypeAdapter.notifyDataSetChanged()

                scrollToMessageListBottom()

                postDelayed({
                    // cardList.size - 1 is the divider's position, so this aligns the very bottom
                    // of the content.
                    adjustRecyclerViewLastItemPos(cardList.size - 1)
                    firstLoaded = true
                    requestLayout()
                }, 300)
            } else {
                // Adapter positions 1 to msgs.size are notified, matching where the items sit; the
                // load-more card is rebound so its spinner stops.
                multiTypeAdapter.notifyItemRangeInserted(1, msgs.size)
                showLoadingMore(false)
            }
        } else {
            // For a null or empty batch only the spinner stops. hasMore has already been updated,
            // so an empty final page turns paging off.
            showLoadingMore(false)
        }
    }

    /**
     * Finds the last card whose message matches the locator and swaps in a RevokeTipMsg at the
     * same index. It returns whether that index is the list's final position. It is synchronized
     * on the view, like the other methods that change the list from message callbacks.
     */
    @Synchronized
    fun onMsgRevoke(locator: TIMMessageLocator): Boolean {
        val index = cardList.indexOfLast {
            it is ChatMessage && it.message?.checkEquals(locator) ?: false
        }
        // indexOfLast gives -1 when nothing matches, so an unknown locator returns false without
        // changing the list.
        if (index !in 0..cardList.size.dec()) return false

        (cardList.getOrNull(index) as? ChatMessage)?.run {
            message?.let {
                RevokeTipMsg(it).apply {
                    showTime = this@run.showTime
                }.also { revokeMsg ->
                    cardList[index] = revokeMsg
                    multiTypeAdapter.notifyItemChanged(index)
                }
            }
        }

        return index == cardList.size.minus(1)
    }

    /**
     * Builds the menu option ids from the message type and the caller's role, sorts them, and
     * hands them to PopupMenuView. Example: someone else's text in a group viewed by a manager
     * gives COPY, REPLY, ANSWER, BLOCK and DELETE, which sort to 0, 1, 2, 4, 7.
     */
    @SuppressLint("RestrictedApi")
    private fun showChatPopupOptions(onLongClickView: View?, onLongClickResponseView: View?, info: ParentViewLocationInfo?, listPosition: Int, chatMessage: ChatMessage?, group_id: Long) {
        if (onLongClickView == null || chatMessage == null) return
        val listChatPopupOptions: MutableList<Int> = mutableListOf()
        if (chatMessage is TextMessage || chatMessage is ReplyMessage) {
            listChatPopupOptions.add(POP_MENU_COPY)
            if (!chatMessage.isSelfSender) {
                listChatPopupOptions.add(POP_MENU_REPLY)
            }

            chatPresenter?.let {
                if (it.isGroupManager) {
                    listChatPopupOptions.add(POP_MENU_ANSWER)
                }
            }
        }
        // group_id is above zero only when onChatLongClick found the viewer to be a group manager,
        // so only managers see block, and never for their own messages or for those of managers
        // and tutors.
        if (group_id > 0 && !chatMessage.isSelfSender && !chatMessage.isManagerOrTutor) {
            listChatPopupOptions.add(POP_MENU_BLOCK)
        }
        if (chatMessage is ImageMessage || chatMessage is CustomImageMessage) {
            listChatPopupOptions.add(POP_MENU_SAVE)
        }
        if (chatMessage is VoiceMessage) {
            // Offers the opposite of the current output. When audioMsgSpeakerOn is true, or unset
            // (defaulting to true), the receiver option is shown.
            listChatPopupOptions.add(if (BaseSPTools.App.audioMsgSpeakerOn.orDefault(true)) POP_MENU_RECEIVER else POP_MENU_SPEAKER)
        }
        // 120000 ms is two minutes. Your own messages younger than that can be revoked, and every
        // other message gets delete instead.
        if (chatMessage.isSelfSender && System.currentTimeMillis() - chatMessage.messageTime < 120000) {
            listChatPopupOptions.add(POP_MENU_REVOKE)
        } else {
            listChatPopupOptions.add(POP_MENU_DELETE)
        }
        // Sorting fixes the menu order by constant value. The click handler maps the tapped
        // position back through this same sorted list, so both must use the same order.
        listChatPopupOptions.sort()

        mPopupMenuView?.dismiss()
        mPopupMenuView = null
        // The sorted ids are spread as varargs, one menu entry each.
        mPopupMenuView = PopupMenuView(context, R.style.PopupMenuStyle, MenuBuilder(context), *listChatPopupOptions.toIntArray()).apply {
            setMarginAnchor(SizeUtils.dp2px(4f))

            setOnMenuClickListener { position, _ ->

                when (listChatPopupOptions[position]) {
                    POP_MENU_COPY -> onCopyMenuClick(chatMessage)
                    POP_MENU_REPLY -> onReplyMenuClick(chatMessage)
                    POP_MENU_BLOCK -> chatPresenter?.blockMember(chatMessage, group_id)
                    POP_MENU_SAVE -> chatMessage.save()
                    POP_MENU_ANSWER -> {
                        // If the group, program or stage id is missing, the click is consumed and
                        // nothing else happens.
                        val group = chatPresenter?.conversation?.group ?: return@setOnMenuClickListener true
                        val program_id = group.program_detail?.program_id ?: return@setOnMenuClickListener true
                        val stage_id = group.stage_detail?.id ?: return@setOnMenuClickListener true

                        if (chatMessage is TextMessage) {
                            with(ArouterUtils) {
                                context.toAnswerQuestion(chatMessage.sender?.info, chatMessage.msgText, chatMessage.messageTime, group.info?.id ?: 0L, program_id, stage_id)
                            }
                        }
                        if (chatMessage is ReplyMessage) {
                            with(ArouterUtils) {
                                context.toAnswerQuestion(chatMessage.sender?.info, chatMessage.chatReplyInfo?.reply_text, chatMessage.messageTime, group.info?.id ?: 0L, program_id, stage_id)
                            }
                        }
                    }
                    // If this voice message is playing now, playback stops and the replay waits
                    // 300 ms. The replay then goes through onChatClick, and setVoiceHeadset
                    // receives true only when the speaker option was picked.
                    POP_MENU_RECEIVER, POP_MENU_SPEAKER -> {
                        chatPresenter?.apply {
                            var delayTime = 0L
                            if (voiceMessage == chatMessage && isVoicePlaying()) {
                                mPlayAudioUtils.stop()
                                voiceMessage?.isPlaying = false
                                delayTime = 300
                            }
                            postDelayed({
                                onChatClick(listPosition, chatMessage)
                                setVoiceHeadset(listChatPopupOptions[position] == POP_MENU_SPEAKER)
                            }, delayTime)
                        }
                    }
                    POP_MENU_DELETE -> deleteMessage(listPosition, chatMessage)
                    POP_MENU_REVOKE -> revokeMessage(chatMessage)
                }
                // Returning true marks every menu click as handled, including those that returned
                // early above.
                true
            }
        }

        // The popup is placed using this list's visible rectangle in screen coordinates.
        val viewRect = Rect()
        getGlobalVisibleRect(viewRect)
        mPopupMenuView?.show(onLongClickView, onLongClickResponseView, info, viewRect)
    }

    /**
     * Removes the card at position and then calls remove() on the message. By default it asks for
     * confirmation first. onClickScoreSure passes false to skip the sheet.
     */
    private fun deleteMessage(position: Int, chatMessage: ChatMessage, isNeedShowDialog: Boolean = true) {
        Logger.t(TAG).d("deleteMessage")
        if (position < 0) return
        // The sheet needs the fragment's child manager, so without a fragment nothing is removed
        // in either branch.
        val fragment = chatPresenter?.fragment ?: return
        if (isNeedShowDialog) {
            MultiSelectionBottomSheet.Builder().title(R.string.chat_msg_delete_ask)
                    .actions(LogR.string.btn_ensure)
                    .actionColors(LogR.color.c_e5131e)
                    .listener(object : MultiSelctionListener {
                        override fun onCancel() {

                        }

                        override fun onAction(actionId: Int) {
                            // The sheet has one action, so id 0 means the user confirmed.
                            if (actionId == 0) {
                                // The size is checked again at confirm time because the list can
                                // change while the sheet is open.
                                if (cardList.size > position) {
                                    cardList.removeAt(position)
                                    multiTypeAdapter.notifyItemRemoved(position)
                                    chatMessage.remove()
                                }
                            }
                        }
                    })
                    .build()
                    .display(fragment.childFragmentManager)
        } else {
            if (cardList.size > position) {
                cardList.removeAt(position)
                multiTypeAdapter.notifyItemRemoved(position)
                chatMessage.remove()
            }
        }
    }

    /**
     * After confirmation it only asks the presenter to revoke. The list is changed later, when a
     * revoke arrives through onMsgRevoke.
     */
    private fun revokeMessage(chatMessage: ChatMessage) {
        Logger.t(TAG).d("revokeMessage")
        val fragment = chatPresenter?.fragment ?: return
        MultiSelectionBottomSheet.Builder().title(R.string.chat_msg_revoke_ask)
                .actions(LogR.string.btn_ensure)
                .actionColors(LogR.color.c_e5131e)
                .listener(object : MultiSelctionListener {
                    override fun onCancel() {

                    }

                    override fun onAction(actionId: Int) {
                        if (actionId == 0) {
                            chatPresenter?.revokeMessage(chatMessage)
                        }
                    }
                })
                .build()
                .display(fragment.childFragmentManager)
    }

    /**
     * Copies the plain text, or a reply's own reply_text. Other message types copy nothing.
     */
    private fun onCopyMenuClick(chatMessage: ChatMessage) {
        Logger.t(TAG).d("onCopyMenuClick")
        if (chatMessage is TextMessage) {
            ClipboardUtils.copyText(chatMessage.msgText.orDefault())
        } else if (chatMessage is ReplyMessage) {
            ClipboardUtils.copyText(chatMessage.chatReplyInfo?.reply_text.orDefault())
        }
    }

    /**
     * Builds a ChatReplyInfo from the sender's name and the quoted text and passes it to the
     * presenter to show as a reply draft.
     */
    private fun onReplyMenuClick(chatMessage: ChatMessage) {
        Logger.t(TAG).d("onReplyMenuClick")
        if (chatMessage is TextMessage || chatMessage is ReplyMessage) {
            ChatReplyInfo().apply {
                nickname = chatMessage.name
                if (chatMessage is TextMessage) {
                    text = chatMessage.msgText
                } else {
                    text = (chatMessage as ReplyMessage).chatReplyInfo?.reply_text

                }
            }
                    .also {
                        chatPresenter?.showReply(it)
                    }
        }
    }

    /**
     * Smooth-scrolls until position p lines up with the bottom edge of the list.
     */
    private fun scrollToLast(p: Int) {

        object : LinearSmoothScroller(context) {
            override fun getVerticalSnapPreference(): Int = SNAP_TO_END
        }.apply {
            targetPosition = p
        }.also {
            linearLayoutManager.startSmoothScroll(it)
        }
    }

    /**
     * Updates the flag. If the load-more holder is bound, it is rebound directly; otherwise item 0
     * is notified so the next bind picks up the flag.
     */
    private fun showLoadingMore(loadMore: Boolean = true) {
        loadingMoreCard.loading = loadMore
        (findViewHolderForAdapterPosition(0) as? ChatLoadMoreBinder.ViewHolder)?.apply {
            bindView(loadingMoreCard.loading)
        } ?: multiTypeAdapter.notifyItemChanged(0)
    }

    /**
     * 调整RecyclerView最后一项的位置
     */
    private fun adjustRecyclerViewLastItemPos(pos: Int) {
        LogUtil.debug(this, "adjustRecyclerViewLastItemPos:===$pos")
        // Returns without action when position p has no bound holder, for example before the jump
        // to it has been laid out.
        if (pos < 0) return
        val viewHolder = findViewHolderForAdapterPosition(pos) ?: return
        val top = viewHolder.itemView.top
        val bottom = viewHolder.itemView.bottom
        val parentHeight = height
        Logger.t(TAG).d("scrollToMessageListBottom top is : ==== $top ====== bottom is : ===== $bottom ====== parentHeight is : ===== $parentHeight")
        // Keeps a 40 dp gap under the item. Example: list height 1000 px, item bottom 980 px, 40
        // dp = 120 px at 3x density gives 1100 > 1000, so it scrolls by 100 px.
        if (bottom + SizeUtils.dp2px(40f) > parentHeight)
            scrollBy(0, bottom + SizeUtils.dp2px(40f) - parentHeight)
    }


    /**
     * Targets the last card, the divider. If it is already visible, it is aligned at once.
     * Otherwise the list jumps there and waits 32 ms, so the jump is laid out and a holder exists
     * to measure.
     */
    fun scrollToMessageListBottom() {
        Logger.t(TAG).d("scrollToMessageListBottom")
        val pos: Int = cardList.size - 1
        //如果在倒数第二个位置之上滚动到最后一个消息（视觉上是倒数第一个）
        if (linearLayoutManager.findLastVisibleItemPosition() < pos) {
            scrollToPosition(pos)
            postDelayed({ adjustRecyclerViewLastItemPos(pos) }, 32)
        } else {
            adjustRecyclerViewLastItemPos(pos)
        }
    }


    /**
     * Sets the welcome text on the first GroupTipMessage whose getWelcomeTip() is true. Only a
     * holder that is on screen is rebound; the adapter gets no notification.
     */
    fun updateWelcomeTip(welcome: String?) {

        val index = cardList.indexOfFirst {
            it is GroupTipMessage && it.getWelcomeTip()
        }

        (index >= 0).takeIf { it }?.run {
            (cardList.getOrNull(index) as? GroupTipMessage)?.apply {
                this.welcome = welcome
                (findViewHolderForAdapterPosition(index) as? ChatMsgSysBinder.ViewHolder)?.bindView(this)
            }
        }
    }

    /**
     * Passed straight to the presenter when the locator card comes into view.
     */
    override fun onMsgLocatorCardShow() {
        chatPresenter?.onMsgLocatorCardShow()
    }

    /**
     * Scrolls to the first LocatorMessage. Targets more than 20 positions from the first visible
     * item are jumped to; closer ones are smooth-scrolled to the top edge. Example: first visible
     * 50, locator at 10 gives delta 40, so it jumps.
     */
    @Synchronized
    fun locatorUnreadMsg() {

        val index = cardList.indexOfFirst {
            it is LocatorMessage
        }
        val delta = linearLayoutManager.findFirstVisibleItemPosition() - index
        LogUtil.debug(this, "locatorUnreadMsg index:===$index====delta:===$delta")
        if (index >= 0) {
            if (Math.abs(delta) > 20) {
                scrollToPosition(index)
            } else {
                object : LinearSmoothScroller(context) {
                    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
                }.apply {
                    targetPosition = index
                }.also {
                    linearLayoutManager.startSmoothScroll(it)
                }
            }
        }
    }


    /**
     * Finds the bound holder only when it uses the left layout. Cards from your own messages use
     * the right binder, so for them the result is null.
     */
    private fun getFindHolder(msg: VoiceMessage): ChatMsgVoiceLeftBinder.ViewHolder? {
        val index = cardList.indexOf(msg)
        return findViewHolderForAdapterPosition(index) as? ChatMsgVoiceLeftBinder.ViewHolder
    }

    /**
     * Starts the wave animation only when a left-side holder for msg is on screen.
     */
    fun startVoicePlayAnima(msg: VoiceMessage) {
        getFindHolder(msg)?.run {
            (mIvAnimVoice?.background as? AnimationDrawable)?.start()
        }
    }

    /**
     * Stops the animation and resets it to frame 0. When no left holder is found, it refreshes the
     * whole adapter instead.
     */
    fun stopVoicePlayAnima(msg: VoiceMessage) {

        val holder = findViewHolderForAdapterPosition(cardList.indexOf(msg)) as? ChatMsgVoiceLeftBinder.ViewHolder
        if (holder != null) {
            (holder.mIvAnimVoice?.background as? AnimationDrawable)?.run {
                stop()
                selectDrawable(0)
            }
        } else {
            adapter?.notifyDataSetChanged()
        }
    }


    /**
     * Looks forward from msg for the first later VoiceMessage whose message customInt is not 1 and
     * plays it through onChatClick. The return inside the inline forEachIndexed exits the whole
     * function after the first match.
     */
    @Synchronized
    fun nextUnReadVoicePlay(msg: VoiceMessage) {
        val index = cardList.indexOfFirst {
            it == msg
        }
        Logger.t(TAG).d("nextUnReadVoicePlay now index:=$index")
        if (index >= 0) {
            cardList.forEachIndexed { i, card ->
                if (i > index && card is VoiceMessage) {
                    if (card.message?.customInt != 1) {
                        Logger.t(TAG).d("nextUnReadVoicePlay next index:=$i")
                        onChatClick(i, card)
                        return
                    }
                }
            }
        }
    }


    /**
     * Opens the sender's profile. Managers get the group id for blocking. The second argument is
     * true only for group chats whose peer id starts with neither "system_course" nor
     * "answer_service"; a null peer makes it false. The two callbacks block the member or insert a
     * mention.
     */
    override fun onAvatarClick(position: Int, message: ChatMessage?) {
        chatPresenter?.run {
            fragment?.let { fragment ->
                val group_id = if (isGroupManager) getGroupId2() else 0L
                message?.sender?.copyToWrapperUser()?.let { user ->

                    ProfileDetailDialog.run {
                        fragment.childFragmentManager.showProfile(user, message.isGroupChat && message.peer?.startsWith("system_course") == false && message.peer?.startsWith("answer_service") == false, isGroupManager, false, false,
                                { _ ->
                                    blockMember(message, group_id)
                                }, {
                            insertAvatarMention(message)
                        })
                    }

                }
            }
        }
    }

    override fun onAvatarLongClick(position: Int, message: ChatMessage?) {
        message?.let {
            chatPresenter?.insertAvatarMention(it)
        }
    }

    /**
     * Only group managers get a non-zero group id, which is what turns on the block option in the
     * menu.
     */
    override fun onChatLongClick(position: Int, message: ChatMessage?, onLongClickView: View?, onLongClickResponseView: View?, info: ParentViewLocationInfo?) {
        val isGroupManager = chatPresenter?.isGroupManager == true
        var group_id = 0L
        if (isGroupManager) {
            group_id = chatPresenter?.getGroupId2().orDefault()
        }
        showChatPopupOptions(onLongClickView, onLongClickResponseView, info, position, message, group_id)
    }

    /**
     * Asks for confirmation before resending. The dialog only exists when the context is an
     * MxBaseActivity, and its right button sends the message and closes the dialog, with throttled
     * clicks.
     */
    override fun onSendErrClick(position: Int, message: ChatMessage?) {
        message?.let { msg ->
            (context as? MxBaseActivity<*>)?.showMxDialog(ImR.string.group_chat_resend_ask, LogR.string.btn_cancel, LogR.string.btn_ensure)?.apply {
                getCustomView()?.findViewById<View>(R.id.right_button)?.setOnThrottleClickListener { _ ->
                    chatPresenter?.sendMessage(msg)
                    dismiss()
                }
            }
        }
    }

    /**
     * Replaces the expand card with the messages it holds, at the same place. Example: an expand
     * card at 5 holding 3 messages is removed, and the messages then fill positions 5 to 7.
     */
    override fun onClickExpandMsgs(p: Int, card: ChatExpandCard) {
        cardList.removeAt(p)
        multiTypeAdapter.notifyItemRemoved(p)

        cardList.addAll(p, card.list)
        multiTypeAdapter.notifyItemRangeInserted(p, card.list.size)
    }

    /**
     * Redraws every card so self-sent cards pick up the new avatar, but only after the first load
     * has finished.
     */
    fun updateRightAvatars() {
        LogUtil.debug(this, "updateRightAvatars firstLoaded:==$firstLoaded")
        if(firstLoaded){
            multiTypeAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Null for non-message cards and for positions outside the list.
     */
    override fun dataOfPos(position: Int): ChatMessage? = cardList.getOrNull(position) as? ChatMessage

    /**
     * Handles a tap on a message according to its type: media opens a preview or player, voice
     * plays, and other types open settings, an info dialog or an action link.
     */
    override fun onChatClick(position: Int, message: ChatMessage?) {
        message ?: return
        when (message) {
            is ImageMessage -> {
                Logger.t(TAG).d("onChatClick ImageMessage")
                // An image that is still sending cannot be previewed yet.
                if (message.message?.status() == TIMMessageStatus.Sending) {
                    ToastUtils.show(R.string.need_chat_wait)
                    return
                }
                val imgElem = message.message.imgElem ?: return
                val itemView = linearLayoutManager.findViewByPosition(position)
                // The input panel is collapsed first. The clip rectangle is measured 80 ms later,
                // so the preview starts from where the image sits after the panel change.
                chatPresenter?.chatInputPanelView?.updateView(ChatInputPanelView.InputMode.NONE)
                postDelayed({
                    itemView?.findViewById<View>(LogR.id.iv_image)?.let { netImageView ->

                        val srcClipRect = Rect()
                        val viewClipRect = Rect().apply {
                            getGlobalVisibleRect(this)
                        }
                        ZoomPreviewUtils.computeClipRect(viewClipRect, srcClipRect, netImageView)


                        MediaBean().apply {
                            // A local file is preferred. Otherwise the original and thumbnail URLs
                            // are used.
                            if (isFileExisting(imgElem.getPath())) {
                                cover = imgElem.getPath()
                            } else {
                                cover = imgElem.original?.getUrl()
                                coverThumb = imgElem.thumb?.getUrl()
                            }
                            this.bounds = srcClipRect

                        }
                    }?.also {
                        jumpXMediasPreviewActivity(context, mutableListOf(it), 0, true, true)
                    }
                }, 80)
            }
            is VideoMessage -> {
                Logger.t(TAG).d("onChatClick VideoChatMessage")
                val videoElem = (message as? VideoMessage)?.message.videoElem ?: return

                // Your own video with a local path and snapshot plays the local file straight
                // away, skipping the status checks below.
                if (message.isSelfSender && !videoElem.getVideoPath().isNullOrBlank() && videoElem.getSnapshotInfo() != null) {
                    val itemView = linearLayoutManager.findViewByPosition(position)
                    chatPresenter?.chatInputPanelView?.updateView(ChatInputPanelView.InputMode.NONE)

                    itemView?.findViewById<View>(LogR.id.iv_image)?.also {
                        ArouterUtils.jumpSingleVideoPlayActivity(context, it, videoElem.getVideoPath(), videoElem.getSnapshotPath())
                    }
                    return
                }

                if (message.message?.status() == TIMMessageStatus.Sending) {
                    ToastUtils.show(R.string.need_chat_wait)
                    return
                }
                if (message.message?.status() == TIMMessageStatus.SendFail) {
                    ToastUtils.show(ImR.string.group_chat_click_sendfail)
                    return
                }

                videoElem.getVideoInfo() ?: return
                videoElem.getSnapshotInfo() ?: return

                // Both paths are built from the elements' uuids, the same video path that
                // downloadMsgVideo saves to. So an existing file plays at once, and a missing one
                // starts a download.
                val videoUrl: String? = buildFilePathForName(videoElem.getVideoInfo().getUuid(), 1, true)
                val coverUrl: String? = buildFilePathForName(videoElem.getSnapshotInfo().getUuid(), 0, true)
                if (isFileExisting(videoUrl)) {

                    val itemView = linearLayoutManager.findViewByPosition(position)
                    chatPresenter?.chatInputPanelView?.updateView(ChatInputPanelView.InputMode.NONE)

                    itemView?.findViewById<View>(LogR.id.iv_image)?.also {
                        ArouterUtils.jumpSingleVideoPlayActivity(context, it, videoUrl, coverUrl)
                    }

                } else {
                    downloadMsgVideo(message)
                }


            }
            is VoiceMessage -> {
                Logger.t(TAG).d("onChatClick VoiceChatMessage")
                // Playback is started, the message is marked read, and the unread dot is hidden on
                // a left holder. Without one, the whole list is refreshed.
                chatPresenter?.playVoice(message)
                message.setReaded()
                val holder = findViewHolderForAdapterPosition(position) as? ChatMsgVoiceLeftBinder.ViewHolder
                if (holder != null) {
                    holder.mUnreadRedPoint?.visibility = View.GONE
                } else {
                    adapter?.notifyDataSetChanged()
                }
            }
            is CustomImageMessage -> {
                // A preview opens only when actionParam is a MediaModel and its image view is on
                // screen. The thumbnail URL is built from the image URL and width.
                message.cus?.actionParam?.let { it as? MediaModel }?.let { media ->
                    linearLayoutManager.findViewByPosition(position)?.findViewById<ImageView>(LogR.id.iv_image)?.let { netImageView ->

                        val srcClipRect = Rect()
                        ZoomPreviewUtils.computeViewClipRect(this, srcClipRect, netImageView)
                        MediaBean().apply {
                            coverUrl = media.image_url
                            coverThumb = ImageLoader2.buildProcessUrl(media.image_url, media.width)
                            this.bounds = srcClipRect
                        }
                    }?.also {
                        jumpXMediasPreviewActivity(context, mutableListOf(it), 0, true, true)
                    }
                }
            }
            is UnknownChatMessage -> {
                with(ArouterUtils) {
                    jumpSettingActivity(context, true)
                }
            }

            is GroupInfoChangeMessage -> {
                // Builds four labelled lines: block start and end as hours and minutes, the mute
                // switch (on when groupBlockStatus is 1), and the current state (muted when
                // groupShutup is 1).
                val sb = StringBuilder().apply {
                    append("开始时间：${formatHourMinuteTime(message.groupBlockSt.orDefault())}")
                    append("\n结束时间：${formatHourMinuteTime(message.groupBlockEt.orDefault())}")

                    message.groupBlockStatus.let {
                        append("\n禁言开关：${if (it == 1) "开" else "关"}")
                    }
                    append("\n当前状态：${if (message.groupShutup == 1) "禁言" else "未禁言"}")

                }
                chatPresenter?.run {
                    fragment?.showMxDialog(0, 0, LogR.string.btn_ensure, LogR.string.chat_tip_dialog_title, sb.toString())
                }
            }

            else -> {

                // Any other type with a non-blank actionUrl is dispatched through processAction.
                // Types without one ignore the tap.
                if (!message.cus?.actionUrl.isNullOrBlank()) {
                    context.processAction(message.cus?.actionUrl)
                }
            }

        }
    }

    /**
     * These Event callbacks have no behaviour in this list.
     */
    override fun onGuestClick() {

    }

    override fun onShareClick() {
    }

    override fun onToDatabaseClick() {
    }

    override fun onLongClickScoreSure(position: Int, scoreForm: ScoreForm) {
    }


    /**
     * If the presenter reports that the score form was posted, the score card at position is
     * removed without a confirmation sheet. This happens only if dataOfPos finds a ChatMessage
     * there.
     */
    override fun onClickScoreSure(position: Int, scoreForm: ScoreForm) {

        chatPresenter?.postScoreForm(scoreForm){ isSucc ->

            if(isSucc){
                dataOfPos(position)?.let {
                    deleteMessage(position,it, false)
                }
            }
        }
    }

    /**
     * Downloads the video to the path onChatClick checks, unless msg is already downloading. Every
     * progress update, success and final error refreshes the left holder's download state;
     * progress errors are ignored.
     */
    private fun downloadMsgVideo(msg: VideoMessage) {
        msg.message.videoElem?.takeIf {
            !msg.isDownloading
        }?.also { videoElem ->

            val url: String? = buildFilePathForName(videoElem.getVideoInfo().getUuid(), 1, true)
            videoElem.getVideoInfo().getVideo(url,
                    object : TIMValueCallBack<ProgressInfo> {
                        override fun onError(code: Int, desc: String?) {
                        }

                        override fun onSuccess(progressInfo: ProgressInfo?) {
                            getFindHolder(msg)?.updateDownloadStatus(msg)
                        }
                    },
                    object : TIMCallBack {
                        override fun onError(code: Int, desc: String?) {
                            getFindHolder(msg)?.updateDownloadStatus(msg)
                        }

                        override fun onSuccess() {
                            getFindHolder(msg)?.updateDownloadStatus(msg)
                        }
                    }
            )
        }
    }

    /**
     * Like the voice lookup, this finds only left-layout holders.
     */
    private fun getFindHolder(msg: VideoMessage): ChatMsgVideoLeftBinder.ViewHolder? {
        val index = cardList.indexOf(msg)
        return findViewHolderForAdapterPosition(index) as? ChatMsgVideoLeftBinder.ViewHolder
    }


    /**
     * Each message class gets a left and a right binder. The linker returns 1 (the second, right
     * binder) for your own messages and 0 for the rest. The other card classes have one binder
     * each, and every class that can appear in cardList needs an entry here.
     */
    private fun registerCards() {
        multiTypeAdapter.apply {
            register(TextMessage::class)
                    .to(ChatMsgTextLeftBinder(this@ChatMessageListView), ChatMsgTextRightBinder(this@ChatMessageListView))
                    .withLinker { _, item -> if (item.isSelfSender) 1 else 0 }
            register(ImageMessage::class)
                    .to(ChatMsgImgLeftBinder(this@ChatMessageListView), ChatMsgImgRightBinder(this@ChatMessageListView))
                    .withLinker { _, item -> if (item.isSelfSender) 1 else 0 }
            register(CustomImageMessage::class)
                    .to(ChatMsgCusImgLeftBinder(this@ChatMessageListView), ChatMsgCusImgRightBinder(this@ChatMessageListView))
                    .withLinker { _, item -> if (item.isSelfSender) 1 else 0 }
            register(VideoMessage::class)
                    .to(ChatMsgVideoLeftBinder(this@ChatMessageListView), ChatMsgVideoRightBinder(this@ChatMessageListView))
                    .withLinker { _, item -> if (item.isSelfSender) 1 else 0 }
            register(VoiceMessage::class)
                    .to(ChatMsgVoiceLeftBinder(this@ChatMessageListView), ChatMsgVoiceRightBinder(this@ChatMessageListView))
                    .withLinker { _, item -> if (item.isSelfSender) 1 else 0 }
            register(ReplyMessage::class)
                    .to(ChatMsgReplyLeftBinder(this@ChatMessageListView), ChatMsgReplyRightBinder(this@ChatMessageListView))
                    .withLinker { _, item -> if (item.isSelfSender) 1 else 0 }
            register(UnknownChatMessage::class)
                    .to(ChatMsgUnknownLeftBinder(this@ChatMessageListView), ChatMsgUnknownRightBinder(this@ChatMessageListView))
                    .withLinker { _, item -> if (item.isSelfSender) 1 else 0 }

            register(ChatCusMsg20000::class)
                    .to(ChatMsg20000LeftBinder(this@ChatMessageListView), ChatMsg20000RightBinder(this@ChatMessageListView))
                    .withLinker { _, item -> if (item.isSelfSender) 1 else 0 }

            register(ChatCusMsg20003::class)
                    .to(ChatMsg20003LeftBinder(this@ChatMessageListView), ChatMsg20003RightBinder(this@ChatMessageListView))
                    .withLinker { _, item -> if (item.isSelfSender) 1 else 0 }
            register(ChatCusMsg20004::class)
                    .to(ChatMsg20004LeftBinder(this@ChatMessageListView), ChatMsg20004RightBinder(this@ChatMessageListView))
                    .withLinker { _, item -> if (item.isSelfSender) 1 else 0 }
            register(ChatCusMsg20012::class)
                    .to(ChatMsg20012LeftBinder(this@ChatMessageListView), ChatMsg20012RightBinder(this@ChatMessageListView))
                    .withLinker { _, item -> if (item.isSelfSender) 1 else 0 }
            register(ChatCusMsg20016::class)
                    .to(ChatMsg20016LeftBinder(this@ChatMessageListView), ChatMsg20016RightBinder(this@ChatMessageListView))
                    .withLinker { _, item -> if (item.isSelfSender) 1 else 0 }
            register(ChatCusMsg20017::class)
                    .to(ChatMsg20017LeftBinder(this@ChatMessageListView), ChatMsg20017RightBinder(this@ChatMessageListView))
                    .withLinker { _, item -> if (item.isSelfSender) 1 else 0 }

            register(SystemMessage::class.java, ChatMsgSysBinder(this@ChatMessageListView))

            register(ChatLoadMoreCard::class.java, ChatLoadMoreBinder())
            register(LocatorMessage::class.java, ChatMsgLocatorBinder(this@ChatMessageListView))
            register(ChatExpandCard::class.java, ChatExpandCardViewBinder(this@ChatMessageListView))
            register(CardDividerItemInfo::class.java, CardDividerItemInfoViewBinder())
            register(CourseScoreMessage::class.java, ChatMsgCourseScoreBinder(this@ChatMessageListView))

        }
    }

    /**
     * Adds live messages just before the divider, sets each message's showTime flag, and either
     * animates the insert with an auto-scroll or refreshes everything. The list must not be empty,
     * since last() throws on an empty list.
     */
    @Synchronized
    fun onNewMsgsReceive(chatMessages: List<ChatMessage>) {

        val curSize: Int = cardList.size

        val lastPos: Int = linearLayoutManager.findLastVisibleItemPosition()
        // 如果是自己发的消息，滚动到底部
        val isNeedToScroll = idle && (chatMessages.last().isSelfSender || lastPos >= multiTypeAdapter.itemCount - 6)

        // The starting reference is the messageTime of the last card that shows a timestamp, or 0
        // when none does, so the first incoming message then always shows its time.
        var lastShowTime: Long = if (cardList.lastOrNull {
                    it is ChatMessage && it.showTime
                } is ChatMessage) {
            (cardList.lastOrNull {
                it is ChatMessage && it.showTime
            } as? ChatMessage)?.messageTime.orDefault()
        } else {

            0
        }
        // size - 1 is the divider's index. Inserting there keeps the divider last as it shifts
        // down.
        val startPos = curSize.dec()
        var insertPos = startPos

        chatMessages.forEach { msg ->

            lastShowTime = msg.messageTime.run {
                // A timestamp is shown when at least 301000 ms have passed since the last shown
                // one, and only shown ones move the reference. Example: reference 1,000,000; a
                // message at 1,200,000 gets no stamp; one at 1,400,000 does and becomes the new
                // reference.
                msg.showTime = (this - lastShowTime >= 301000)
                return@run if (msg.showTime) {
                    this
                } else {
                    lastShowTime
                }
            }
            cardList.add(insertPos, msg)
            insertPos++
        }

        if (isNeedToScroll) {

            // The inserted range starts at the divider's old index and covers the whole batch.
            multiTypeAdapter.notifyItemRangeInserted(startPos, chatMessages.size)
            scrollToMessageListBottom()
        } else {
            multiTypeAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Searches backward from size - 2 down to 1, skipping the divider and the load-more card, for
     * this exact message. It updates the bound holder's status in place, or notifies that item
     * when it is off screen.
     */
    @Synchronized
    fun onNewMsgSendOver(isSucc: Boolean, chatMsg: ChatMessage) {
        for (i in (cardList.size - 2).downTo(1)) {
            if (cardList.getOrNull(i) == chatMsg) {
                (findViewHolderForAdapterPosition(i) as? BaseChatViewHolder)?.run {
                    showStatus(chatMsg)
                } ?: multiTypeAdapter.notifyItemChanged(i)
                break
            }
        }
    }

    /**
     * Clears every card and dismisses any open popup before the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        cardList.clear()
        mPopupMenuView?.dismiss()

        super.onDetachedFromWindow()
    }

    /**
     * Turns milliseconds into hours and minutes, each zero-padded to two digits. Example: 5400000
     * gives 1 hour with 1800000 left over, which is 30 minutes, so "01:30". Hours are not wrapped
     * at 24.
     */
    private fun formatHourMinuteTime(time: Long): String {
        fun fillZero(i: Int) = if (i < 10) "0$i" else "$i"
        val hour = 3600000L
        return fillZero((time / hour).toInt()) + ":" + fillZero((time % hour / 60000).toInt())
    }

    companion object {


        private const val TAG = "ChatMessageListView"

        /**
         * These values set the order of popup entries, because showChatPopupOptions sorts by them,
         * and they identify the tapped entry in its click handler.
         */
        const val POP_MENU_COPY = 0

        const val POP_MENU_REPLY = 1

        const val POP_MENU_BLOCK = 2

        const val POP_MENU_SAVE = 3

        const val POP_MENU_ANSWER = 4

        const val POP_MENU_RECEIVER = 5

        const val POP_MENU_SPEAKER = 6

        const val POP_MENU_DELETE = 7

        const val POP_MENU_REVOKE = 8


    }
}
