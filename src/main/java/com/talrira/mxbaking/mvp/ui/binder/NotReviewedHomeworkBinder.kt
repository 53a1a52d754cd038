/*
 * The binder only inflates the row and passes each WorkListInfo, with the shared listener, to its
 * holder. On every bind, the holder fills the three texts and sets a new tap handler.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonservice.entity.WorkListInfo
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.mxbaking.R

/**
 * A homework that still has works to review: its title, the program it belongs to and how many
 * works wait; a tap reports the card with which = -1.
 */
class NotReviewedHomeworkBinder(private val listener: ICardItemClickListener) :
    ItemViewBinder<WorkListInfo, NotReviewedHomeworkBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_not_reviewed_homework, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: WorkListInfo) {
        holder.bindView(item, listener)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(item: WorkListInfo, listener: ICardItemClickListener) {
            val homework = item.homework
            // The title falls back to the first content block's text when the title is null or
            // blank; if both are missing, the view shows an empty string.
            itemView.findViewById<TextView>(R.id.tv_title).text =
                homework?.title?.takeIf { it.isNotBlank() } ?: homework?.content?.firstOrNull()?.text.orEmpty()
            itemView.findViewById<TextView>(R.id.tv_subject).text = item.from_info?.program_detail?.subject.orEmpty()
            // Null others shows 0; for example, a list of three entries shows 3份作业待点评.
            itemView.findViewById<TextView>(R.id.tv_count).text = "${item.others?.size ?: 0}份作业待点评"
            itemView.setOnThrottleClickListener {
                // The position is read at tap time, so it reflects moves made after binding.
                listener.onCardItemClick(adapterPosition, -1, item)
            }
        }
    }
}
