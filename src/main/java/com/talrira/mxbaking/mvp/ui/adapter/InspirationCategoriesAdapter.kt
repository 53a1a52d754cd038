/*
 * Lists inspiration categories as selectable name rows and passes a tapped category with its
 * position to the Event listener. The adapter never changes the selected flags itself, so the
 * listener's owner must update them and refresh through updateDatas or a notify call before the
 * highlight moves.
 */
package com.talrira.mxbaking.mvp.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.entity.Category
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.layout_inspiration_categories_item.view.*

/**
 * 灵感分类
 */
class InspirationCategoriesAdapter(private var evt: Event? = null) : RecyclerView.Adapter<InspirationCategoriesAdapter.ViewHolder>() {

    private val datas = ArrayList<Category>()

    interface Event {

        fun onCategorySelected(p: Int, card: Category)
    }

    override fun getItemCount(): Int = datas.size

    fun updateDatas(ds: List<Category>?) {
        datas.clear()
        if (ds != null) {
            datas.addAll(ds)
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(datas.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.layout_inspiration_categories_item, parent, false), evt)
    }

    class ViewHolder(itemView: View, private var evt: Event?): RecyclerView.ViewHolder(itemView) {

        fun bindView(card: Category) {

            itemView.tv_name.text = card.name
            // Setting isSelected lets state-based styling of tv_name mark the chosen category.
            itemView.tv_name.isSelected = card.selected

            itemView.setOnThrottleClickListener {
                // adapterPosition is read at click time, so it follows moves made since binding
                // and is NO_POSITION (-1) if the row has been removed.
                evt?.onCategorySelected(adapterPosition, card)
            }
        }
    }
}
