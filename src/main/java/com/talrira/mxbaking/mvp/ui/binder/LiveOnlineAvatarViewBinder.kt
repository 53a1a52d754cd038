/*
 * Renders a UserInfo as an avatar cell in a MultiType list and forwards taps to an optional Event.
 * The binder hands its Event to each ViewHolder it creates, and each bind reloads the avatar image
 * and replaces the click listener with one that reports the bound user.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.image.ImageLoader2
import com.talrira.commonservice.entity.UserInfo
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.card_live_online_avatar.view.*

/**
 * 在线状态视图
 */
class LiveOnlineAvatarViewBinder(
    private var evt:Event? = null
) : ItemViewBinder<UserInfo, LiveOnlineAvatarViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, card: UserInfo) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.card_live_online_avatar,
                parent,
                false
            ), evt
        )
    }

    class ViewHolder(itemView: View,
                     private var evt:Event? = null) : RecyclerView.ViewHolder(itemView) {

        companion object {
            /**
             * Avatar size in pixels, computed once from 32dp for all holders and passed as both
             * size arguments to the loader.
             */
            private val size:Int = SizeUtils.dp2px(32f)
        }

        fun bindView(card: UserInfo) = with(itemView) {

            ImageLoader2.loadWithListener(
                iv_avatar, card.avatar,
                size, size)
            // The listener is set on the whole item view and captures this bind's card, so a
            // recycled holder reports its newest user; with no Event the tap does nothing.
            setOnThrottleClickListener {
                evt?.let {
                    evt?.onClickOnlineAvatar(card)
                }
            }

        }
    }

    interface Event{
        fun onClickOnlineAvatar(card:UserInfo)
    }

}
