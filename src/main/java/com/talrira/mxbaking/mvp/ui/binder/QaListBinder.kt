/*
 * Binds QaListInfo entries into rows showing key_word and question. Taps and long presses on the
 * whole row go, with the holder's current adapter position, to the optional Event that the binder
 * hands each holder at creation.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.entity.QaListInfo
import com.talrira.mxbaking.R

/**
 * With no Event supplied, rows still bind, but taps and long presses do nothing.
 */
class QaListBinder(private var mEvent: Event? = null): ItemViewBinder<QaListInfo, QaListBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: QaListInfo) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.bk_search_item_hot_keyword, parent, false)
        return ViewHolder(root,mEvent)
    }

    interface Event{
        fun onQaCardClick(p: Int, card: QaListInfo)
        fun onQaCardLongClick(p: Int, card: QaListInfo)
    }

    class ViewHolder(itemView:View, var evt: Event?): RecyclerView.ViewHolder(itemView){
        fun bindView(item: QaListInfo) {
            itemView.apply {
                // A null or blank value is shown as an empty string, which also clears text left
                // by a recycled row.
                findViewById<TextView>(R.id.tv_key_word).text = if(item.key_word.isNullOrBlank()) "" else item.key_word
                findViewById<TextView>(R.id.tv_answer).text = if(item.question.isNullOrBlank()) "" else item.question

                this.setOnThrottleClickListener{
                    evt?.onQaCardClick(adapterPosition,item)
                }

                this.setOnLongClickListener {
                    // Returning true consumes the long press, so the click callback does not also
                    // fire.
                    evt?.onQaCardLongClick(adapterPosition,item)
                    true
                }
            }
        }
    }
}
