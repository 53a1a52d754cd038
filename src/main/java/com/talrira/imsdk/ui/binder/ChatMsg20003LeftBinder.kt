/*
 * Binds homework card messages into a left-aligned chat row in a multitype list. The binder
 * inflates the row with its listener, and each bind passes the card to the holder. The holder runs
 * the base binding first. It then fills the subject, the content and a fixed type label from the
 * card's action parameter. The right-hand binder subclasses this one, so both sides share this
 * logic.
 */
package com.talrira.imsdk.ui.binder

import com.talrira.commonsdk.image.loadWithListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.ChatActionParamCommon
import com.talrira.imsdk.entity.msg.ChatCusMsg20003

/**
 * 作业卡片消息（左侧）
 */
open class ChatMsg20003LeftBinder(
    var listener: IChatAdapterClickListener? = null
) : ItemViewBinder<ChatCusMsg20003, ChatMsg20003LeftBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.chat_msg_20003_left, parent, false)
        return ViewHolder(root, listener)
    }

    override fun onBindViewHolder(holder: ViewHolder, card: ChatCusMsg20003) {
        holder.bindView(card)
    }

    open class ViewHolder(
        itemView: View,
        l: IChatAdapterClickListener? = null
    ) : BaseWithUserChatViewHolder(itemView, l) {
        /**
         * Nullable because findViewById returns null when the layout lacks the id. Every later use
         * is a safe call, so a missing view is skipped.
         */
        private var mTvSubject: TextView? = null
        private var mIvContent: ImageView? = null
        private var mTvType: TextView? = null
        private var mTvContent: TextView? = null
        private var mIvVideoFlag: ImageView? = null

        init {
            mTvSubject = itemView.findViewById(R.id.tv_subject)
            mIvContent = itemView.findViewById(R.id.iv_content)
            mTvType = itemView.findViewById(R.id.tv_type)
            mTvContent = itemView.findViewById(R.id.tv_content)
            mIvVideoFlag = itemView.findViewById(R.id.iv_video_flag)
        }

        private fun updateTypeView() {
            mTvType?.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.chat_student_hw, 0, 0, 0)
            mTvType?.setText(R.string.chat_student_hw)
        }

        /**
         * Only a ChatActionParamCommon parameter updates the views. With any other type, or a null
         * cus, every field view keeps its earlier state.
         */
        open fun bindView(card: ChatCusMsg20003) {
            super.bindView(card)
            val actionParam = card.cus?.actionParam
            (actionParam as? ChatActionParamCommon)?.let { p ->
                mTvSubject?.setText(p.subject)
                val contentPair = p.getContentPair()
                // The pair's first element is the content. Its second element picks how the
                // content is shown: 2 as an image, 3 as an image with the video flag, and any
                // other value as text.
                when (contentPair.second) {
                    // Every branch sets all three visibilities because holders are recycled. A
                    // visibility a branch skipped would keep the previous card's value.
                    2 -> {
                        mTvContent?.visibility = View.GONE
                        mIvContent?.visibility = View.VISIBLE
                        mIvVideoFlag?.visibility = View.GONE
                        mIvContent?.let {
                            it.loadWithListener(contentPair.first, dp233, 0)
                        }
                    }
                    3 -> {
                        mTvContent?.visibility = View.GONE
                        mIvContent?.visibility = View.VISIBLE
                        mIvVideoFlag?.visibility = View.VISIBLE
                        mIvContent?.let {
                            it.loadWithListener(contentPair.first, dp233, 0)
                        }
                    }
                    else -> {
                        mTvContent?.visibility = View.VISIBLE
                        mTvContent?.setText(contentPair.first)
                        mIvContent?.visibility = View.GONE
                        mIvVideoFlag?.visibility = View.GONE
                    }
                }
                // Sets the same drawable and text for every card, whatever its content type.
                updateTypeView()
            }
        }

        companion object {
            /**
             * Computed once, on first use, from the display density. For example, 233 dp at
             * density 3.0 gives 699 px. ChatMsg20012LeftBinder reuses this value for its covers.
             */
            val dp233 by lazy { SizeUtils.dp2px(233f) }
        }
    }
}
