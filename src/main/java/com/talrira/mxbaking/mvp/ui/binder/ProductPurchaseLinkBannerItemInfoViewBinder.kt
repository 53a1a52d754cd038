/*
 * Shows a row with an auto-playing image banner and an indicator strip driven by a VipBannerCard.
 * The ViewHolder sets the banner up once with no images and starts it. After that, each bind only
 * swaps images, visibility and listeners. When the card is missing, or its banners list is null or
 * empty, the banner and the indicator are hidden. Otherwise, each page change writes the selected
 * position back into the card and then into the indicator adapter. The outer binder forwards
 * attach and detach events, so autoplay runs only while the row is on screen.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonres.view.banner.BannerInViewpager2
import com.talrira.commonres.view.recycler.HorizontalRecyclerview
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.mxbaking.R
import com.talrira.mxbaking.util.BannerImageLoader

class ProductPurchaseLinkBannerItemInfoViewBinder(val mListener: ICardItemClickListener? = null) :
    ItemViewBinder<ProductPurchaseLinkBannerItemInfo, ProductPurchaseLinkBannerItemInfoViewBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: ProductPurchaseLinkBannerItemInfo) {
        holder.bindView(item, mListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.item_product_purchase_link_banner_,
                parent,
                false
            )
        )
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Autoplay restarts each time the row comes back onto the screen.
        holder.onViewAttachedToWindow()
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stopping on detach keeps banners that are off screen from cycling pages.
        holder.onViewDetachedFromWindow()
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each holder has its own indicator adapter, and it is refilled from the card's
         * selectArrays on every bind with banners.
         */
        val indicatorAdapter: ProductPurchaseLinkIndicatorAdapter = ProductPurchaseLinkIndicatorAdapter()

        init {
            // Starting the banner in init with an empty list lets bindView supply images through
            // update without restarting it.
            itemView.findViewById<BannerInViewpager2>(R.id.banner)
                .setImages(ArrayList<Any>())
                .setBannerStyle(0)
                .start()

            itemView.findViewById<HorizontalRecyclerview>(R.id.rv_indicator)
                .run {
                    setAdapter(indicatorAdapter)
                }
        }

        fun bindView(item: ProductPurchaseLinkBannerItemInfo, listener: ICardItemClickListener?) {
            itemView.run {
                val vipBannerCard = item.bannerCard
                // With no bannerCard the banner and its indicator are hidden.
                if (vipBannerCard == null) {
                    findViewById<BannerInViewpager2>(R.id.banner).visibility = View.GONE
                    findViewById<HorizontalRecyclerview>(R.id.rv_indicator).visibility =
                        View.GONE
                }
                // This block runs only when the card is present. The image loader and both
                // listeners are set even when the card has no banners.
                vipBannerCard?.run {
                    findViewById<BannerInViewpager2>(R.id.banner).setImageLoader(
                        BannerImageLoader()
                    )
                    if (vipBannerCard.banners.isNullOrEmpty()) {
                        findViewById<BannerInViewpager2>(R.id.banner).visibility = View.GONE
                        findViewById<HorizontalRecyclerview>(R.id.rv_indicator).visibility =
                            View.GONE
                    } else {
                        // This branch runs only when banners is non-empty, so bannerSize is always
                        // at least 1 here.
                        val bannerSize: Int = vipBannerCard.banners?.size.intOrDefault()
                        findViewById<BannerInViewpager2>(R.id.banner).visibility = View.VISIBLE
                        findViewById<HorizontalRecyclerview>(R.id.rv_indicator).visibility =
                            if (bannerSize <= 1) View.GONE else View.VISIBLE
                        findViewById<BannerInViewpager2>(R.id.banner).update(vipBannerCard.banners)
                        // The indicator's data comes from the card's selectArrays, not from the
                        // banner count.
                        indicatorAdapter.updateDatas(vipBannerCard.selectArrays)
                    }
                    findViewById<BannerInViewpager2>(R.id.banner).setOnBannerListener { position ->
                        val dat = vipBannerCard.banners?.getOrNull(position)
                    }
                    // The card is updated before the indicator, and the indicator is given
                    // rv_indicator so it can act on that view.
                    findViewById<BannerInViewpager2>(R.id.banner).setOnPageChangeListener(object :
                        ViewPager.SimpleOnPageChangeListener() {
                        override fun onPageSelected(position: Int) {
                            vipBannerCard.updateSelect(position)
                            indicatorAdapter.updatePosSelected(
                                findViewById<HorizontalRecyclerview>(
                                    R.id.rv_indicator
                                ), position
                            )
                        }
                    })
                }
            }

        }

        /**
         * Autoplay starts here, paired with the stop in onViewDetachedFromWindow.
         */
        fun onViewAttachedToWindow() {
            itemView.run {
                findViewById<BannerInViewpager2>(R.id.banner).startAutoPlay()
            }
        }

        fun onViewDetachedFromWindow() {
            itemView.run {
                findViewById<BannerInViewpager2>(R.id.banner).stopAutoPlay()
            }
        }
    }
}
