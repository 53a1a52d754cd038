/*
 * Turns a ProductToolsDescItem into a single line of text that lists its tools, separated by 、.
 * The binder inflates product_tools_desc_item, and bindView builds the string and puts it into
 * tv_tools.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.product_tools_desc_item.view.*

class ProductToolsDescItemViewBinder : ItemViewBinder<ProductToolsDescItem, ProductToolsDescItemViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: ProductToolsDescItem) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.product_tools_desc_item, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

        fun bindView(item: ProductToolsDescItem) {
            val tools = item.tools
            val size = tools.size
            val builder = StringBuilder()
            // A tool with amount 1 shows only its cn_name, and any other amount adds the count and
            // 个 before the name; for example, A with amount 1 and B with amount 2 give "A、2个B".
            tools.forEachIndexed { index, tool ->
                builder.append(if (tool.amount == 1) tool.cn_name else "${tool.amount}个${tool.cn_name}")
                // The separator goes after every entry except the last, so an empty list gives
                // empty text.
                if (index != size - 1) {
                    builder.append("、")
                }
            }
            itemView.tv_tools.text = builder.toString()
        }
    }

}
