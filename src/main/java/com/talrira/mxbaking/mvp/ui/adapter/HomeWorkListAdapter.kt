/*
 * Multi-type adapter for homework items that also supplies sticky headers from the same list. Each
 * HomeworkItemInfo row is grouped by its dayTime, and its header reads "今天" when the item was
 * published today, otherwise a month-day label. Rows of any other type get header id -1, and their
 * header is left unbound.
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
import com.talrira.mxbaking.mvp.ui.binder.HomeworkItemInfo

/**
 *@description 作业列表Adapter
 */
class HomeWorkListAdapter(private val mDataList: List<Any>) : MultiTypeAdapter(mDataList), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

	override fun getHeaderId(position: Int): Long {
		val itemBean = mDataList[position]
		// Homework rows with equal dayTime share one header id, and therefore one header.
		return if (itemBean is HomeworkItemInfo) {
			itemBean.dayTime
		} else {
			-1L
		}
	}

	override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
		return TitleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.module_item_work_title, parent, false))
	}

	override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val itemBean = mDataList[position]
		// A row of another type returns here without touching the header, which keeps any earlier
		// text.
		val headerInfo = itemBean as? HomeworkItemInfo ?: return
		val info = headerInfo.info
		// The label uses publish_time rather than dayTime. A publish time not on today is
		// formatted with MM月dd日 into two-digit month and day.
		holder.itemView.findViewById<TextView>(R.id.tv_title).text = if (TimeUtils.isToday(info.publish_time)) "今天" else info.publish_time.formatMillis("MM月dd日")
	}

	inner class TitleViewHolder(contentView: View) : RecyclerView.ViewHolder(contentView)
}
