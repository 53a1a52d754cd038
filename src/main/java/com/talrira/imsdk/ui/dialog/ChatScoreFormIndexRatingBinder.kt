/*
 * Binds one rating-type score index to a row with a topic label, a star bar and a hint label. The
 * adapter inflates the row in onCreateViewHolder and passes each item to the holder's bindView,
 * which sets the star count from the item's rating scale and shows its current user_rating. When
 * the user moves the stars, the holder writes the truncated value back into the bound
 * ScoreFormIndex object and refreshes the hint, so the item itself carries the answer the form
 * reads later.
 */
package com.talrira.imsdk.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ColorUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonservice.entity.ScoreFormIndex
import com.talrira.imsdk.R

import kotlinx.android.synthetic.main.item_score_index_rating_star.view.*

/**
 * 评分卡片的评分选项
 */
open class ChatScoreFormIndexRatingBinder : ItemViewBinder<ScoreFormIndex, ChatScoreFormIndexRatingBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: ScoreFormIndex) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(
                com.talrira.imsdk.R.layout.item_score_index_rating_star, parent,
                false
        )
        return ViewHolder(view)
    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var listener: RatingBar.OnRatingBarChangeListener? = null

        private var boundCard: ScoreFormIndex? = null

        init {
            itemView.rb.rating = 0f
            itemView.tv_score_hint.text = "请打分"
            itemView.tv_score_hint.setTextColor(ColorUtils.getColor(R.color.c_e5131e))
            if (listener != null) {
                listener = null
            }
        }

        /**
         * On scale 10, pairs of scores share one of five labels, so user_rating 7 gives the same
         * label as 8; on scale 5 each score has its own label. A score of 0 or one outside the
         * range gets the prompt hint, and any other scale keeps whatever hint text is already
         * shown.
         */
        private fun updateRatingView(card: ScoreFormIndex) {
            itemView.rb.rating = card.user_rating.toFloat()
            if (card.rating == 10) {
                itemView.tv_score_hint.text =
                        when (card.user_rating) {
                            1, 2 -> "非常不满意"
                            3, 4 -> "不满意"
                            5, 6 -> "一般"
                            7, 8 -> "满意"
                            9, 10 -> "非常满意"
                            else -> "请打分"
                        }
            } else if (card.rating == 5) {
                itemView.tv_score_hint.text =
                        when (card.user_rating) {
                            1 -> "非常不满意"
                            2 -> "不满意"
                            3 -> "一般"
                            4 -> "满意"
                            5 -> "非常满意"
                            else -> "请打分"
                        }
            }
            // Unrated items (user_rating 0) use c_e5131e, rated ones c_999999.
            itemView.tv_score_hint.setTextColor(ColorUtils.getColor(if (card.user_rating == 0) R.color.c_e5131e else R.color.c_999999))
        }

        open fun bindView(card: ScoreFormIndex) {
            // The lambda reads the currently bound card, so rating changes after recycling write
            // to the item shown.
            boundCard = card
            if (listener == null) {
                listener = RatingBar.OnRatingBarChangeListener { _, rating, fromUser ->
                    val current = boundCard
                    // fromUser filters out the change fired when updateRatingView sets the rating
                    // in code.
                    if (fromUser && current != null) {
                        // toInt truncates, so a half-star value such as 3.5 is stored as 3.
                        current.user_rating = rating.toInt()
                        updateRatingView(current)
                    }
                }
            }
            itemView.rb.setOnRatingBarChangeListener(listener)
            itemView.tv0.text = card.topic
            itemView.rb.numStars = card.rating
            updateRatingView(card)
        }
    }
}
