/*
 * Binds a ProductionSingleImageItemInfo to a card showing one image, for a MultiType adapter.
 * onCreateViewHolder inflates the card, and onBindViewHolder hands the item and the constructor's
 * listener to the holder. The holder then loads the image and reports throttled taps on it.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.image.loadWithListener
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.item_view_album_content_image_info.view.*

/**
 * 单图信息卡片
 */
class ProductionSingleImageItemInfoViewBinder(private val mListener: ICardItemClickListener) : ItemViewBinder<ProductionSingleImageItemInfo, ProductionSingleImageItemInfoViewBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: ProductionSingleImageItemInfo) {
        holder.bindView(item, mListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_view_album_content_image_info, parent, false))
    }


    // itemView is force-unwrapped, so a null view throws here; onCreateViewHolder always passes
    // the freshly inflated layout.
    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

        fun bindView(item: ProductionSingleImageItemInfo, listener: ICardItemClickListener) {
            itemView.run {

                iv_image.loadWithListener(item.image.content)

                iv_image.setOnThrottleClickListener {
                    // The adapter position is read at tap time, not at bind time, and is sent with
                    // the fixed code 4005 and the image view itself.
                    listener.onCardItemClick(adapterPosition, 4005, iv_image)
                }
            }
        }


    }
}
