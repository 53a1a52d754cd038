/*
 * Base MultiType binder that, for items which are ExposureStatisticInfo, keeps the model for each
 * view holder and attaches a scroll listener to the holder's nested horizontal RecyclerView. Both
 * maps are keyed by the holder instance. Each bind first removes any listener added before, so a
 * reused holder never carries two, then adds the mapped listener again. Detaching from the window
 * removes the listener and sets the stored model to null, but the map keys remain.
 */
package com.talrira.log.statistic.exposure.ui

import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.log.statistic.model.ExposureStatisticInfo

/**
 * 由于通用组件
 */
abstract class ExposureStatisticItemViewBinder<T, VH : RecyclerView.ViewHolder> :
    ItemViewBinder<T, VH>() {

    private val TAG = "ExposureStatisticItemViewBinder"

    private val mScrollListenerMap: MutableMap<VH, ColumnStatisticProviderOnScrollListener> =
        LinkedHashMap()
    private val mColumnStatisticInfoMap: MutableMap<VH, ExposureStatisticInfo?> =
        LinkedHashMap()

    /**
     * 绑定曝光滚动监听器
     */
    private fun bindStatisticOnScrollListener(holder: VH, model: ExposureStatisticInfo) {
        //当被复用时需要重新绑定，否则无效，原因是被复用后holder的实例对象重新复制了，监听器是绑定到原有的holder上的
        unbindStatisticOnScrollListener(holder)
        // Holders that do not implement IColumnCardHorizontalRecyclerView get no listener and keep
        // only the stored model.
        if (holder is IColumnStatisticViewHolder.IColumnCardHorizontalRecyclerView) {
            val recyclerView: RecyclerView? = holder.columnCardHorizontalRecyclerView
            if (recyclerView != null) {
                // The listener is created only on the first bind of a holder, so later binds reuse
                // the adapter position and model it was given then, not the new ones.
                if (mScrollListenerMap[holder] == null) {
                    mScrollListenerMap[holder] = ColumnStatisticProviderOnScrollListener(
                        holder.getAdapterPosition(), model)
                }
                val onScrollListener = mScrollListenerMap[holder]
                if (onScrollListener != null) {
                    recyclerView.addOnScrollListener(onScrollListener)
                }
            }
        }
    }

    private fun unbindStatisticOnScrollListener(holder: VH) {
        if (holder is IColumnStatisticViewHolder.IColumnCardHorizontalRecyclerView) {
            val recyclerView: RecyclerView? = holder.columnCardHorizontalRecyclerView
            if (recyclerView != null) {
                val onScrollListener = mScrollListenerMap[holder]
                if (onScrollListener != null) {
                    recyclerView.removeOnScrollListener(onScrollListener)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: VH, o: T) {
        val item = o
        // Items of any other type are skipped entirely, so T need not be ExposureStatisticInfo.
        if (item is ExposureStatisticInfo) {
            mColumnStatisticInfoMap[holder] = item
            bindStatisticOnScrollListener(holder, item)
        }
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)
        unbindStatisticOnScrollListener(holder)
        val columnStatisticInfo = mColumnStatisticInfoMap[holder]
        // The entry is set to null, not removed, so the holder key stays in the map.
        mColumnStatisticInfoMap[holder] = null
    }

    inner class ColumnStatisticProviderOnScrollListener(
        private val holderPosition: Int,
        private val columnStatisticInfo: ExposureStatisticInfo
    ) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
        }
    }
}
