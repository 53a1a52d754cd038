/*
 * Binds a score form entry as a topic label plus an edit box. As the user types, the box's text is
 * written back into the bound item's content.
 */
package com.talrira.imsdk.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonservice.entity.ScoreFormIndex
import com.talrira.imsdk.R
import kotlinx.android.synthetic.main.item_score_index_edit.view.*

/**
 * 评分卡片的文字建议选项 (pointer_type 1), 输入写回 content
 */
open class ChatScoreFormIndexEditBinder : ItemViewBinder<ScoreFormIndex, ChatScoreFormIndexEditBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_score_index_edit, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, item: ScoreFormIndex) {
        holder.bindView(item)
    }

    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var card: ScoreFormIndex? = null

        /**
         * A single text watcher per holder, added once, writes into whichever item is currently
         * bound; a null card means nothing is written.
         */
        init {
            itemView.et_input.doAfterTextChanged { card?.content = it?.toString() }
        }

        open fun bindView(card: ScoreFormIndex) {
            // card is cleared before setText because setText fires the watcher. Without this,
            // rebinding would overwrite the previous item's content with the new item's text. It
            // is set again only afterwards.
            this.card = null
            itemView.tv0.text = card.topic
            itemView.et_input.setText(card.content)
            this.card = card
        }
    }
}
