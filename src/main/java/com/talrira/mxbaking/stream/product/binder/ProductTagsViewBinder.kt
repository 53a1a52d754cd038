/*
 * Shows product tags in a flow layout, where tapping a tag opens the lesson screen for that tag.
 * Each ViewHolder builds its ProductTagsFlowAdapter on the first bind and later only passes new
 * data through setDatas, so one adapter stays attached through recycling. The click listener is
 * replaced on every bind so that it reads the card bound most recently.
 */
package com.talrira.mxbaking.stream.product.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.view.tag.V2FlowLayout
import com.talrira.commonres.view.tag.V2TagFlowLayout
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mxbaking.R

class ProductTagsViewBinder : ItemViewBinder<ProductTagsCard, ProductTagsViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, card: ProductTagsCard) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_header_tags, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var adapter: ProductTagsFlowAdapter? = null

        fun bindView(card: ProductTagsCard) {
            // Only the first bind creates and attaches the adapter; later binds update that same
            // instance.
            if (adapter == null) {
                adapter = ProductTagsFlowAdapter(card.tags)
                itemView.findViewById<V2TagFlowLayout>(R.id.tags_container).apply {
                    // The label is needed because inside apply a plain adapter would refer to the
                    // layout's own property, not the holder's field.
                    adapter = this@ViewHolder.adapter
                }
            } else {
                adapter?.setDatas(card.tags)
            }

            itemView.findViewById<V2TagFlowLayout>(R.id.tags_container).setOnTagClickListener(object : V2TagFlowLayout.OnTagClickListener {
                override fun onTagClick(view: View?, position: Int, result: Int, parent: V2FlowLayout?): Boolean {
                    LogHelper.logDebug(this, "onTagClick position:===" + position + "===result:===" + result)
                    // card.tags is read again at click time, and getOrNull returns null for a null
                    // list or an index out of range, so nothing opens in that case.
                    val tags = card.tags?.getOrNull(position)
                    if (tags != null) {
                        ArouterUtils.jumpTagLessonsActivity(itemView.context, tags)
                    }
                    // True is returned whether or not a tag was found.
                    return true
                }

                override fun preTagClick(view: View?, position: Int, parent: V2FlowLayout?): Boolean {
                    return false
                }
            })
        }
    }
}
