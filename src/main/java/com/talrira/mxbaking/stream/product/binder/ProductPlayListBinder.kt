/*
 * Binds a card holding a video list into a row that contains its own horizontal RecyclerView. That
 * list is fed by one ProductPlayListBinderAdapter per ViewHolder, which receives the binder's
 * Event. bindView pushes the card's videos and its free and purchase flags into that adapter.
 * switchToCurIndex refreshes the inner list, then scrolls so the chosen item's left edge sits at
 * mCenterLeft. An item past the last visible one is reached in two steps: first a plain
 * smoothScrollToPosition, then a second, aligning smoothMoveToPosition once the scroll listener
 * sees the list go idle, coordinated through the mShouldScroll and mToPosition fields.
 */
package com.talrira.mxbaking.stream.product.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.runDelayed
import com.talrira.mxbaking.R

/**
 * 入口
 * 负责单行 Rv 的滑动
 */
class ProductPlayListBinder(var evt: ProductPlayListBinderAdapter.Event) :
    ItemViewBinder<ProductPlayListCard, ProductPlayListBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, card: ProductPlayListCard) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view: View = inflater.inflate(R.layout.component_product_play_list_card, parent, false)
        return ViewHolder(view, evt)
    }

    class ViewHolder(itemView: View, var evt: ProductPlayListBinderAdapter.Event) :
        RecyclerView.ViewHolder(itemView) {
        private val adapter: ProductPlayListBinderAdapter

        /**
         * Set by smoothMoveToPosition when a far item needs a second, aligning scroll, and cleared
         * by the scroll listener when it runs that scroll.
         */
        private var mShouldScroll = false
        private var mToPosition = 0

        // 目标项左边缘要对齐的位置：屏幕中线左侧 70dp
        private var mCenterLeft: Int =
            ScreenUtils.getScreenWidth() / 2 - dpToPx(70)

        init {
            adapter = ProductPlayListBinderAdapter(evt)
            itemView.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        }

        private fun getFirstVisibleIndex(): Int {
            val layoutManager = itemView.findViewById<RecyclerView>(R.id.recycler_view).layoutManager
            // A layout manager that is not a LinearLayoutManager, or no layout manager at all,
            // gives null, which intOrDefault turns into its default.
            return (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition().intOrDefault()
        }

        private fun getLastVisibleIndex(): Int {
            val layoutManager = itemView.findViewById<RecyclerView>(R.id.recycler_view).layoutManager
            return (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition().intOrDefault()
        }

        /**
         * 滑动到指定位置
         */
        private fun smoothMoveToPosition(mRecyclerView: RecyclerView, position: Int) {
            // 第一个可见位置
            val firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0))
            // 最后一个可见位置
            val lastItem = mRecyclerView.getChildLayoutPosition(
                mRecyclerView.getChildAt(mRecyclerView.childCount - 1)
            )
            // An item before the first visible one is only scrolled into view; no alignment to
            // mCenterLeft follows in this branch.
            if (position < firstItem) { // 如果跳转位置firstItem 之前(滑动后不可见)，则直接滑动到指定位置
                mRecyclerView.smoothScrollToPosition(position)
            } else if (position <= lastItem) { // 跳转位置在firstItem 之后，lastItem 之间（可见项），则计算偏移量进行滚动(X轴)
                val movePosition = position - firstItem
                if (movePosition >= 0 && movePosition < mRecyclerView.childCount) {
                    // Scrolling by the child's left edge minus mCenterLeft moves that edge onto
                    // mCenterLeft. With a 1080 px screen and dpToPx(70) at 210 px, mCenterLeft is
                    // 540 - 210 = 330, so a child whose left edge is at 600 gives a 270 px scroll
                    // toward later items.
                    val left = mRecyclerView.getChildAt(movePosition).left - mCenterLeft
                    mRecyclerView.smoothScrollBy(left, 0)
                }
            } else { // 如果要跳转的位置在lastItem 之后，则先调用smoothScrollToPosition 滚动到指定位置，再通过onScrollStateChanged 控制 RecyclerView的滚动状态
                mRecyclerView.smoothScrollToPosition(position)
                mToPosition = position
                mShouldScroll = true
            }
        }


        fun bindView(card: ProductPlayListCard) {
            adapter.updateDatas(card.videos, card.isFree, card.isPurchase)
            itemView.findViewById<RecyclerView>(R.id.recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // 滚动停止（SCROLL_STATE_IDLE）后再对齐到目标位置
                    if (mShouldScroll && newState == 0) {
                        mShouldScroll = false
                        smoothMoveToPosition(itemView.findViewById(R.id.recycler_view), mToPosition)
                    }
                }
            })
        }

        fun switchToCurIndex(index: Int) {
            adapter.notifyDataSetChanged()

            // The delay lets the layout pass started by notifyDataSetChanged finish before
            // smoothMoveToPosition reads the child positions.
            runDelayed(100) {
                val rv = itemView.findViewById<RecyclerView>(R.id.recycler_view)
                smoothMoveToPosition(
                    rv,
                    index
                )
            }
        }

    }

}
