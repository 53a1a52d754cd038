/*
 * Shows a list of Inspiration items as cover cards, each with a video badge when the item is a
 * video, and opens the inspiration stream on tap. Callers push data through updateDatas, which
 * copies the incoming list into the adapter's own list and redraws every row, but only when the
 * new list is not equal to the previous one. onBindViewHolder then passes that whole list and the
 * row position to the holder, so the click can hand the full list and the chosen index to the
 * stream screen.
 */
package com.talrira.mxbaking.mvp.ui.adapter

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.image.loadPlain
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonservice.entity.Inspiration
import com.talrira.commonservice.router.jumpInspirationStreamActivity
import com.talrira.mxbaking.R

class VipInspirationsBinderAdapter
    : RecyclerView.Adapter<VipInspirationsBinderAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Fills the Rect with the view's visible area in screen coordinates; for a null view the
         * Rect is returned untouched, all zeros.
         */
        private fun getRectWithView(itemView: View?): Rect {
            val rect = Rect()
            itemView?.getGlobalVisibleRect(rect)
            return rect
        }

        /**
         * Takes the whole list plus an index, not one card, because the click hands both on to
         * jumpInspirationStreamActivity along with the cover view.
         */
        fun bindView(cards: List<Inspiration>, index: Int) {
            // Index is the adapter position, which stays below datas.size, so this lookup is in
            // range while datas is unchanged.
            val card = cards[index]
            itemView.apply {
                val view: RCImageView = itemView.findViewById(R.id.iv_cover)
                view.loadPlain(card.cover, 360)
                itemView.findViewById<AppCompatImageView>(R.id.iv_video).visibility =
                        if (card.isVideo) View.VISIBLE else View.GONE
                // The listener is replaced on every bind, so a recycled holder always opens the
                // card it was last bound to.
                itemView.setOnThrottleClickListener {
                    jumpInspirationStreamActivity(it.context,
                            itemView.findViewById<RCImageView>(R.id.iv_cover),
                            cards, index)
                }
            }
        }
    }

    // Last list passed to updateDatas, kept only to skip repeat calls; it may be null.
    private var preDatas : List<Inspiration>? = null
    private val datas = mutableListOf<Inspiration>()

    override fun getItemCount(): Int {
        return datas.size
    }

    fun updateDatas(ds: List<Inspiration>?) {
        // Compares by List equality, so a new list with the same items is skipped. If the caller
        // mutates the same list object and passes it again, the comparison is equal and no refresh
        // happens. Passing null after a list clears datas to zero rows.
        if (preDatas != ds) {
            LogHelper.logDebug(this, "updateDatas diff datas")

            datas.clear()
            ds?.also {
                datas.addAll(it)
            }
            notifyDataSetChanged()
            preDatas = ds
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(datas, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_vip_inspirations_adapter, parent, false)
        return ViewHolder(view)
    }
}
