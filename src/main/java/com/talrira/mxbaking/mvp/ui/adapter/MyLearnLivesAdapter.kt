/*
 * Feeds a sticky-header list of learn lives: getHeaderId groups rows by an id taken from each
 * item, and onBindHeaderViewHolder turns that id into a header title, with one shared layout for
 * every header.
 */
package com.talrira.mxbaking.mvp.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonres.view.sticky.StickyRecyclerHeadersAdapter
import com.talrira.commonservice.entity.StudyItemInfo
import com.talrira.mxbaking.R

class MyLearnLivesAdapter(private val mDataList: List<Any>) : MultiTypeAdapter(mDataList), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    override fun getHeaderId(position: Int): Long {

        val obj = mDataList[position]
        return if (obj is StudyItemInfo) {
            obj.sessionId
        } else if (obj is CardDividerItemInfo) {
            // extr must print as a whole number, so "2" gives 2; any other text makes toLong throw
            // NumberFormatException.
            obj.extr.toString().toLong()
        } else {
            -1
        }
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_my_learn_lives_item_title, parent, false)
        return TitleViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val itemView = holder.itemView
        val headerId = getHeaderId(i)
        // Id 1 and id 2 each get their own title; every other id, including the -1 given to
        // unknown row types, falls to the last one.
        itemView.findViewById<AppCompatTextView>(R.id.tv_title).text = if (headerId == 1L) {
            "即将开播"
        } else if (headerId == 2L) {
            "历史直播"
        } else {
            "正在直播"
        }
    }

    inner class TitleViewHolder(contentView: View) : RecyclerView.ViewHolder(contentView)
}
