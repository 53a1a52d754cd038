/*
 * Binds a rating item to a card that shows its topic, a rating bar and a text hint for the current
 * score. When the user moves the bar, the new value is written back to the item and the hint
 * refreshes, so the dialog's validation sees the change.
 */
package com.talrira.mxbaking.mvp.ui.dialog.score

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonservice.entity.ScoreFormIndex
import com.talrira.mxbaking.R

open class ScoreRatingCardBinder : ItemViewBinder<ScoreFormIndex, ScoreRatingCardBinder.ScoreRatingViewHolder>() {

    override fun onBindViewHolder(holder: ScoreRatingViewHolder, card: ScoreFormIndex) {
        holder.bind(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ScoreRatingViewHolder {
        // layout resource of the rating card
        val view = inflater.inflate(R.layout.item_score_rating_card, parent, false)
        return ScoreRatingViewHolder(view)
    }


    open class ScoreRatingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Maps user_rating to a hint band; for example, 7 gives the 7-8 label, while 0 or any
         * value outside 1..10 gives the prompt to rate. The hint gets the first colour only when
         * the rating is 0.
         */
        private fun showScoreHint(index: ScoreFormIndex) {
            with(itemView) {
                findViewById<RatingBar>(R.id.rb).rating = index.user_rating.toFloat()
                findViewById<AppCompatTextView>(R.id.tv_score_hint).text = when (index.user_rating) {
                    in 1..2 -> "非常不满意"//：1-2 分
                    in 3..4 -> "不满意"//：3-4 分
                    in 5..6 -> "一般"//：5-6 分
                    in 7..8 -> "满意"//：7-8 分
                    in 9..10 -> "非常满意"//： 9-10 分
                    else -> "请打分"
                }
                findViewById<AppCompatTextView>(R.id.tv_score_hint).setTextColor(ColorUtils.getColor(if (index.user_rating == 0) com.talrira.log.R.color.c_e5131e else com.talrira.log.R.color.c_999999))
            }
        }


        open fun bind(card: ScoreFormIndex) {
            with(itemView) {
                findViewById<AppCompatTextView>(R.id.tv0).text = card.topic
                showScoreHint(card)

                // The listener is replaced on each bind, so a recycled holder writes only into the
                // item it currently shows.
                findViewById<RatingBar>(R.id.rb).setOnRatingBarChangeListener { ratingBar, v, fromUser ->
                    if (fromUser) {
                        // Fractional ratings are truncated, so 7.5 becomes 7. The fromUser check
                        // skips the change caused by setting rating inside showScoreHint.
                        card.user_rating = v.toInt()
                        showScoreHint(card)
                    }
                }
            }
        }
    }
}
