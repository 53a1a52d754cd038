/*
 * Shows a VipLessonsCard as a nested horizontal list fed by VipLessonsBinderAdapterV2, inflating
 * item_vip_lessons_v2. Unlike VipLessonsBinder, it attaches no snap helper. On bind it passes the
 * card's uiType along with its lessons, so the adapter can vary its layout by that value. The
 * adapter is created once per holder.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.view.recycler.HorizontalRecyclerview
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.adapter.VipLessonsBinderAdapterV2

class VipLessonsBinderV2 : ItemViewBinder<VipLessonsCard, VipLessonsBinderV2.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, card: VipLessonsCard) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view: View = inflater.inflate(R.layout.item_vip_lessons_v2, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val adapter = VipLessonsBinderAdapterV2()

        init {
            itemView.findViewById<HorizontalRecyclerview>(R.id.rv).run {
                (layoutManager as? LinearLayoutManager)?.initialPrefetchItemCount = 3
                adapter = this@ViewHolder.adapter
            }
        }

        fun bindView(card: VipLessonsCard) {
            // uiType may be null here, because VipLessonsCard declares it as Int?.
            adapter.updateDatas(card.uiType, card.lessons)
        }
    }
}
