/*
 * Shows a live-class chat as a RecyclerView whose backing list holds a loading card at index 0,
 * then any welcome cards, then the messages from oldest to newest, and a bottom divider last.
 * Older history arrives through loadMsgs and is inserted after the welcome cards, while live
 * messages go in through onNewMsgsReceive just before the divider. Scrolling to the top while idle
 * shows the loading card and asks the presenter, reached through UpperEvent, for the next page.
 * Taps and long presses come back from the binders through IChatAdapterClickListener and open
 * previews, profile cards or a popup menu for copy, silence, save and delete. Every change to
 * cardList is followed by an adapter notify or a direct rebind of a visible holder.
 */
package com.talrira.mxbaking.mvp.ui.view

import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.customview.getCustomView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonres.multitype.CardDividerItemInfoViewBinder
import com.talrira.commonres.ui.MxBaseActivity
import com.talrira.commonres.view.popup.ParentViewLocationInfo
import com.talrira.commonres.view.popup.PopupMenuView
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.router.jumpXMediasPreviewActivity
import com.talrira.commonservice.utils.showMxDialog
import com.talrira.imsdk.entity.ChatMessage
import com.talrira.imsdk.entity.LiveWelcomeMsg
import com.talrira.imsdk.entity.msg.AvChatImageMsg
import com.talrira.imsdk.entity.msg.AvChatTextMsg
import com.talrira.imsdk.entity.msg.CustomImageMessage
import com.talrira.imsdk.entity.msg.ImageMessage
import com.talrira.imsdk.entity.msg.ReplyMessage
import com.talrira.imsdk.entity.msg.SystemMessage
import com.talrira.imsdk.entity.msg.TextMessage
import com.talrira.imsdk.ui.binder.BaseChatViewHolder
import com.talrira.imsdk.ui.binder.ChatLoadMoreBinder
import com.talrira.imsdk.ui.binder.ChatLoadMoreCard
import com.talrira.imsdk.ui.binder.ChatMsgCusImgLeftBinder
import com.talrira.imsdk.ui.binder.ChatMsgCusImgRightBinder
import com.talrira.imsdk.ui.binder.ChatMsgImgLeftBinder
import com.talrira.imsdk.ui.binder.ChatMsgImgRightBinder
import com.talrira.imsdk.ui.binder.ChatMsgSysBinder
import com.talrira.imsdk.ui.binder.ChatMsgTextLeftBinder
import com.talrira.imsdk.ui.binder.ChatMsgTextRightBinder
import com.talrira.imsdk.ui.binder.ChatMsgTextTeacherLeftBinder
import com.talrira.imsdk.ui.binder.IChatAdapterClickListener
import com.talrira.imsdk.utils.original
import com.talrira.imsdk.utils.thumb
import com.talrira.log.R
import com.talrira.mediagallery.zoompreview.entity.MediaBean
import com.talrira.mediagallery.zoompreview.widget.ZoomPreviewUtils
import com.talrira.mxbaking.stream.host.ProfileCardFragment
import com.talrira.mxbaking.stream.member.chat.OpenClassChatBaseFragemnt
import com.talrira.mxbaking.stream.presenter.AVChatPresenter
import com.orhanobut.logger.Logger
import com.tencent.imsdk.TIMImageElem
import com.tencent.imsdk.TIMMessage
import com.talrira.commonsdk.utils.ToastUtils
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

class LiveMsgListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs), IChatAdapterClickListener {

    /**
     * Always sits at index 0. Its loading flag drives the spinner and also blocks a second page
     * request while one is pending.
     */
    private val loadingMoreCard = ChatLoadMoreCard(loading = false)
    /**
     * Built once on first use and kept as the last card; new live messages are inserted in front
     * of it.
     */
    private val bottomDivider: CardDividerItemInfo by lazy { CardDividerItemInfo().trans() }

    /**
     * Read through upperEvent each time, so it becomes null once the view is detached and
     * upperEvent is cleared.
     */
    internal val chatPresenter: AVChatPresenter?
        get() = upperEvent?.chatPresenter

    private val fragment: OpenClassChatBaseFragemnt?
        get() = upperEvent?.upperFragment

    /**
     * Shared by reference with the adapter, so each change here must be followed by a matching
     * notify call or a rebind.
     */
    internal val cardList = CopyOnWriteArrayList<Any>()
    internal val multiTypeAdapter = ChatListViewAdapter(cardList)


    /**
     * Updated by each loadMsgs call; once false, scrolling to the top no longer requests history.
     */
    private var hasMore: Boolean = true
    /**
     * True while the list is neither dragged nor flung; onNewMsgsReceive scrolls to the bottom
     * only when this is true.
     */
    private var idle = true
    /**
     * Set 300 ms after the first non-empty history batch is shown.
     */
    var firstLoaded = false
    var upperEvent: UpperEvent? = null

    companion object {
        private const val TAG = "LiveMsgListView"
    }

    init {

        // The loading card and divider must be in place before any messages, because insertIndex
        // and the insert position in onNewMsgsReceive both assume these two cards bracket the
        // list.
        cardList.add(loadingMoreCard)
        cardList.add(bottomDivider)
        layoutManager = CustomLinearLayoutManager(context)
        clipToPadding = false
        setHasFixedSize(true)
        // Binders are registered before the adapter is attached, so every card type has a view
        // binder by the first bind.
        registerCards()
        adapter = multiTypeAdapter
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                idle = newState == SCROLL_STATE_IDLE
                if (newState == SCROLL_STATE_IDLE) {
                    val firstItemPosition = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                    val lastItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()
                    // Requests a page only when the loading card is fully visible, not all cards
                    // fit on screen and no request is running. With 20 cards and cards 0..7 fully
                    // visible, 8 < 20 passes.
                    if (hasMore && firstItemPosition == 0 && lastItemPosition - firstItemPosition + 1 < multiTypeAdapter.itemCount && !loadingMoreCard.loading) {
                        showLoadingMore()
                        chatPresenter?.loadChatMsgs()
                    }
                }
            }
        })
    }

    /**
     * The cast requires the layout manager set in init to be a LinearLayoutManager; assigning
     * another kind would throw here.
     */
    val linearLayoutManager: LinearLayoutManager
        get() = layoutManager as LinearLayoutManager

    /**
     * Keeps a 40 dp gap under the card at pos. With a height of 1000 px, a bottom of 980 px and 40
     * dp at 120 px, diff is 1100 and the list scrolls 100 px. Nothing happens when that card has
     * no bound holder.
     */
    private fun adjustRecyclerViewLastItemPos(pos: Int) {
        if (pos < 0) {
            return
        }
        val lastViewHolder = findViewHolderForAdapterPosition(pos)
        lastViewHolder?.itemView?.let { view ->
            val top = view.top
            val bottom = view.bottom
            val containerHeight = height
            Logger.t(TAG)
                .d("scrollToMessageListBottom top is : ==== $top ====== bottom is : ===== $bottom ====== parentHeight is : ===== $containerHeight")
            val diff = bottom + SizeUtils.dp2px(40f)
            if (diff > containerHeight) {
                scrollBy(0, diff - containerHeight)
            }
        }
    }

    /**
     * Removes the card, then asks the message itself to delete its stored copy. An out-of-range
     * position leaves both untouched.
     */
    private fun deleteMessage(position: Int, chatMessage: ChatMessage) {
        Logger.t(TAG).d("deleteMessage")
        if (position in 0 until cardList.size) {
            cardList.removeAt(position)
            multiTypeAdapter.notifyItemRemoved(position)
            chatMessage.remove()
        }
    }


    override fun onAvatarLongClick(position: Int, message: ChatMessage?) {
        // 长按暂不生效
    }

    /**
     * The copied text is also shown as a toast. Only TextMessage and ReplyMessage are handled, and
     * a ReplyMessage copies its reply text.
     */
    private fun onCopyMenuClick(chatMessage: ChatMessage) {
        Logger.t(TAG).d("onCopyMenuClick")
        when (chatMessage) {
            is TextMessage -> {
                copyToClipboard(chatMessage.msgText.orDefault())
                ToastUtils.show(chatMessage.msgText.orDefault())
            }
            is ReplyMessage -> {
                copyToClipboard(chatMessage.chatReplyInfo?.reply_text.orDefault())
                ToastUtils.show(chatMessage.chatReplyInfo?.reply_text.orDefault())
            }
        }
    }

    private fun copyToClipboard(text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.setPrimaryClip(ClipData.newPlainText(null, text))
    }

    /**
     * For text the sender check comes first, so a self-sent message from a manager or tutor still
     * uses the right-side binder.
     */
    private fun registerCards() {
        multiTypeAdapter.apply {
            register(TextMessage::class)
                .to(
                    ChatMsgTextLeftBinder(this@LiveMsgListView),
                    ChatMsgTextTeacherLeftBinder(this@LiveMsgListView),
                    ChatMsgTextRightBinder(this@LiveMsgListView)
                )
                .withKotlinClassLinker { _, data: TextMessage ->
                    when {
                        data.isSelfSender -> ChatMsgTextRightBinder::class
                        data.isManagerOrTutor -> ChatMsgTextTeacherLeftBinder::class
                        else -> ChatMsgTextLeftBinder::class
                    }
                }

            register(ImageMessage::class)
                .to(
                    ChatMsgImgLeftBinder(this@LiveMsgListView),
                    ChatMsgImgRightBinder(this@LiveMsgListView)
                )
                .withKotlinClassLinker { _, data: ImageMessage ->
                    when {
                        data.isSelfSender -> ChatMsgImgRightBinder::class
                        else -> ChatMsgImgLeftBinder::class
                    }
                }


            register(CustomImageMessage::class)
                .to(
                    ChatMsgCusImgLeftBinder(this@LiveMsgListView),
                    ChatMsgCusImgRightBinder(this@LiveMsgListView)
                )
                .withKotlinClassLinker { _, data: CustomImageMessage ->
                    when {
                        data.isSelfSender -> ChatMsgCusImgRightBinder::class
                        else -> ChatMsgCusImgLeftBinder::class
                    }
                }

            // These three types have a single binder each, so no linker is needed.
            register(SystemMessage::class.java, ChatMsgSysBinder(this@LiveMsgListView))
            register(ChatLoadMoreCard::class.java, ChatLoadMoreBinder())
            register(CardDividerItemInfo::class.java, CardDividerItemInfoViewBinder())
        }
    }

    /**
     * Builds menu ids 0 copy, 2 silence, 3 save and 7 delete. Delete is always offered; silence
     * appears only when a group id is given and the sender is neither this user nor a manager or
     * tutor.
     */
    private fun showChatPopupOptions(
        onLongClickView: View?,
        onLongClickResponseView: View?,
        info: ParentViewLocationInfo?,
        listPosition: Int,
        chatMessage: ChatMessage?,
        group_id: String?
    ) {
        if (onLongClickView != null && chatMessage != null) {
            val menuList = arrayListOf<Int>()
            // 复制
            if (chatMessage is TextMessage || chatMessage is ReplyMessage) {
                menuList.add(0)
            }
            // 禁言
            if (!group_id.isNullOrBlank() && !chatMessage.isSelfSender && !chatMessage.isManagerOrTutor) {
                menuList.add(2)
            }
            // 保存
            if (chatMessage is ImageMessage || chatMessage is CustomImageMessage) {
                menuList.add(3)
            }
            // 删除
            menuList.run {
                menuList.add(7)
            }
            val menuBuilder = MenuBuilder(context)
            val pop = PopupMenuView(
                context, R.layout.mx_view_popup_menus_item, menuBuilder, *menuList.toIntArray()
            )
            pop.setMarginAnchor(SizeUtils.dp2px(4f))
            // The listener's itemId is used as an index into menuList, so the popup's item order
            // must match the order in which ids were added above.
            pop.setOnMenuClickListener { itemId, menuItem ->
                when (menuList[itemId]) {
                    0 -> {
                        onCopyMenuClick(chatMessage)
                    }
                    7 -> {
                        deleteMessage(listPosition, chatMessage)
                    }
                    2 -> {
                        val userName = chatMessage.sender?.info?.nickname
                        val tips = StringUtils.getString(R.string.tv_group_chat_silence, userName)
                        val jsonObject = JSONObject()
                            .apply {
                                put("text", tips)
                                put("passport", chatMessage.sender?.info?.passport)
                            }
                        // Sends the silence notice as a group message carrying the display text
                        // and the sender's passport.
                        chatPresenter?.sendC2GMessage(10004, jsonObject.toString(), true)
                    }
                    3 -> {
                        chatMessage.save()
                    }
                    else -> {
                    }
                }
                true
            }
            // The popup is positioned against the list's own visible area on screen.
            val rect = Rect()
            getGlobalVisibleRect(rect)
            pop.show(onLongClickView, onLongClickResponseView, info, rect)
        }
    }


    /**
     * When its holder is on screen, the loading card is rebound in place; otherwise position 0 is
     * marked changed.
     */
    private fun showLoadingMore(loadMore: Boolean = true) {
        loadingMoreCard.loading = loadMore
        val holder = findViewHolderForAdapterPosition(0) as? ChatLoadMoreBinder.ViewHolder
        holder?.apply {
            bindView(loadingMoreCard.loading)
        } ?: multiTypeAdapter.notifyItemChanged(0)
    }

    // 滚动到离线时长不小于 second 的第一条消息
    fun autoScrollToBottom(second: Long) {
        // Cards that are not AvChat text or image messages count as 0 seconds, so a second of 0 or
        // less matches index 0. With no match the target falls back to the last card. The list
        // scrolls only when the target is outside the visible range.
        val firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
        val lastItemPosition = linearLayoutManager.findLastVisibleItemPosition()
        var index = cardList.indexOfFirst {
            when (it) {
                is AvChatTextMsg -> it.offlineSeconds
                is AvChatImageMsg -> it.offlineSeconds
                else -> 0L
            } >= second
        }
        if (index < 0) {
            // 滚动至底部
            index = cardList.size - 1
        }
        if (index < firstItemPosition || index > lastItemPosition) {
            smoothScrollToPosition(index)
        }
    }

    /**
     * Loading, divider and other non-message cards give null.
     */
    override fun dataOfPos(position: Int): ChatMessage? {
        return cardList.getOrNull(position) as? ChatMessage
    }

    /**
     * The position right after the loading card and any welcome cards; history batches go here and
     * message scans stop here.
     */
    private var insertIndex = 1

    // 额外插入欢迎卡
    fun insertWelcomeCard(type: Int, time: Long) {
        // A time of zero or less is replaced by the current time. Each new welcome card goes after
        // the previous one.
        cardList.add(insertIndex, LiveWelcomeMsg(type, time.run { if (time <= 0) System.currentTimeMillis() else time }))
        insertIndex++
        multiTypeAdapter.notifyDataSetChanged()
    }

    // 更新欢迎卡时间戳
    fun updateWelcomeCard(time: Long) {
        // Only the first welcome card is updated. If it is off screen, the new time shows when it
        // is next bound.
        val index = cardList.indexOfFirst { it is LiveWelcomeMsg }
        if (index >= 0) {
            val msg = cardList[index] as? LiveWelcomeMsg
            msg?.run {
                msgSendTime = time
                val holder = findViewHolderForAdapterPosition(index) as? ChatMsgSysBinder.ViewHolder
                holder?.apply {
                    bindView(this@run)
                }
            }
        }
    }

    fun loadMsgs(isSucc: Boolean, msgs: List<ChatMessage>?, hasMore: Boolean) {
        this.hasMore = hasMore
        if (!msgs.isNullOrEmpty()) {
            val originSize = cardList.size
            // The card now at insertIndex is the oldest message shown so far; after the insert it
            // follows the new batch.
            val beforeMsg = cardList.getOrNull(insertIndex) as? ChatMessage
            cardList.addAll(insertIndex, msgs)
            loadingMoreCard.loading = false
            // When the list before the insert holds only the loading card, welcome cards and the
            // bottom divider (size insertIndex + 1), the whole list is rebound
            // and scrolled to the bottom. The delayed adjust and firstLoaded run 300 ms later,
            // after layout has settled.
            if (originSize == insertIndex + 1) {
                multiTypeAdapter.notifyDataSetChanged()
                scrollToMessageListBottom()
                postDelayed({
                    adjustRecyclerViewLastItemPos(cardList.size - 1)
                    firstLoaded = true
                }, 300)
            } else {
                //for refresh msg timestamp
                if (beforeMsg != null) {
                    // This holder still belongs to beforeMsg, because the adapter has not yet been
                    // told of the insert. The neighbour is read at index msgs.size: with
                    // insertIndex 1 and 10 new messages the batch fills 1..10, so index 10 is its
                    // newest entry.
                    val holder = findViewHolderForAdapterPosition(insertIndex) as? BaseChatViewHolder
                    holder?.apply {
                        val afterOneMsg = cardList.getOrNull(msgs.size) as? ChatMessage
                        showTimeStamp(beforeMsg, afterOneMsg)
                    }
                }
                multiTypeAdapter.notifyItemRangeInserted(insertIndex, msgs.size)
                // Hides the loading card after the insert has been announced; an empty or null
                // batch only hides it.
                showLoadingMore(false)
            }
        } else {
            showLoadingMore(false)
        }
    }

    override fun onAvatarClick(position: Int, message: ChatMessage?) {
        if (chatPresenter != null) {
            // The profile card opens only when there is both a presenter and a host fragment. The
            // role argument is 0 for a tutor host and 2 otherwise.
            val fragment = fragment ?: return
            ProfileCardFragment.display(
                fragment.childFragmentManager,
                fragment.liveEventDelegate,
                message?.sender?.info?.passport,
                fragment.liveEventDelegate.room_id,
                if (fragment.isTutor) 0 else 2,
                !message?.isManagerOrTutor.orDefault()
            )
        }
    }

    //点击查看图片
    override fun onChatClick(position: Int, message: ChatMessage?) {
        when (message) {
            is AvChatImageMsg -> {
                // The preview opens only when the holder at this position is a
                // ChatMsgImgLeftBinder.ViewHolder. A blank image JSON shows a deleted-image toast
                // instead.
                val holder = findViewHolderForAdapterPosition(position) as? ChatMsgImgLeftBinder.ViewHolder
                holder?.apply {
                    val timImageElem = message.message?.getElement(0) as? TIMImageElem
                    val json = message.fetchImageJsonStr()
                    if (json.isNullOrBlank()) {
                        com.talrira.commonsdk.utils.ToastUtils.show(R.string.tips_image_delete)
                        return
                    }
                    val itemImg = itemView.findViewById<ImageView>(R.id.iv_image)
                    val startBounds = Rect()
                    val parentBounds = Rect()
                    // prepareTransition gets the list's visible rectangle and the empty
                    // startBounds; startBounds is then handed to the MediaBean as the preview's
                    // starting bounds.
                    getGlobalVisibleRect(parentBounds)
                    ZoomPreviewUtils.prepareTransition(parentBounds, startBounds, itemImg)

                    val mediaBean = MediaBean(bounds = startBounds).apply {
                        coverUrl = timImageElem.original?.url
                        coverThumb = timImageElem.thumb?.url
                    }
                    // Opens a one-item gallery at index 0 with the original and thumbnail URLs.
                    jumpXMediasPreviewActivity(context, mutableListOf<MediaBean>(mediaBean), 0, true, true)
                }
            }
        }
    }

    override fun onChatLongClick(
        position: Int,
        message: ChatMessage?,
        onLongClickView: View?,
        onLongClickResponseView: View?,
        info: ParentViewLocationInfo?
    ) {
        // The group id, and with it the silence option, is passed only when the host reports a
        // tutor.
        val group_id = if (upperEvent?.isTutor == true) chatPresenter?.groupId else null
        showChatPopupOptions(
            onLongClickView,
            onLongClickResponseView,
            info,
            position,
            message,
            group_id
        )
    }

    override fun onShareClick() {

    }

    override fun onGuestClick() {

    }

    override fun onToDatabaseClick() {

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the host reference makes chatPresenter and fragment null, so later callbacks
        // that need them do nothing.
        upperEvent = null
    }

    // 消息发送完成
    @Synchronized
    fun onNewMsgSendOver(timMessage: TIMMessage) {
        // Scans from newest to oldest, down to insertIndex, matching on the underlying TIMMessage.
        // A visible BaseChatViewHolder updates its status directly; any other holder, or none,
        // triggers an item change.
        for (idx in (cardList.size - 1) downTo insertIndex) {
            val msg = cardList.getOrNull(idx) as? ChatMessage
            if (msg != null && msg.message == timMessage) {
                val holder = findViewHolderForAdapterPosition(idx)
                if (holder is BaseChatViewHolder) {
                    holder.showStatus(msg)
                } else {
                    multiTypeAdapter.notifyItemChanged(idx)
                }
                return
            }
        }
        Logger.t(TAG).d("onNewMsgSendOver no msg found!")
    }

    // 新消息
    fun onNewMsgsReceive(chatMessages: List<ChatMessage>) {
        // chatMessages must not be empty, since its last() is read below.
        val position = cardList.size
        val lastItemPosition = linearLayoutManager.findLastVisibleItemPosition()
        // Scrolls to the bottom only while idle, and then only when the newest message is from
        // this user or the last visible card is within six of the end.
        val scrollBottom = idle && (chatMessages.last().isSelfSender || (lastItemPosition >= multiTypeAdapter.itemCount - 6))
        var prevSendTime =
            (cardList.asReversed().firstOrNull { (it as? ChatMessage)?.showTime.orDefault() } as? ChatMessage)?.messageTime.orDefault()
        var index = position - 1
        for (m in chatMessages) {
            // 是否发送时间间隔5分钟以上
            m.showTime = (m.messageTime - prevSendTime) >= 5 * 60 * 1000 + 1000
            if (m.showTime) {
                prevSendTime = m.messageTime
            }
            // Inserting from size minus one keeps the bottom divider last and the messages in
            // their given order.
            cardList.add(index++, m)
        }
        if (scrollBottom) {
            multiTypeAdapter.notifyItemRangeInserted(position - 1, chatMessages.size)
            scrollToMessageListBottom()
        } else {
            multiTypeAdapter.notifyDataSetChanged();
        }
    }

    override fun onSendErrClick(position: Int, message: ChatMessage?) {
        if (message == null) return
        (context as? MxBaseActivity<*>)?.showMxDialog(
            com.talrira.imsdk.R.string.group_chat_resend_ask, R.string.btn_cancel, R.string.btn_ensure
        )?.let { dialog ->
            dialog.getCustomView()?.findViewById<View>(com.talrira.commonservice.R.id.right_button)?.setOnThrottleClickListener {
                // The failed message is removed and re-added at the bottom through
                // onNewMsgsReceive, which recomputes its timestamp flag, before it is sent again.
                cardList.removeAt(position)
                multiTypeAdapter.notifyItemRemoved(position)
                message.remove()
                onNewMsgsReceive(mutableListOf(message))
                chatPresenter?.sendMessage(message)
                dialog.dismiss()
            }
        }
    }

    fun scrollToMessageListBottom() {
        Logger.t(TAG).d("scrollToMessageListBottom")
        // Targets the last card, the bottom divider.
        val index = cardList.size - 1
        val lastItemPosition = linearLayoutManager.findLastVisibleItemPosition()
        if (lastItemPosition < index) {
            // 滚动至底部
            scrollToPosition(index)
            // After a jump the target holder may not be laid out yet, so the 40 dp adjustment runs
            // 32 ms later. If the target is already visible, the adjustment runs at once.
            postDelayed({
                adjustRecyclerViewLastItemPos(index)
            }, 32)
        } else {
            adjustRecyclerViewLastItemPos(index)
        }
    }

    /**
     * Supplies the presenter, the host fragment and the tutor flag; the view holds it only until
     * it is detached.
     */
    interface UpperEvent {
        val chatPresenter: AVChatPresenter?
        val upperFragment: OpenClassChatBaseFragemnt?
        val isTutor: Boolean
    }
}
