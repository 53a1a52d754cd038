/*
 * Binds one cover image URL from the camp card's nested strip into an RCImageView through
 * ImageLoader2's loadWithListener extension, passing 360 along with the URL. The layout is
 * inflated without attaching to the parent, so the nested RecyclerView sets the layout params.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.image.ImageLoader2
import com.talrira.commonsdk.image.loadWithListener
import com.talrira.mxbaking.R

class VipCampItemLessonInfoViewBinder : ItemViewBinder<String, VipCampItemLessonInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: String) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view: View = inflater.inflate(R.layout.item_vip_camp_info_lesson_list, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The string item is passed unchanged as the image source; each rebind simply issues a new
         * load on the same view.
         */
        fun bindView(item: String) {
            itemView.findViewById<RCImageView>(R.id.iv_cover).let {
                ImageLoader2.run {
                    it.loadWithListener(
                        item,
                        360
                    )
                }
            }
        }
    }

}
