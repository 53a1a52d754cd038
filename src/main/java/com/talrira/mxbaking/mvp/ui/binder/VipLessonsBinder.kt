/*
 * Shows a VipLessonsCard as a nested horizontal list fed by VipLessonsBinderAdapter, with a
 * LinearSnapHelper that settles the list on one item after a fling or drag. The adapter and snap
 * helper are created and attached once per holder in init. Binding only passes the card's lessons
 * to updateDatas and ignores the card's uiType.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.view.recycler.HorizontalRecyclerview
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.adapter.VipLessonsBinderAdapter

class VipLessonsBinder : ItemViewBinder<VipLessonsCard, VipLessonsBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, card: VipLessonsCard) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view: View = inflater.inflate(R.layout.item_vip_lessons, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val adapter = VipLessonsBinderAdapter()
        private val snapHelper = LinearSnapHelper()

        init {
            itemView.findViewById<HorizontalRecyclerview>(R.id.rv).run {
                (layoutManager as? LinearLayoutManager)?.initialPrefetchItemCount = 3
                adapter = this@ViewHolder.adapter
                // Attached in init rather than on bind, because attaching a snap helper to a
                // RecyclerView that already has a fling listener throws IllegalStateException.
                snapHelper.attachToRecyclerView(this)
            }
        }

        fun bindView(card: VipLessonsCard) {
            adapter.updateDatas(card.lessons)
        }
    }
}
