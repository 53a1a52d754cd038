/*
 * Multi-type adapter for upcoming live programs that also supplies sticky headers from the same
 * list. Each ComingLiveItemInfo row is grouped by its dayTime, and its header reads "今日" when the
 * program starts today, otherwise a month-day label. Rows of any other type get header id -1, and
 * their header is left unbound.
 */
package com.talrira.mxbaking.mvp.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.TimeUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.view.sticky.StickyRecyclerHeadersAdapter
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.binder.ComingLiveItemInfo

/**
 *@description 即将直播列表Adapter
 */
class ComingLiveAdapter(private val mDataList: List<Any>) : MultiTypeAdapter(mDataList), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
	override fun getHeaderId(position: Int): Long {
		// Indexes the same list handed to MultiTypeAdapter, so header positions line up with the
		// displayed rows.
		val itemBean = mDataList[position]
		return if (itemBean is ComingLiveItemInfo) {
			// Rows with equal dayTime get the same id and therefore share one header.
			itemBean.dayTime
		} else {
			-1L
		}
	}

	override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
		return TitleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.module_item_simple_list_header, parent, false))
	}

	override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val itemBean = mDataList[position]
		// A non-program row returns here, leaving the recycled header view's old text in place.
		val headerInfo = itemBean as? ComingLiveItemInfo ?: return
		val programInfo = headerInfo.programInfo
		// The label comes from start_time, not dayTime. For example, a program starting on a day
		// other than today is shown as two-digit month and day through the MM月dd日 pattern.
		holder.itemView.findViewById<TextView>(R.id.tv_title).text = if (TimeUtils.isToday(programInfo.start_time)) "今日" else programInfo.start_time.formatMillis("MM月dd日")
	}

	inner class TitleViewHolder(contentView: View) : RecyclerView.ViewHolder(contentView)
}
