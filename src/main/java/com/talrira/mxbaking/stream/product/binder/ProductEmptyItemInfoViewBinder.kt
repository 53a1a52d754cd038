/*
 * Turns each ProductEmptyItemInfo in the list into a row inflated from the placeholder layout. The
 * item has no fields, so onBindViewHolder does nothing and the row shows the layout exactly as
 * inflated. The ViewHolder adds no members of its own.
 */
package com.talrira.mxbaking.stream.product.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.mxbaking.R

/**
 * 占位数据
 */
class ProductEmptyItemInfoViewBinder: ItemViewBinder<ProductEmptyItemInfo, ProductEmptyItemInfoViewBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_product_empty_item_info, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ProductEmptyItemInfo) {

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

}
