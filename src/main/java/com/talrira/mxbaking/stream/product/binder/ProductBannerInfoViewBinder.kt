/*
 * Renders a ColumnBanner as one row of a multitype list. onCreateViewHolder inflates the banner
 * layout into a bare ViewHolder, and onBindViewHolder loads the image from item.url and sets a
 * throttled click that hands item.action_url to processAction with the row's context.
 */
package com.talrira.mxbaking.stream.product.binder

import com.talrira.commonsdk.image.loadWithListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.action.processAction
import com.talrira.commonservice.entity.ColumnBanner
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.item_product_banner_info.view.*

class ProductBannerInfoViewBinder: ItemViewBinder<ColumnBanner, ProductBannerInfoViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_product_banner_info, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ColumnBanner) {
        with(holder.itemView) {
            riv_banner.loadWithListener(item.url)
            // The lambda captures the item from this bind, so a tap opens the action of the banner
            // currently shown in the row.
            riv_banner.setOnThrottleClickListener {
                processAction(this.context, item.action_url)
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
