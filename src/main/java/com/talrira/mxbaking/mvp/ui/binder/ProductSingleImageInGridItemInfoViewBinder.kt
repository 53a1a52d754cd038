/*
 * Shows each AspectMedia as one image cell in a multitype RecyclerView grid. onCreateViewHolder
 * inflates the cell layout, and onBindViewHolder passes the item and the constructor's listener to
 * ViewHolder.bindView. bindView loads imageUrl into iv_image and sets a throttled tap on the whole
 * cell.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.commonsdk.image.loadWithListener
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.item_product_image_in_gird_layout.view.*

class ProductSingleImageInGridItemInfoViewBinder(val mListener:ICardItemClickListener) : ItemViewBinder<AspectMedia, ProductSingleImageInGridItemInfoViewBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: AspectMedia) {
        holder.bindView(item, mListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_product_image_in_gird_layout, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(item: AspectMedia,mListener:ICardItemClickListener){
            itemView.run {
                iv_image.loadWithListener(item.imageUrl)
                setOnThrottleClickListener {
                    // adapterPosition is read when the tap happens, not at bind time, so it still
                    // matches after items shift. -1 fills the second slot, and iv_image is passed
                    // so the listener gets the tapped image view itself.
                    mListener.onCardItemClick(adapterPosition,-1,item,iv_image)
                }
            }

        }
    }
}
