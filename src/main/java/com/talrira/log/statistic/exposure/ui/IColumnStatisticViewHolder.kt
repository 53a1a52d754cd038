/*
 * Interfaces that a view holder implements to expose the nested scrolling container, or the
 * current page, that exposure tracking should inspect. The properties are nullable for holders
 * that lack such a view. ExposureStatisticItemViewBinder checks for
 * IColumnCardHorizontalRecyclerView and reads its RecyclerView to attach a scroll listener.
 */
package com.talrira.log.statistic.exposure.ui

import androidx.recyclerview.widget.RecyclerView

/**
 * Description Item中存在垂直RecyclerView，水平RecyclerView，GridRecyclerView,VP时的曝光监控Holder视图
 *
 */
interface IColumnStatisticViewHolder {
    /**
     * item中存在垂直RecyclerView的Holder
     */
    interface IColumnCardViewPagerContainerVRecyclerView {
        val columnCardViewPagerContainerVRecyclerView: RecyclerView?
    }

    /**
     * item中存在水平RecyclerView的Holder,第一级非ViewPager时使用
     */
    interface IColumnCardHorizontalRecyclerView {
        val columnCardHorizontalRecyclerView: RecyclerView?
    }

    /**
     * item中存在Grid的Holder
     */
    interface IColumnCardGridRecyclerView {
        val columnCardGridRecyclerView: RecyclerView?
    }

    /**
     * item中存在ViewPager的RecyclerView的Holder
     */
    interface IColumnCardViewPagerCurrentPosition {
        val columnCardViewPagerCurrentPosition: Int
    }
}
