/*
 * Binds a ProgramChapterCard to a card with a chapter title and a nested list of the chapter's
 * lives. Each holder owns one list and one MultiTypeAdapter, wired once in init to a non-scrolling
 * layout manager. bindView then refills that same list for whichever chapter the holder is bound
 * to.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.commonservice.entity.ProgramLive
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.item_view_program_chapter.view.*

class ProgramChapterViewBinder : ItemViewBinder<ProgramChapterCard, ProgramChapterViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: ProgramChapterCard) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_view_program_chapter, parent, false))
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * This is the adapter's backing list; bindView changes it in place, so it must stay this
         * same instance.
         */
        private val cards: MutableList<ProgramLive> = arrayListOf()
        private val adapter = MultiTypeAdapter(cards).also {
            it.register(ProgramLive::class.java, ProgramChapterLiveViewBinder())
        }

        init {
            itemView.run {
                rv_lives.layoutManager = NonScrollingLayoutManager(context)
                rv_lives.adapter = adapter
            }
        }

        fun bindView(item: ProgramChapterCard) {
            itemView.run {
                // The index is zero-based, so index 0 gives 第1章; a null subject falls back to
                // stringOrDefault's default.
                tv_title.text = "第${item.index.intOrDefault()+1}章 ${item.chapter?.subject.stringOrDefault()}"
                cards.clear()
                item.chapter?.lives?.let { cards.addAll(it) }
                // A full refresh is needed because the list is emptied and refilled on every bind;
                // a null chapter or null lives leaves it empty.
                adapter.notifyDataSetChanged()
            }
        }
    }
}
