/*
 * Renders one slot of a media grid from a WrapperImageModel: either the add-media button alone, or
 * a cover image with a delete icon and an optional play badge. The MultiType adapter calls
 * onCreateViewHolder to inflate item_add_media_info and onBindViewHolder for each item, which
 * hands the shared listener to ViewHolder.bindView. Every tap goes back through that one listener
 * with the holder's position, an action code and the item.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonres.view.DrawableTextView
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.entity.WrapperImageModel
import com.talrira.mxbaking.R
import com.talrira.commonsdk.image.loadWithListener

/**
 * mListener is shared by every holder this binder creates; it is passed to bindView on each bind
 * rather than stored in the holder.
 */
class AddMediaItemInfoViewBinder(private val mListener: ICardItemClickListener) :
    ItemViewBinder<WrapperImageModel, AddMediaItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: WrapperImageModel) {
        holder.bindView(item, mListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_add_media_info, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder internal constructor(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        fun bindView(item: WrapperImageModel, mListener: ICardItemClickListener) {
            val cartView = itemView
            //添加媒资的状态
            if (item.isAddStatus) {
                // Holders are recycled, so each branch sets the visibility of every view it
                // depends on; otherwise a slot reused from the other state would keep its old
                // cover, play or delete icon.
                cartView.findViewById<View>(R.id.iv_cover_Image).visibility = View.GONE
                cartView.findViewById<View>(R.id.iv_play).visibility = View.GONE
                cartView.findViewById<View>(R.id.iv_delete).visibility = View.GONE
                cartView.findViewById<View>(R.id.dtv_add_media).visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the add button's space in the layout while the
                // cover is shown.
                cartView.findViewById<View>(R.id.dtv_add_media).visibility = View.INVISIBLE
                cartView.findViewById<View>(R.id.iv_cover_Image).visibility = View.VISIBLE
                cartView.findViewById<View>(R.id.iv_delete).visibility = View.VISIBLE
                //显示或者隐藏播放
                if (item.localVideoUri.isNullOrBlank() && (item.video_url.isNullOrBlank())) {
                    // The play icon is hidden only when both video sources are null or blank; for
                    // example, a null localVideoUri with a non-blank video_url still shows it.
                    cartView.findViewById<View>(R.id.iv_play).visibility = View.GONE
                } else {
                    cartView.findViewById<View>(R.id.iv_play).visibility = View.VISIBLE
                }
                //显示图片 优先本地，否则服务端
                val url = if (item.localImageUri.isNullOrBlank()) item.image_url else item.localImageUri
                // A non-blank local image URI wins over the server image_url; if the local one is
                // blank, image_url is passed to the loader as is, even when it is blank too.
                cartView.findViewById<RCImageView>(R.id.iv_cover_Image)
                    .loadWithListener(url)
            }
            //点击
            cartView.findViewById<DrawableTextView>(R.id.dtv_add_media)
                .setOnThrottleClickListener {
                    // adapterPosition is read when the tap happens, not at bind time, so it gives
                    // the holder's current position; the second argument is the action code the
                    // listener uses to tell the taps apart.
                    mListener.onCardItemClick(
                        adapterPosition,
                        8,
                        item
                    )
                }

            // The cover and delete listeners are attached in both states; in the add state those
            // views are GONE, so they receive no taps.
            cartView.findViewById<RCImageView>(R.id.iv_cover_Image)
                .setOnThrottleClickListener {
                    mListener.onCardItemClick(
                        adapterPosition,
                        11,
                        item
                    )
                }
            //删除
            cartView.findViewById<ImageView>(R.id.iv_delete)
                .setOnThrottleClickListener {
                    // Delete reports its own code with the same item, and any change to the list
                    // is left to the listener.
                    mListener.onCardItemClick(
                        adapterPosition,
                        6,
                        item
                    )
                }
        }
    }
}
