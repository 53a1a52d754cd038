/*
 * Draws one image cell inside the multi-image grid. bindView shows a play badge when the model has
 * a local video URI or a remote video URL, and it loads image_url at size 360 into the rounded
 * image view. A throttled click is forwarded to the listener given to the binder; in the nested
 * grid, that listener is the parent row's holder.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.entity.WrapperImageModel
import com.talrira.mxbaking.R
import com.talrira.commonsdk.image.loadWithListener
/**
 * <pre>
 *     desc   单图
 * </pre>
 */
class HwSingleImageInCardItemInfoViewBinder(val mListener: ICardItemClickListener) :
    ItemViewBinder<WrapperImageModel, HwSingleImageInCardItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: WrapperImageModel) {
        holder.bindView(item, mListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_hw_single_image, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(item: WrapperImageModel, listener: ICardItemClickListener) {
            itemView.apply {
                name@ run {
                    // A non-blank localVideoUri shows the badge whatever video_url holds, and the
                    // badge is hidden only when both values are null or blank.
                    if (item.localVideoUri.isNullOrBlank()) {
                        if (item.video_url.isNullOrBlank()) {
                            findViewById<ImageView>(R.id.iv_play).visibility = View.GONE
                        } else
                            findViewById<ImageView>(R.id.iv_play).visibility = View.VISIBLE
                    } else {
                        findViewById<ImageView>(R.id.iv_play).visibility = View.VISIBLE
                    }

                    findViewById<RCImageView>(R.id.iv_image).loadWithListener(
                        item.image_url,
                        360
                    )
                }

                // action 2: item click
                setOnThrottleClickListener {
                    // This reports action 2 with the cell's adapterPosition and model, and the
                    // parent holder uses that position as the preview's starting index.
                    listener.onCardItemClick(
                        adapterPosition,
                        2,
                        item
                    )
                }
            }
        }
    }
}
