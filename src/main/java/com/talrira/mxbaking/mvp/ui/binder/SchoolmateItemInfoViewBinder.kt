/*
 * Binds a homework card that shows its title, text, submission count and a horizontal strip of
 * submitter header strings, and forwards clicks to the listener given to the binder. Each
 * ViewHolder owns one string list and one nested MultiTypeAdapter, wired to the inner RecyclerView
 * once in init. Binding therefore only swaps the list contents rather than creating adapters.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.item_schoolmate_post.view.*

class SchoolmateItemInfoViewBinder(val mListener: ICardItemClickListener) : ItemViewBinder<HomeworkItemInfo, SchoolmateItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: HomeworkItemInfo) = holder.bindView(item)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val convertView = inflater.inflate(R.layout.item_schoolmate_post, parent, false)
        return ViewHolder(convertView, mListener)
    }

    class ViewHolder(itemView: View, val listener: ICardItemClickListener) : RecyclerView.ViewHolder(itemView) {

        private val mCardList = mutableListOf<String>()
        private val mAdapter = MultiTypeAdapter(mCardList).apply {
            register(String::class.java, HomeworkHeadItemInfoViewBinder())
        }

        init {
            // The layout manager and adapter are set once per holder here, so recycled holders
            // reuse the same nested list.
            itemView.recycler_view.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            itemView.recycler_view.adapter = mAdapter
        }

        fun bindView(item: HomeworkItemInfo) = itemView.run {
            val info = item.info
            mCardList.clear()
            tv_question_title.text = item.info.title ?: ""
            tv_hw_content.text = info.content?.find { it.type == 1 }?.text ?: ""
            // sub_post_count is passed to the string resource as text, so the resource decides the
            // surrounding wording.
            tv_count.text = context.getString(R.string.text_homework_total_count, info.sub_post_count.toString())

            mCardList.clear()
            // Old headers are cleared first, so a recycled holder never shows the previous card's
            // headers, and a null header list leaves the strip empty; notifyDataSetChanged then
            // redraws the nested list.
            info.sub_post_headers?.let { mCardList.addAll(it) }
            mAdapter.notifyDataSetChanged()

            // click type 3: commit homework
            tv_commit_homework.setOnThrottleClickListener {
                // adapterPosition is read when the click happens, not at bind time, so it follows
                // the item if the list shifts. Code 3 tells the listener the commit button was
                // pressed.
                listener.onCardItemClick(adapterPosition, 3, item.info)
            }

            // click type 2: whole card
            setOnThrottleClickListener {
                // Code 2 marks a tap anywhere else on the card.
                listener.onCardItemClick(adapterPosition, 2, item.info)
            }
        }
    }
}
