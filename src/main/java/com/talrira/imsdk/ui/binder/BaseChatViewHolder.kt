/*
 * Binds the parts shared by chat message rows in a RecyclerView: a timestamp, the content area,
 * and a send-state area with a sending spinner, a failure icon and a read/unread label. The
 * constructor looks up these views, hides the three status widgets and wires throttled clicks on
 * the content and the failure icon to the adapter listener, passing the row's position and the
 * message that dataOfPos returns for it. bindView runs showStatus and then showTimeStamp.
 * Subclasses call checkMessageBodyOnLongClickViews to install the long-press hooks, which also
 * record the last touch point in mParentViewLocationInfo so a long-press handler can place a popup
 * there.
 */
package com.talrira.imsdk.ui.binder

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.talrira.commonres.view.popup.ParentViewLocationInfo
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.utils.formatRelativeDate
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.ChatMessage
import com.talrira.imsdk.entity.msg.IAvChatMsg
import com.talrira.imsdk.ui.view.ClickMovementMethod
import com.orhanobut.logger.Logger
import com.tencent.imsdk.TIMMessageStatus

/**
 * @Description: im会话列表item
 */
abstract class BaseChatViewHolder(view: View, mAdapterClickListener: IChatAdapterClickListener? = null) : RecyclerView.ViewHolder(view) {

    companion object {
        private const val TAG = "BaseChatViewHolder"

        /**
         * Both pixel sizes are converted once, on first access, and shared by every holder of
         * every subclass.
         */
        val dp5 by lazy {
            SizeUtils.dp2px(5f)
        }

        val dp38 by lazy {
            SizeUtils.dp2px(38f)
        }
    }

    var mAdapterClickListener: IChatAdapterClickListener? = null
    /**
     * Stays null until checkMessageBodyOnLongClickViews runs; after that it holds the raw screen
     * coordinates of the latest touch on the long-press view.
     */
    protected var mParentViewLocationInfo: ParentViewLocationInfo? = null

    var mResponseView: View? = null
    var mTvTimestamp: TextView? = null

    //消息内容
    var mLayoutContent: View? = null

    //消息状态
    var mLayoutSendState: ConstraintLayout? = null
    var mTvBeRead: TextView? = null
    var mProgressBarSending: ProgressBar? = null
    var mIvSendError: ImageView? = null

    init {
        // The constructor parameter has the same name as the property, so the property must be
        // assigned explicitly; the click lambdas below read the property, not the parameter.
        this.mAdapterClickListener = mAdapterClickListener

        // A layout may lack any of these ids, so every field can be null and each later use goes
        // through a safe call.
        mResponseView = itemView.findViewById(R.id.response_view)
        mTvTimestamp = view.findViewById(R.id.tv_time_stamp)
        mLayoutContent = view.findViewById(R.id.msg_content)
        mLayoutSendState = view.findViewById<ConstraintLayout>(R.id.layout_send_state)
        mTvBeRead = view.findViewById(R.id.tv_be_read)
        mProgressBarSending = view.findViewById(R.id.progress_bar_sending)
        mIvSendError = view.findViewById(R.id.iv_send_error)

        //未读
        ViewUtils.setViewVisibility(mTvBeRead, View.GONE)
        //发送错误
        ViewUtils.setViewVisibility(mIvSendError, View.GONE)
        //发送中
        ViewUtils.setViewVisibility(mProgressBarSending, View.GONE)

        //查看失败的消息
        mIvSendError?.setOnThrottleClickListener {
            onSendErrClick()
        }

        mLayoutContent?.setOnThrottleClickListener {
            // The position is read when the click happens, not at bind time, so it follows moves
            // made after binding.
            this.mAdapterClickListener?.apply { onChatClick(adapterPosition, dataOfPos(adapterPosition)) }
        }
    }

    open fun bindView(card: ChatMessage) {
        //展示消息(发送/送达/已读)等状态
        showStatus(card)
        //展示消息时间
        showTimeStamp(card, mAdapterClickListener?.dataOfPos(adapterPosition - 1))
    }

    /**
     * Each call installs new long-click and touch listeners that replace earlier ones, while the
     * location object is created only once and then reused.
     */
    open fun checkMessageBodyOnLongClickViews() {
        getMessageBodyOnLongClickView()?.apply {
            setOnLongClickListener { v ->
                onMessageBodyLongClick(v, getMessageBodyOnLongClickResponseView())
            }
            if (mParentViewLocationInfo == null) {
                mParentViewLocationInfo = ParentViewLocationInfo()
            }
            setOnTouchListener(object : ClickMovementMethod() {
                override fun onTouch(v: View, event: MotionEvent?): Boolean {
                    event?.apply {
                        // Raw coordinates are screen-relative, so a popup can be placed without
                        // knowing where the row sits in its parent.
                        mParentViewLocationInfo?.x = rawX
                        mParentViewLocationInfo?.y = rawY
                    }
                    return super.onTouch(v, event)
                }
            })
        }
    }

    /**
     * 消息长按效果View，默认消息内容View
     */
    open fun getMessageBodyOnLongClickView(): View? {
        return mLayoutContent
    }

    /**
     * 消息长按效果实际View
     */
    open fun getMessageBodyOnLongClickResponseView(): View? {
        return mLayoutContent
    }

    open fun onSendErrClick() {
        Logger.t(TAG).d("onSendErrClick getAdapterPosition()=$adapterPosition")
        mAdapterClickListener?.apply { onSendErrClick(adapterPosition, dataOfPos(adapterPosition)) }
    }

    /**
     * 获取消息状态
     * 1.发送中
     * 2.发送失败
     * 3.发送成功
     * 4.已被查看
     * 5.未被查看
     */
    open fun showStatus(card: ChatMessage) {
        var need2Display = true
        // 数据库中的消息，不需要展示消息状态
        if (card is IAvChatMsg && card.isDBMsg()) {
            need2Display = false
        }

        if (!need2Display) {
            //发送状态
            mLayoutSendState?.visibility = View.GONE
            //失败/错误
            mIvSendError?.visibility = View.GONE
            //发送中/是否已读
            mProgressBarSending?.visibility = View.GONE
            mTvBeRead?.visibility = View.GONE
            return
        }
        // The local sending flag wins over the SDK status, so a flagged message shows the spinner
        // even if the SDK reports another state. Any status not matched below, including a null
        // message, leaves the visibilities exactly as the previous bind of this recycled holder
        // set them.
        if (card.message?.status() == TIMMessageStatus.Sending || card.sending) {
            //发送状态
            mLayoutSendState?.visibility = View.VISIBLE
            //失败/错误
            mIvSendError?.visibility = View.GONE
            //发送中/是否已读
            mProgressBarSending?.visibility = View.VISIBLE
            mTvBeRead?.visibility = View.GONE
        } else when (card.message?.status()) {
            // Revoked messages are handled like sent ones, and the read label appears only when
            // canShowUnread allows it.
            TIMMessageStatus.SendSucc, TIMMessageStatus.HasRevoked -> {
                //发送状态
                mLayoutSendState?.visibility = View.GONE
                //失败/错误
                mIvSendError?.visibility = View.GONE
                //发送中/是否已读
                mProgressBarSending?.visibility = View.GONE
                if (card.canShowUnread()) {
                    mTvBeRead?.visibility = View.VISIBLE
                    // With a null message the read flag falls back to the default supplied by
                    // orDefault.
                    val beRead = card.message?.isPeerReaded().orDefault()
                    mTvBeRead?.setText(if (beRead) R.string.chat_be_read else R.string.chat_un_read)
                } else {
                    mTvBeRead?.visibility = View.GONE
                }
            }
            TIMMessageStatus.SendFail -> {
                //发送状态
                mLayoutSendState?.visibility = View.VISIBLE
                //失败/错误
                mIvSendError?.visibility = View.VISIBLE
                //发送中/是否已读
                mProgressBarSending?.visibility = View.GONE
                mTvBeRead?.visibility = View.GONE
            }
            else -> {
                // 其他状态不处理
            }
        }
    }

    /**
     * 展示时间
     * 1.未展示
     * 2.时间展示
     */
    open fun showTimeStamp(card: ChatMessage, pre: ChatMessage?) {
        // Visibility is set in both branches, so a recycled holder never keeps another message's
        // timestamp.
        if (card.showTime) {
            mTvTimestamp?.visibility = View.VISIBLE
            mTvTimestamp?.text = formatRelativeDate(card.messageTime)
        } else {
            mTvTimestamp?.visibility = View.GONE
        }
    }

    /**
     * 消息长按回调，默认不处理
     */
    open fun onMessageBodyLongClick(onLongClickView: View, onLongClickResponseView: View?): Boolean {
        // Returning false leaves the long click unconsumed; overriding subclasses can use
        // mParentViewLocationInfo to place their menu.
        return false
    }
}
