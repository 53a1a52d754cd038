/*
 * Binds one post comment into a recycled RecyclerView row for a MultiType adapter.
 * onCreateViewHolder inflates the row, and onBindViewHolder hands each PostCommentItemInfo and the
 * shared ICardItemClickListener to the holder's bindView. bindView styles the avatar, hat and
 * nickname by the commenter's role, then fills in the name, time and comment text. It builds a
 * styled reply prefix with getStringBuilder only when the item has no prebuilt commentString. Span
 * taps and whole-row taps report to the listener with the holder's current adapter position, and
 * long presses on the comment show its text as a toast.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.text.SpannableStringBuilder
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SpanUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonres.view.CircleImageView
import com.talrira.commonres.view.popup.ParentViewLocationInfo
import com.talrira.commonres.view.span.LinkMovementClickCompatMethod
import com.talrira.commonres.view.span.TouchableClickSpanImpl
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.imsdk.utils.interceptHyperLink
import com.talrira.mxbaking.R
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonsdk.image.loadWithListener
/**
 * 帖子评论
 */
class PostCommentItemInfoViewBinder(val mListener: ICardItemClickListener):ItemViewBinder<PostCommentItemInfo, PostCommentItemInfoViewBinder.ViewHolder>(){

    override fun onBindViewHolder(holder: ViewHolder, item: PostCommentItemInfo) {
        holder.bindView(item, mListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // The row is inflated with attachToRoot false because RecyclerView attaches item views
        // itself, while parent is still passed so the layout's own layout params are resolved.
        val root = inflater.inflate(R.layout.bk_item_post_comment, parent, false)
        return ViewHolder.create(root)
    }

    class ViewHolder(itemView:View): RecyclerView.ViewHolder(itemView){

        companion object {
            /**
             * Factory used by onCreateViewHolder; it only wraps the inflated root.
             */
            fun create(root: View): ViewHolder {
                return ViewHolder(root)
            }

            private const val DIVIDER = ": "
            private const val REPLY = "回复"
        }

        /**
         * One instance per holder, overwritten on every touch of the comment text, so it holds the
         * last touch's raw screen coordinates rather than anything tied to the current item.
         */
        private val mParentViewLocationInfo = ParentViewLocationInfo()

        /**
         * Colors are resolved once per holder when it is constructed; the normal and pressed
         * backgrounds are the same transparent color, so pressing a span changes no background.
         */
        private val NORMAL_COLOR = ColorUtils.getColor(R.color.c_333333)
        private val NORMAL_BG = ColorUtils.getColor(R.color.transparent)

        private val PRESS_BG = ColorUtils.getColor(R.color.transparent)
        private val NAME_COLOR = ColorUtils.getColor(R.color.text_color_999999)

        /**
         * 设置消息展示样式
         *
         */
        private fun getStringBuilder(item:PostCommentItemInfo, mListener: ICardItemClickListener):SpannableStringBuilder {
            // Text is built in append order. When atUer has a non-blank passport, the prefix 回复 +
            // nickname + DIVIDER comes first, then the content: nickname "N" and content "hi" give
            // "回复N: hi", while a null atUer or a null or blank passport gives just "hi".
            val info = item.commentInfo
            val atUer = info.atUer
            val content = info.content
            val spanUtils =  SpanUtils()
            // A null atUer makes the safe call yield null, which isNullOrBlank treats as blank, so
            // the prefix is skipped; a missing nickname falls back to an empty name span.
            if(!atUer?.passport.isNullOrBlank()){
                spanUtils.append(REPLY).setForegroundColor(NORMAL_COLOR)
                        .append(atUer?.nickname?: "")
                        .setForegroundColor(NAME_COLOR)
                        .setClickSpan(object : TouchableClickSpanImpl(NAME_COLOR, NORMAL_COLOR, NORMAL_BG, PRESS_BG) {
                            override fun onSpanClick(view: View) {
                                // adapterPosition is read when the span is tapped, not when it is
                                // bound, so it follows later moves; it is RecyclerView.NO_POSITION
                                // if the row has left the adapter.
                                mListener.onCardItemClick(this@ViewHolder.adapterPosition, 9, info)
                            }
                        })
                        .append(DIVIDER)
                        .setForegroundColor(NORMAL_COLOR)
            }
            // Every comment's content gets a click span, so tapping the text itself reports the
            // same event as the nickname span and the row.
            spanUtils.append(content)
                    .setForegroundColor(NORMAL_COLOR)
                    .setClickSpan(object : TouchableClickSpanImpl(NORMAL_COLOR, NORMAL_COLOR, NORMAL_BG, PRESS_BG) {
                        override fun onSpanClick(view: View) {
                            mListener.onCardItemClick(this@ViewHolder.adapterPosition, 9, info)
                        }
                    }
                    )
            return spanUtils.create()
        }
        init {
            // These settings do not depend on the item, so they are applied once per holder; with
            // autoLinkMask set, each later setText marks web addresses, email addresses, phone
            // numbers and similar text as links in the given color.
            itemView.findViewById<TextView>(R.id.tv_comment).apply {
                // 设置不可选,避免spanable点击冲突
                setTextIsSelectable(false)
                autoLinkMask = Linkify.ALL
                setLinkTextColor(ColorUtils.getColor(R.color.c_1a3476))
            }
        }

        /**
         *  绑定视图数据
         */
        fun bindView(item:PostCommentItemInfo, mListener: ICardItemClickListener) {
            val info = item.commentInfo
            val commenter = info.commenter
            itemView.run {
                when {
                    // Teacher is checked first, so a commenter who is both gets only the teacher
                    // badge and 5dp padding.
                    commenter.isTeacher() -> {
                        findViewById<CircleImageView>(R.id.civ_avatar).setBorderWidth(2.dpToPx())
                        findViewById<ImageView>(R.id.iv_vip_hat).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_nick_name).apply {
                            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_teacher_icon, 0)
                            compoundDrawablePadding = 5.dpToPx()
                        }
                    }
                    commenter.isVip() -> {
                        findViewById<CircleImageView>(R.id.civ_avatar).setBorderWidth(2.dpToPx())
                        findViewById<ImageView>(R.id.iv_vip_hat).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_nick_name).apply {
                            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_vip_user_icon, 0)
                            compoundDrawablePadding = 4.dpToPx()
                        }
                    }
                    else -> {
                        // This branch resets every view the other two branches change, because
                        // holders are recycled and would otherwise keep a previous row's badge and
                        // hat; it clears the border by width, which the other branches set back.
                        findViewById<CircleImageView>(R.id.civ_avatar).setBorderWidth(0)
                        findViewById<ImageView>(R.id.iv_vip_hat).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_nick_name).apply {
                            setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0)
                            compoundDrawablePadding = 0
                        }
                    }
                }

                findViewById<CircleImageView>(R.id.civ_avatar).loadWithListener(commenter.avatar, 180)
                findViewById<TextView>(R.id.tv_nick_name).text = commenter.nickname
                findViewById<TextView>(R.id.tv_time).text = info.publish_time.formatMillis("yyyy-MM-dd HH:mm")
                // A non-null commentString is shown as-is and skips getStringBuilder, so it has
                // none of the reply prefix or click spans built there.
                findViewById<TextView>(R.id.tv_comment).text = item.commentString ?: getStringBuilder(item, mListener)
                interceptHyperLink(findViewById<TextView>(R.id.tv_comment))
                findViewById<TextView>(R.id.tv_comment).movementMethod = LinkMovementClickCompatMethod.getInstance()
                // Returning false leaves the event unconsumed, so the movement method and the
                // long-click handling still receive it after the coordinates are recorded.
                findViewById<TextView>(R.id.tv_comment).setOnTouchListener { _, event ->
                    // 记录触摸点坐标
                    event?.let{
                        mParentViewLocationInfo.x = it.rawX
                        mParentViewLocationInfo.y = it.rawY
                    }
                    return@setOnTouchListener false
                }

                // tv_comment响应长按事件
                findViewById<TextView>(R.id.tv_comment).setOnLongClickListener {
                    // Returning true consumes the long press so it is not also handled as a click.
                    ToastUtils.showNormal(itemView.findViewById<TextView>(R.id.tv_comment).text.toString())
                    true
                }
                // 点击整个item区域
                itemView.setOnThrottleClickListener {
                    // Passes the same position, code 9 and comment info as the span clicks, so the
                    // callback cannot tell a row tap from a text tap.
                    mListener.onCardItemClick(this@ViewHolder.adapterPosition, 9, info)
                }
            }
        }

    }
}
