/*
 * Draws the sender's avatar, nickname and role or VIP badges on top of the rows bound by
 * BaseChatViewHolder. bindView stores the message and lets the base class bind it. If the sender
 * is usable it fills the user views at once. Otherwise it shows the default avatar, calls
 * card.getUsersProfile, and redraws only if this holder still shows that message when the callback
 * arrives. Before reading name, avatar and VIP state, updateUserInfoViews merges any cached sender
 * from IMConversationKit.senderMap into the message's sender. Avatar taps, avatar long presses and
 * message body long presses go to the adapter listener with the current adapter position and its
 * data.
 */
package com.talrira.imsdk.ui.binder

import com.talrira.commonsdk.extend.dpToPx
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ColorUtils
import com.talrira.commonres.view.CircleImageView
import com.talrira.commonservice.base.User
import com.talrira.imsdk.IMConversationKit
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.ChatMessage
import com.talrira.imsdk.needRefresh
import com.orhanobut.logger.Logger
import com.talrira.commonsdk.image.ImageLoader2

/**
 * 该ViewHolder需要显示 头像和昵称
 */
open class BaseWithUserChatViewHolder constructor(
    view: View, listener: IChatAdapterClickListener? = null,
) : BaseChatViewHolder(view, listener) {
    companion object {
        private const val TAG = "BaseWithUserChatViewHolder"
    }

    /**
     * The message last bound here. The profile callback compares it with the message it captured,
     * so a late reply for a recycled holder is ignored.
     */
    private var mHolderData: ChatMessage? = null
    /**
     * Set only while a profile load is pending for the current bind. The fast path clears it, so a
     * reply from an earlier bind's request does nothing.
     */
    private var mUserCallback: ((Boolean) -> Unit)? = null
    /**
     * Any of these lookups may give null, so every use goes through ?. and a layout without the
     * view just skips that part.
     */
    private var mAvatar:CircleImageView? = view.findViewById(R.id.iv_avatar)
    var mTvNickname:TextView? = view.findViewById(R.id.tv_nickname)
    private var mVipFlag: ImageView? = view.findViewById(R.id.iv_vip_hat_left)
    /**
     * Listeners are attached once per holder, not per bind; the position and data are read at
     * click time.
     */
    init {
        mAvatar?.setOnClickListener {
            onAvatarClick()
        }
        mAvatar?.setOnLongClickListener {
            onAvatarLongClick()
            // Returning true consumes the long press, so the plain avatar click does not also
            // fire.
            return@setOnLongClickListener true
        }
    }

    /**
     * With isLoading true the nickname and badges are still drawn, but the avatar shows the
     * default image instead of loading the sender's.
     */
    private fun updateUserInfoViews(card:ChatMessage, isLoading:Boolean = false){
        var sender = card.sender
        // Looked up by the raw sender id of the underlying message; the sender is only overwritten
        // when both the cached entry and the message's sender exist.
        var remoteSender = IMConversationKit.senderMap[card.message?.sender]
        if (remoteSender!=null && sender != null) {
            sender.copyFrom(remoteSender)
        }
        mTvNickname?.apply {
            visibility = View.VISIBLE
            // Every branch sets both padding and drawable, because recycled holders would
            // otherwise keep the previous message's badge.
            when(card.getRole()){
                1->{
                    setCompoundDrawablePadding(dp5)
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_teacher_flag, 0)
                }
                2->{
                    setCompoundDrawablePadding(dp5)
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_teacher_flag, 0)
                }
                else->{
                    if (card.sender?.info?.isVip()==true) {
                        setCompoundDrawablePadding(dp5)
                        setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_vip_flag, 0)
                    }else{
                        setCompoundDrawablePadding(0)
                        setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    }
                }
            }
            text = sender?.name()
        }
        if (isLoading){
            mAvatar?.setImageResource(R.drawable.default_avatar)
        }else{
            // Messages sent by the current user take the avatar from User, not from the sender
            // info.
            var avatar = if (card.isSelfSender) User.avatar else sender?.info?.avatar
            mAvatar?.apply {
                ImageLoader2.loadWithListener(this, avatar, dp38, dp38, R.drawable.default_avatar)
            }
        }

        // Roles 1 and 2 never get the VIP border or hat, even if the sender is VIP.
        if (card.getRole()==1||card.getRole()==2){
            mAvatar?.apply {
                setBorderWidth(0)
                mVipFlag?.visibility = View.GONE
            }
        }else{
            if (card.sender?.info?.isVip()==true) {
                mAvatar?.apply {
                    setBorderWidth( dpToPx(2))
                    setBorderColor(ColorUtils.getColor(R.color.c_ffc194))
                }
                mVipFlag?.visibility = View.VISIBLE

            } else {
                mAvatar?.apply {
                    // The border is reset for non-VIP senders so a recycled holder does not keep
                    // the gold border from a VIP row.
                    setBorderWidth( dpToPx(0))
                    setBorderColor(0)
                }
                mVipFlag?.visibility = View.GONE
            }
        }
    }

    override fun bindView(card: ChatMessage) {
        mHolderData = card
        super.bindView(card)
        // Fast path: the sender is valid and not marked for refresh, so the views are drawn right
        // away.
        if (!card.invalidSender && !card.message?.sender.needRefresh){
            mUserCallback = null
            updateUserInfoViews(card)
            checkMessageBodyOnLongClickViews()
        }else{
            updateUserInfoViews(card,true)
            // Example: the holder binds message A and starts a request, then is rebound to B. When
            // A's reply comes, mHolderData is B, so A's data is not drawn over B.
            mUserCallback = { success:Boolean->
                if (success && mHolderData == card) {
                    updateUserInfoViews(card)
                }
            }
            // 回调时读取当前的 mUserCallback，重新绑定后旧请求不会刷新新数据
            card.getUsersProfile { success: Boolean ->
                mUserCallback?.invoke(success)
            }
            checkMessageBodyOnLongClickViews()
        }
    }

    open fun onAvatarClick() {
        Logger.t(TAG)
            .d("onAvatarClick getAdapterPosition()=${adapterPosition}")
        mAdapterClickListener?.onAvatarClick(adapterPosition,mAdapterClickListener?.dataOfPos(adapterPosition))
    }

    open fun onAvatarLongClick() {
        Logger.t(TAG)
            .d("onAvatarLongClick getAdapterPosition()=${adapterPosition}")
        mAdapterClickListener?.onAvatarLongClick(adapterPosition,mAdapterClickListener?.dataOfPos(adapterPosition))
    }

    /**
     * Returns true when the adapter listener takes the long press; without a listener the base
     * class decides.
     */
    override fun onMessageBodyLongClick(onLongClickView:View, onLongClickResponseView:View?):Boolean{
        if (mAdapterClickListener!=null){
            Logger.t(TAG)
                .d("onMessageBodyLongClick getAdapterPosition()=${adapterPosition}")
            mAdapterClickListener?.onChatLongClick(adapterPosition,mAdapterClickListener?.dataOfPos(adapterPosition),
                onLongClickView, onLongClickResponseView,mParentViewLocationInfo
            )
            return true
        }else{
            return super.onMessageBodyLongClick(onLongClickView,onLongClickResponseView)
        }
    }
}
