/*
 * Shows up to four time entries from ProductTimeCard.times in four fixed TextViews, one entry per
 * view in list order. Each view either gets text formatted from the entry's title and time and is
 * made visible, or is hidden when the list is too short. Entries after the fourth are not shown.
 */
package com.talrira.mxbaking.stream.product.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonservice.entity.VideoTarget
import com.talrira.mxbaking.R

class ProductTimeBinder1 : ItemViewBinder<ProductTimeCard, ProductTimeBinder1.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, card: ProductTimeCard) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_product_time_1, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private fun updateText(view: TextView, target: VideoTarget) {
            // The string resource product_time_text takes the title first and the time second.
            view.text = StringUtils.getString(R.string.product_time_text, target.title, target.time)
        }

        fun bindView(card: ProductTimeCard) {
            // When times is null the whole block is skipped, so the four views keep the text and
            // visibility they already had.
            card.times?.apply times@{
                itemView.apply {
                    // The list size decides which views are used: with size 2, tv_make and tv_cus1
                    // are shown and tv_cus2 and tv_cus3 are hidden.
                    val size = this@times.size
                    // Index 0 is the entry that ProductTimeCard always builds from make_time, so
                    // this view holds the make time.
                    findViewById<TextView>(R.id.tv_make).apply {
                        if (size >= 1) {
                            updateText(this, this@times[0])
                            visibility = View.VISIBLE
                        } else {
                            visibility = View.GONE
                        }

                    }
                    findViewById<TextView>(R.id.tv_cus1).apply {
                        if (size >= 2) {
                            updateText(this, this@times[1])
                            visibility = View.VISIBLE
                        } else {
                            visibility = View.GONE
                        }
                    }
                    findViewById<TextView>(R.id.tv_cus2).apply {
                        if (size >= 3) {
                            updateText(this, this@times[2])
                            visibility = View.VISIBLE
                        } else {
                            visibility = View.GONE
                        }
                    }
                    // This is the last view, so a fifth entry or any later one is never shown.
                    findViewById<TextView>(R.id.tv_cus3).apply {
                        if (size >= 4) {
                            updateText(this, this@times[3])
                            visibility = View.VISIBLE
                        } else {
                            visibility = View.GONE
                        }
                    }

                }
            }
        }
    }
}
