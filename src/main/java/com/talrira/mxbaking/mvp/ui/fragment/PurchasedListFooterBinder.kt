/*
 * Shows the purchased-list footer for a RetryState, whose state picks its text, and calls the
 * item's retry when tapped in state 2; PurchasedPager owns that item and registers this binder for
 * it.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.mxbaking.R

/**
 * 已购列表的底部条：按状态显示「正在加载…」/「没有更多了」/「加载失败，点击重试」，
 * 失败态下点击时重试。
 */
class PurchasedListFooterBinder : ItemViewBinder<RetryState, PurchasedListFooterBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: RetryState) {
        holder.text.text = when (item.state) {
            0 -> "正在加载…"
            1 -> "没有更多了"
            else -> "加载失败，点击重试"
        }
        // The state is checked at click time, so only state 2 retries; a value such as 3 shows the
        // failure text, but a click on it does nothing.
        holder.text.setOnThrottleClickListener {
            if (item.state == 2) item.retry()
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_purchased_list_footer, parent, false) as TextView)
    }

    class ViewHolder(val text: TextView) : RecyclerView.ViewHolder(text)
}
