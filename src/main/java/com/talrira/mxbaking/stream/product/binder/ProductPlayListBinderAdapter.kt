/*
 * Shows a numbered list of media entries for a product and marks each row as locked, trial or
 * playing. The host passes the entries together with the free and purchase flags through
 * updateDatas, which replaces the adapter's list and redraws every row. Each ViewHolder reads its
 * entry and the two flags to choose between the lock icon, the trial label and the playing
 * animation. Both the lock check and row clicks call the Event's eventProcessor() again on every
 * bind and click, so the delegate may be null or may change between calls.
 */
package com.talrira.mxbaking.stream.product.binder

import com.talrira.commonsdk.image.loadWithListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.commonservice.utils.formatDuration
import com.talrira.mxbaking.R
import com.talrira.mxbaking.stream.presenter.BaseProductDelegate

/**
 * Each ViewHolder keeps the evt it was given when created, so assigning a new evt here reaches
 * only holders created after that.
 */
class ProductPlayListBinderAdapter(var evt: Event) : RecyclerView.Adapter<ProductPlayListBinderAdapter.ViewHolder>() {

    /**
     * The adapter keeps its own list filled by addAll, so changing the caller's list later does
     * not change the rows until updateDatas runs again.
     */
    private val datas: MutableList<AspectMedia> = mutableListOf()
    /**
     * Both flags apply to every row alike and are set only by updateDatas.
     */
    private var isFree: Boolean = false
    private var isPurchase: Boolean = false

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * The flags are stored before notifyDataSetChanged so that the rebinds see the new values; a
     * null ds leaves the list empty and zero rows are shown.
     */
    fun updateDatas(ds: List<AspectMedia>?, isFree: Boolean, isPurchase: Boolean) {
        this.isFree = isFree
        this.isPurchase = isPurchase
        datas.clear()
        if (null != ds) {
            datas.addAll(ds)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(datas[position], isFree, isPurchase)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_product_play_list, parent, false),
            evt)

    class ViewHolder(itemView: View, val evt: Event) : RecyclerView.ViewHolder(itemView) {

        fun bindView(card: AspectMedia, isFree: Boolean, isPurchase: Boolean) {

            // The row number is the adapter position plus one, so the first row shows "1".
            val position = adapterPosition
            itemView.apply {
                findViewById<TextView>(R.id.tv_number).text = (position + 1).toString()
                findViewById<TextView>(R.id.tv_name).isSelected = card.selected
                findViewById<TextView>(R.id.tv_duration).text = (card.duration.toInt()).formatDuration()
                // The name falls back from display_name to name, and then to an empty string.
                findViewById<TextView>(R.id.tv_name).text = card.display_name ?: card.name ?: ""
                findViewById<RCImageView>(R.id.riv_cover).loadWithListener(card.imageUrl)

                // Selected rows may run the playing animation, and unselected rows always stop it;
                // positive decides between a possible lock and the trial label.
                if (card.selected) {
                    // A positive entry hides the trial label and can be locked, while a
                    // non-positive entry shows the trial label and is never locked.
                    if (card.positive) {
                        // A missing delegate is treated as a VIP lesson
                        if (evt.eventProcessor()?.isVipLesson != false && !User.isActiveVip() && !isFree && !isPurchase) {
                            findViewById<ImageView>(R.id.iv_video_lock).visibility = View.VISIBLE
                            findViewById<LottieAnimationView>(R.id.lottie_playing).apply {
                                visibility = View.GONE
                                // Cancelling matters because a recycled row may still be running
                                // the animation from an earlier entry.
                                cancelAnimation()
                            }
                        } else {
                            findViewById<ImageView>(R.id.iv_video_lock).visibility = View.GONE
                            findViewById<LottieAnimationView>(R.id.lottie_playing).apply {
                                visibility = View.VISIBLE
                                playAnimation()
                            }
                        }
                        findViewById<TextView>(R.id.tv_test_look).visibility = View.GONE

                    } else {
                        findViewById<TextView>(R.id.tv_test_look).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_video_lock).visibility = View.GONE
                        // A selected non-positive entry plays even though the same access
                        // conditions would lock a positive one.
                        findViewById<LottieAnimationView>(R.id.lottie_playing).apply {
                            visibility = View.VISIBLE
                            playAnimation()
                        }
                    }

                } else {
                    if (card.positive) {
                        // This is the same four-part check as the selected branch: with no
                        // delegate, a user who is not an active VIP, and both flags false, the
                        // lock is shown.
                        if (evt.eventProcessor()?.isVipLesson != false && !User.isActiveVip() && !isFree && !isPurchase) {
                            findViewById<ImageView>(R.id.iv_video_lock).visibility = View.VISIBLE

                        } else {
                            findViewById<ImageView>(R.id.iv_video_lock).visibility = View.GONE

                        }

                        findViewById<TextView>(R.id.tv_test_look).visibility = View.GONE

                    } else {

                        findViewById<TextView>(R.id.tv_test_look).visibility = View.VISIBLE
                        findViewById<ImageView>(R.id.iv_video_lock).visibility = View.GONE

                    }

                    // Only selected rows keep an animation running, because every unselected row
                    // cancels it here.
                    findViewById<LottieAnimationView>(R.id.lottie_playing).apply {
                        visibility = View.GONE
                        cancelAnimation()
                    }
                }

                // The listener is set again on every bind so it uses this card and isFree;
                // adapterPosition is read when the click happens, and isPurchase is not passed on.
                setOnThrottleClickListener {
                    evt.eventProcessor()?.onSelectPlayItem(adapterPosition, card, isFree)
                }
            }

        }
    }

    /**
     * The host gives the delegate on demand; a null delegate turns clicks into no-ops and makes
     * the lock check treat entries as VIP lessons.
     */
    interface Event {
        fun eventProcessor(): BaseProductDelegate?
    }
}
