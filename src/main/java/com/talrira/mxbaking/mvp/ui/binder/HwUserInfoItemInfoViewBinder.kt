/*
 * Draws a post's author header, with the avatar, the nickname and its badge, and the publish time,
 * and passes taps on to an ICardItemClickListener. The binder keeps the listener it is built with
 * and hands it to ViewHolder.bindView on every bind. The author's status picks one of three
 * styles. A tap on the avatar reports code 1, and a tap elsewhere on the row reports code 2, each
 * with the adapter position and the post.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.mxbaking.R

import kotlinx.android.synthetic.main.item_post_user_info.view.*
import com.talrira.commonsdk.image.loadCircle

class HwUserInfoItemInfoViewBinder(val mListener: ICardItemClickListener) :
    ItemViewBinder<HwUserInfoItemInfo, HwUserInfoItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: HwUserInfoItemInfo) {
        holder.bindView(item, mListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_post_user_info, parent, false)
        return ViewHolder(view)
    }

    /**
     * The !! throws if the view is null, but onCreateViewHolder always passes a freshly inflated
     * view.
     */
    class ViewHolder(itemView: View?) :
        RecyclerView.ViewHolder(itemView!!) {

        fun bindView(item: HwUserInfoItemInfo, mListener: ICardItemClickListener) {
            val postInfo = item.postInfo
            // A post with no author returns before any view is touched.
            val author = postInfo.author ?: return
            with(itemView) {
                // Teacher is tested first, so an author who is both teacher and VIP gets the
                // verify icon with no border and no hat.
                if (author.isTeacher()) {
                    civ_avatar.setBorderWidth(0)
                    iv_vip_hat.visibility = View.GONE
                    tv_nick_name.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.mipmap.icon_author_verify, 0
                    )
                    tv_nick_name.compoundDrawablePadding = 5.dpToPx()
                } else if (author.isVip()) {
                    civ_avatar.setBorderWidth(2.dpToPx())
                    iv_vip_hat.visibility = View.VISIBLE
                    tv_nick_name.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, R.mipmap.icon_vip_v, 0
                    )
                    tv_nick_name.compoundDrawablePadding = 5.dpToPx()
                } else {
                    civ_avatar.setBorderWidth(0)
                    iv_vip_hat.visibility = View.GONE
                    tv_nick_name.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        0, 0, 0, 0
                    )
                    tv_nick_name.compoundDrawablePadding = 0
                }
                civ_avatar.apply {
                    this.loadCircle(author.avatar, 50.dpToPx())
                }
                tv_nick_name.text = author.nickname ?: ""
                tv_time.text =
                    postInfo.publish_time.formatMillis("提交于 yyyy-MM-dd HH:mm")

                // adapterPosition is read when the tap happens, so it reflects the row's current
                // place rather than its place at bind time.
                civ_avatar.setOnThrottleClickListener {
                    //item/头像 点击
                    mListener.onCardItemClick(adapterPosition, 1, item.postInfo)
                }
                // The listener sits on the row itself; the avatar has its own listener, so avatar
                // taps report 1 and not 2.
                setOnThrottleClickListener {
                    //item/头像 点击
                    mListener.onCardItemClick(adapterPosition, 2, item.postInfo)
                }
            }

        }
    }
}
