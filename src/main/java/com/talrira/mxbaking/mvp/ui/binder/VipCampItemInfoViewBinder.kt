/*
 * Shows one CampInfo as a card whose width comes from the screen width, with a rounded
 * top-to-bottom gradient background, text fields and a nested horizontal strip of cover image URLs
 * drawn by VipCampItemLessonInfoViewBinder. Each ViewHolder owns the strip's list and adapter.
 * Every bind clears and refills that list, then restores the strip's scroll position from the
 * item. It also swaps in a new scroll listener that writes the position back onto the item being
 * shown. Tapping the card opens a web page built from the item's id.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.view.recycler.HorizontalRecyclerviewV2
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.utils.logError
import com.talrira.commonservice.base.h5URL
import com.talrira.commonservice.entity.CampInfo
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mxbaking.R
import kotlin.math.roundToInt

class VipCampItemInfoViewBinder : ItemViewBinder<CampInfo, VipCampItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: CampInfo) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view: View = inflater.inflate(R.layout.item_vip_camp_info, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Backing list of the strip's adapter. The same instance is kept for the holder's life, so
         * clearing and refilling it, followed by notifyDataSetChanged, is how new covers reach the
         * strip.
         */
        private var mCardList = ArrayList<String>()
        private var mAdapter : MultiTypeAdapter = MultiTypeAdapter(mCardList)
        /**
         * Listener added by the previous bind. It is kept so it can be removed before a new one is
         * added; otherwise an old listener would keep writing scroll positions onto an item no
         * longer shown here.
         */
        private var mScrollListener: RecyclerView.OnScrollListener? = null
        /**
         * Default gradient colours, used when the item has no bottom_color or one of its colours
         * fails to parse.
         */
        private val mStartColor = ColorUtils.string2Int("#207C86")
        private val mEndColor = ColorUtils.string2Int("#25B696")

        /**
         * Card width is the screen width minus 78dp; for example, a 1080px screen at 3x density
         * gives 1080 - 234 = 846px.
         */
        private var mWidth: Int = (ScreenUtils.getScreenWidth() - 78.dpToPx())
        /**
         * Height at a 296:273 ratio to the width; for example, a width of 846 gives 846 * 273 /
         * 296 = 780.27, rounded to 780.
         */
        private var mHeight: Int = ((mWidth.toDouble() * 273) / 296).roundToInt()

        init {
            // The adapter is attached and its String binder registered once per holder, not on
            // every bind.
            itemView.findViewById<HorizontalRecyclerviewV2>(R.id.recycler_view).adapter = mAdapter
            mAdapter.register(String::class.java, VipCampItemLessonInfoViewBinder())
        }

        @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
        fun bindView(item: CampInfo) {
            itemView.run {
                (layoutParams as RecyclerView.LayoutParams).apply {
                    // Only the width is overridden; the height keeps whatever the inflated layout
                    // params hold.
                    width = mWidth
                }.also {
                    layoutParams = it
                }

                var startColor = mStartColor
                var endColor = mEndColor
                // Each end is parsed on its own, so a bad start colour falls back to mStartColor
                // while a valid end colour is still used.
                item.bottom_color?.let { bottomColor ->
                    startColor = this@ViewHolder.getColor(bottomColor.start ?: "", mStartColor)
                    endColor = this@ViewHolder.getColor(bottomColor.end ?: "", mEndColor)
                }

                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(
                        startColor,
                        endColor
                    )
                )

                // The 12dp corner radius is set on the drawable, which then becomes the card's
                // background.
                gradientDrawable.run {
                    cornerRadius = 12.dpToPx().toFloat()
                }.apply {
                    background = gradientDrawable
                }

                findViewById<TextView>(R.id.tv_camp_name).text = item.subject
                findViewById<TextView>(R.id.tv_desc).text = item.desc
                // stage_idx is shown one-based; for example, stage_idx 0 displays as 第1期.
                findViewById<TextView>(R.id.tv_lesson_count).text = "第${item.stage_idx + 1L}期"
                findViewById<TextView>(R.id.tv_join_count).text = "${item.purchase_num}已报名"

                // When live_cover is null, the strip is left empty.
                mCardList.clear()
                item.live_cover?.let { live_cover ->
                    mCardList.addAll(live_cover)
                }
                mAdapter.notifyDataSetChanged()

                // Restores the strip from the position stored on the item; firstIndex 2 with
                // firstItemTop -40 puts item 2 forty pixels past the left edge.
                findViewById<HorizontalRecyclerviewV2>(R.id.recycler_view).run {
                    (layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(item.firstIndex, item.firstItemTop)
                }

                // Remember the scroll position on the item so it can be restored when the view is rebound
                mScrollListener?.let { findViewById<HorizontalRecyclerviewV2>(R.id.recycler_view).removeOnScrollListener(it) }
                mScrollListener = object :
                    RecyclerView.OnScrollListener() {
                    // When the scroll state changes, the first visible position and the left edge
                    // of the child at that index are stored on the item, with 0 if no such child
                    // exists. The next bind of this item reads them back.
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)

                        val layoutManager = itemView.findViewById<HorizontalRecyclerviewV2>(R.id.recycler_view)?.layoutManager

                        (layoutManager as? LinearLayoutManager)?.let {
                            item.firstIndex = it.findFirstVisibleItemPosition()
                            item.firstItemTop = itemView.findViewById<HorizontalRecyclerviewV2>(R.id.recycler_view)?.getChildAt(item.firstIndex)?.left ?: 0
                        }
                    }
                }.also { findViewById<HorizontalRecyclerviewV2>(R.id.recycler_view).addOnScrollListener(it) }

                // Clicks are throttled; if the view has no context, nothing opens.
                setOnThrottleClickListener {
                    it.context?.let { context ->
                        ArouterUtils.run {
                            jumpWebViewActivity(
                                context, inputUrl = h5URL.getProgramUrl(item.id)
                            )
                        }
                    }
                }
            }
        }



        /**
         * Parses a colour string with ColorUtils; any exception is logged and defaultColor is
         * returned instead, so one bad colour never stops the bind.
         */
        fun getColor(color: String, defaultColor: Int): Int {
            return try {
                ColorUtils.string2Int(color)
            } catch (e: Exception) {
                this@ViewHolder.logError(e)
                defaultColor
            }
        }
    }
}
