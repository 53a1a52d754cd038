/*
 * Shows a VipBannerCard as an image carousel with a row of page indicators beneath it. The size is
 * worked out from the screen width and the card's ratio. Auto-play starts when the item is
 * attached and stops when it is detached. Page changes are written into the card and passed to the
 * indicator adapter, so the selected page is kept when the holder is rebound. A tap runs the
 * tapped banner's action_url.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonservice.action.processAction
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.adapter.VipBannerIndicatorAdapter
import com.talrira.mxbaking.util.BannerImageLoader
import kotlinx.android.synthetic.main.item_vip_banner.view.*
import kotlin.math.roundToInt

/**
 * VIP 页面banner
 */
class VipBannerBinder : ItemViewBinder<VipBannerCard, VipBannerBinder.ViewHolder>() {


    override fun onBindViewHolder(holder: ViewHolder, card: VipBannerCard) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_vip_banner, parent, false)
        return ViewHolder(view)
    }

    /**
     * Auto-play runs only while the item is attached, so detached rows stop cycling.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onViewAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onViewDetachedFromWindow()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val indicatorAdapter = VipBannerIndicatorAdapter()

        fun bindView(card: VipBannerCard) {

            //banner 宽，高根据宽，比例计算
            val ratio = if (card.ratio == -1f) {
                2.4357142f
            } else {
                card.ratio
            }

            // bannerH lives in the companion, so this write changes it for every holder, and the
            // last bound card's height is the one left behind.
            bannerH = (bannerW / ratio).roundToInt()

            itemView.banner_container.let {
                val lp = (it.layoutParams as ConstraintLayout.LayoutParams)
                lp.width = bannerW
                lp.height = bannerH
                it.layoutParams = lp
            }

            // A new image loader is set on each bind, so it gets the size just worked out.
            itemView.banner.setImageLoader(BannerImageLoader(bannerW, bannerH))

            if (card.banners.isNullOrEmpty()) {
                itemView.banner.visibility = View.GONE
                itemView.rv_indicator.visibility = View.GONE
            } else {
                val bannerSize = card.banners?.size.intOrDefault()
                itemView.banner.visibility = View.VISIBLE
                // A single banner has nothing to page through, so its indicator is hidden.
                itemView.rv_indicator.visibility = if (bannerSize <= 1) View.GONE else View.VISIBLE
                itemView.banner.update(card.banners)
                //底部指示器
                indicatorAdapter.updateDatas(card.selectArrays)
            }
            // getOrNull makes a tap on a position with no matching banner do nothing.
            itemView.banner.setOnBannerListener {
                card.banners?.getOrNull(it)?.let {
                    //点击事件
                    itemView.context.processAction(it.action_url)
                }
            }
            itemView.banner.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    card.updateSelect(position)
                    indicatorAdapter.updatePosSelected(itemView.rv_indicator, position);
                }
            })
        }

        /**
         * Runs once per holder and starts the banner with an empty image list; bindView then
         * supplies the real images through update.
         */
        init {
            //初始化banner
            itemView.banner.setImages(arrayListOf<Int>()).setBannerStyle(0).start()
            itemView.rv_indicator.setAdapter(indicatorAdapter)
        }


        fun onViewAttachedToWindow() {
            itemView.banner.startAutoPlay();
        }

        fun onViewDetachedFromWindow() {
            itemView.banner.stopAutoPlay();
        }


        companion object {
            //banner显示区域宽高大小
            private var bannerW = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(34f)
            private var bannerH = (bannerW * 140f / 341).toInt()
        }
    }
}
