/*
 * Binds a study note into a card that shows a program label, a title, the note text and a relative
 * edit time. The note's type picks both the labels and where a tap goes. Type 1 uses the note's
 * own subjects, type 2 uses a fixed course label and the product name, and any other type sets
 * neither title. A throttled click opens lesson detail for type 2 and live product detail for
 * every other type.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.entity.NoteInfo
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.utils.formatTimeAgo
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.item_live_note.view.*

/**
 * 学习笔记列表
 */
class LiveNoteBinder : ItemViewBinder<NoteInfo, LiveNoteBinder.ViewHolder>() {

    override fun onBindViewHolder(
        holder: ViewHolder,
        card: NoteInfo
    ) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        // Passing false lets RecyclerView attach the inflated card itself.
        val root = inflater.inflate(R.layout.item_live_note, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(card: NoteInfo) {
            val itemView = itemView
            when (card.type) {
                1 -> {
                    itemView.tv_program_name.text = card.getIndexSubject()
                    itemView.tv_live_name.text = card.live_subject
                }
                2 -> {
                    // Type 2 notes belong to a lesson, so the program label is a fixed course
                    // label and the title falls back to an empty string when the content or
                    // product is null.
                    itemView.tv_program_name.text = "米焙VIP课程"
                    itemView.tv_live_name.text = card.obj_content?.product?.name ?: ""
                }
            }
            itemView.tv_note.text = card.note
            // The card shows update_time as a relative time rather than a date.
            itemView.tv_edit_time.text = formatTimeAgo(card.update_time)
            itemView.setOnThrottleClickListener {
                // Only type 2 goes to lesson detail with program_id; type 1 and any other type
                // open live product detail with program_id, live_id and stage_id.
                if (card.type == 2) {
                    //课程
                    ArouterUtils.jumpLessonDetailActivity(it.context, card.program_id)
                } else {
                    //直播
                    ArouterUtils.jumpLiveProductDetailActivity(it.context, card.program_id, card.live_id, stageId = card.stage_id)
                }

            }
        }
    }

}
