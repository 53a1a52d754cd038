/*
 * Fills one RecyclerView row of the item_live_note_detail layout from a NoteInfo: the binder
 * inflates the row, and its ViewHolder picks the program and live labels by note type, then sets
 * the note text and formatted edit time.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonservice.entity.NoteInfo
import com.talrira.commonservice.utils.formatTime
import com.talrira.mxbaking.R

class LiveNoteDetailViewBinder : ItemViewBinder<NoteInfo, LiveNoteDetailViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, card: NoteInfo) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_live_note_detail, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(card: NoteInfo) {
            val itemView = itemView
            // Type 2 uses a fixed program label and the product name under obj_content, falling
            // back to an empty string when obj_content, product or name is null; any other type
            // reads getIndexSubject() and live_subject.
            if(card.type == 2) {
                itemView.findViewById<TextView>(R.id.tv_program_name).text = "星厨VIP课程"
                itemView.findViewById<TextView>(R.id.tv_live_name).text = card.obj_content?.product?.name?:""
            } else {
                itemView.findViewById<TextView>(R.id.tv_program_name).text = card.getIndexSubject()
                itemView.findViewById<TextView>(R.id.tv_live_name).text = card.live_subject
            }
            itemView.findViewById<TextView>(R.id.tv_note).text = card.note
            itemView.findViewById<TextView>(R.id.tv_edit_time).text = card.update_time.formatTime()
        }
    }

}
