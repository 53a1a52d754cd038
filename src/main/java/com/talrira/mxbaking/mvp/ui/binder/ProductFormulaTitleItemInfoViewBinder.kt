/*
 * Binds one ProductFormulaTitleItemInfo per row through an anonymous ViewHolder over
 * item_product_formula_title; each bind only sets tv_title from item.title.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.mxbaking.R

/**
 * Title row above a product's formula list.
 */
class ProductFormulaTitleItemInfoViewBinder : ItemViewBinder<ProductFormulaTitleItemInfo, RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_product_formula_title, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ProductFormulaTitleItemInfo) {
        // findViewById runs on every bind because the anonymous holder caches no view references.
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.title
    }
}
