/*
 * Renders an answered-question row in a MultiType RecyclerView list: the binder inflates
 * item_question_body and hands each QuestionAnsweredItemInfo, together with the one shared click
 * listener, to the ViewHolder. bindView takes the question text and images from the post's consult
 * content and the answer text from the post's content, then fills the text views, an image grid
 * and the like and comment counters. Clicks on the comment button, the like button and the whole
 * row go back through the listener with the adapter position, an action code and the post.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonres.view.DrawableTextView
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.mxbaking.R
import com.talrira.commonsdk.image.loadWithListener
/**
 * The single listener passed in here is shared by every row this binder binds.
 */
class QuestionAnsweredItemInfoViewBinder(val mListener: ICardItemClickListener) :
    ItemViewBinder<QuestionAnsweredItemInfo, QuestionAnsweredItemInfoViewBinder.ViewHolder>() {

    /**
     * All view work is delegated to the holder, and the listener is passed along so the click
     * handlers set up in bindView can report to it.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: QuestionAnsweredItemInfo) {
        holder.bindView(item, mListener)
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(
            R.layout.item_question_body, parent, false
        )
        return ViewHolder(
            view
        )
    }

    //An inner class for common use ViewHolder
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Shows the praise count only when it is above zero, otherwise the fixed label text, and
         * selects the button only when is_praised equals 1. It is called both on bind and after a
         * like click, so both paths show the state the same way.
         */
        private fun updateLike(view:View, info: QuestionAnsweredItemInfo) {
            view.findViewById<DrawableTextView>(R.id.dtv_like).text = if(info.postInfo.praise_count > 0)  info.postInfo.praise_count.toString() else "点赞"
            view.findViewById<DrawableTextView>(R.id.dtv_like).isSelected = info.postInfo.is_praised == 1
        }

        @SuppressLint("SetTextI18n")
        fun bindView(item: QuestionAnsweredItemInfo, listener: ICardItemClickListener) {

            // If the post has no consult or no content, bindView returns at these lines, and none
            // of the texts, images or click listeners below are updated for this item.
            val postInfo = item.postInfo
            //咨询类post
            val consultInfo = item.postInfo.consult ?: return
            //回答类的post
            val answersInfo = item.postInfo.content ?: return

            // Collects the URLs of consult entries of type 2 in order. An entry of that type with
            // no image becomes an empty string and is not dropped, so the count stays the same.
            // The result is null when the consult content is null.
            val imageList : ArrayList<String>? = consultInfo.content?.filter {
                it.type == 2
            }?.map {
                it.image?.image_url ?: ""
            } as ArrayList<String>?

            itemView.apply {
                // The question is the first consult entry of type 1, and the answer is the first
                // answer entry of type 1; either one falls back to blank text.
                this.findViewById<TextView>(R.id.tv_question).text = consultInfo.content?.firstOrNull {
                    it.type == 1
                }?.text ?: ""

                this.findViewById<TextView>(R.id.tv_answer).text = answersInfo.firstOrNull {
                    it.type == 1
                }?.text ?: ""

                // The pattern, with its leading label, is applied to publish_time by formatMillis.
                this.findViewById<TextView>(R.id.tv_answer_time).text = postInfo.publish_time.formatMillis("回答时间: yyyy年MM月dd日 HH:mm")

                updateLike(this, item)

                // Every image view and the count label are hidden first because holders are
                // reused; otherwise a row with fewer images would still show views left from an
                // earlier item.
                this.findViewById<TextView>(R.id.tv_image_count).visibility = View.GONE
                this.findViewById<ConstraintLayout>(R.id.cl_image).visibility = View.GONE
                this.findViewById<RCImageView>(R.id.riv_image_00).visibility = View.GONE
                this.findViewById<RCImageView>(R.id.riv_image_11).visibility = View.GONE
                this.findViewById<RCImageView>(R.id.riv_image_12).visibility = View.GONE
                this.findViewById<RCImageView>(R.id.riv_image_21).visibility = View.GONE
                this.findViewById<RCImageView>(R.id.riv_image_22).visibility = View.GONE
                this.findViewById<RCImageView>(R.id.riv_image_23).visibility = View.GONE
                //加载图片
                if(!imageList.isNullOrEmpty()) {
                    this.findViewById<ConstraintLayout>(R.id.cl_image).visibility = View.VISIBLE
                    // The layout depends on the count: one image uses riv_image_00, two use the 11
                    // and 12 pair, and three or more use the 21 to 23 row.
                    when(imageList.size) {
                        1 -> {
                            this.findViewById<RCImageView>(R.id.riv_image_00).visibility = View.VISIBLE
                            this.findViewById<RCImageView>(R.id.riv_image_00).loadWithListener(imageList[0], 720)
                        }
                        2 -> {
                            this.findViewById<RCImageView>(R.id.riv_image_11).visibility = View.VISIBLE
                            this.findViewById<RCImageView>(R.id.riv_image_12).visibility = View.VISIBLE
                            this.findViewById<RCImageView>(R.id.riv_image_11).loadWithListener(imageList[0], 720)
                            this.findViewById<RCImageView>(R.id.riv_image_12).loadWithListener(imageList[1], 720)
                        }
                        3 -> {
                            this.findViewById<RCImageView>(R.id.riv_image_21).visibility = View.VISIBLE
                            this.findViewById<RCImageView>(R.id.riv_image_22).visibility = View.VISIBLE
                            this.findViewById<RCImageView>(R.id.riv_image_23).visibility = View.VISIBLE
                            this.findViewById<RCImageView>(R.id.riv_image_21).loadWithListener(imageList[0], 720)
                            this.findViewById<RCImageView>(R.id.riv_image_22).loadWithListener(imageList[1], 720)
                            this.findViewById<RCImageView>(R.id.riv_image_23).loadWithListener(imageList[2], 720)
                        }
                        else -> {
                            // For more than three images only the first three are shown, and the
                            // count label gives the total. For example, 5 URLs load indices 0 to 2
                            // and the label reads 共5张.
                            this.findViewById<RCImageView>(R.id.riv_image_21).visibility = View.VISIBLE
                            this.findViewById<RCImageView>(R.id.riv_image_22).visibility = View.VISIBLE
                            this.findViewById<RCImageView>(R.id.riv_image_23).visibility = View.VISIBLE
                            this.findViewById<RCImageView>(R.id.riv_image_21).loadWithListener(imageList[0], 720)
                            this.findViewById<RCImageView>(R.id.riv_image_22).loadWithListener(imageList[1], 720)
                            this.findViewById<RCImageView>(R.id.riv_image_23).loadWithListener(imageList[2], 720)
                            this.findViewById<TextView>(R.id.tv_image_count).visibility = View.VISIBLE
                            this.findViewById<TextView>(R.id.tv_image_count).text = "共${imageList.size}张"
                        }
                    }
                }

                // Follows the same rule as the like label: a positive count is shown as a number,
                // otherwise the fixed label text.
                this.findViewById<DrawableTextView>(R.id.dtv_comment).text = if(item.postInfo.comment_count > 0)  item.postInfo.comment_count.toString() else "评论"
                // Reports action code 162 with the post; adapterPosition is read when the click
                // happens, not at bind time.
                this.findViewById<DrawableTextView>(R.id.dtv_comment).setOnThrottleClickListener {
                    listener.onCardItemClick(adapterPosition,162,item.postInfo)
                }


                // Flips the like state on the bound item's post in place and redraws the like
                // button from the updated fields, then reports code 152, so the button changes
                // before the listener runs.
                this.findViewById<DrawableTextView>(R.id.dtv_like).setOnThrottleClickListener {
                    if(item.postInfo.is_praised == 1) {
                        item.postInfo.cancelLike()
                    } else {
                        item.postInfo.addLike()
                    }
                    updateLike(this, item)
                    listener.onCardItemClick(adapterPosition,152,item.postInfo)
                }

                // A click anywhere else on the row reports code 2.
                this.setOnThrottleClickListener {
                    listener.onCardItemClick(adapterPosition,2,item.postInfo)
                }
            }
        }
    }
}
