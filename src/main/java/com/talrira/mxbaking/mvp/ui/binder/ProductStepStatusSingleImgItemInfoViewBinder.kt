/*
 * Binds one AspectMedia to a rounded image cell and forwards taps to the listener given by the
 * owning grid. A non-blank local path is shown instead of the remote URL.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.commonsdk.image.loadWithListener
import com.talrira.mxbaking.R

class ProductStepStatusSingleImgItemInfoViewBinder(val mListener: ICardItemClickListener) : ItemViewBinder<AspectMedia, ProductStepStatusSingleImgItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: AspectMedia) {
        holder.itemView.findViewById<RCImageView>(R.id.iv_cover).apply {
            val localImgUrl = item.localImgUrl
            if (!localImgUrl.isNullOrBlank()) {
                // Decodes on the calling thread. If the file cannot be decoded, decodeFile returns
                // null and the cell is left without an image.
                setImageBitmap(BitmapFactory.decodeFile(item.localImgUrl))
            } else {
                loadWithListener(item.imageUrl, 360)
            }


            // Set again on every bind so the captured item is the one being shown. adapterPosition
            // is read at tap time and is -1 once the holder has no position.
            setOnThrottleClickListener {
                mListener.onCardItemClick(holder.adapterPosition, 4005, item)
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_product_step_status_single_img, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View?): RecyclerView.ViewHolder(itemView!!)

}
