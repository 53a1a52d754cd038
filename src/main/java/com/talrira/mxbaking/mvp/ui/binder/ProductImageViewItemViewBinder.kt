/*
 * Shows a product's images as a horizontal paged carousel inside one list row and opens a preview
 * when an image is clicked. bindView turns the item's images into ProductionSingleImageItemInfo
 * cards held by the nested adapter. The holder registers itself as the click listener of the image
 * card binder, so image clicks arrive in its onCardItemClick. That handler builds preview models
 * from the current cards and launches both the zoom preview and the thumbnail preview activity at
 * the clicked position.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ScreenUtils
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.image.ImageLoader2
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.commonservice.entity.WrapperImageModel
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mediagallery.zoompreview.widget.ZoomPreviewUtils
import com.talrira.mxbaking.R

class ProductImageViewItemViewBinder : ItemViewBinder<ProductImageViewItem, ProductImageViewItemViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: ProductImageViewItem) {
        holder.bindView(item);
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_production_image_item, parent, false);
        return ViewHolder(view);
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), ICardItemClickListener {

        companion object{
            /**
             * Screen width minus 34dp, computed once when the companion is first used and passed
             * as the requested thumbnail width.
             */
            val image34dpSpaceSize = ScreenUtils.getScreenWidth() - 34.dpToPx()
        }

        private lateinit var mImages: List<AspectMedia>
        private val mCardList: MutableList<ProductionSingleImageItemInfo> = ArrayList()
        private val mAdapter = MultiTypeAdapter(mCardList)

        init {
            val cardPaddingHorizontal = dpToPx(13.5f) // 卡片之间的水平间距
            // The height keeps a 341:191 ratio to the card width: on a 1080px screen at density 3,
            // (1080 - 102) * 191 / 341 gives 547px.
            val defaultItemHeight = ((ScreenUtils.getScreenWidth() - 34.dpToPx()) * 191.0 / 341).toInt()
            val viewPager = itemView.findViewById<ViewPager2>(R.id.viewPager)
            // The cast requires the pager's parent in the inflated layout to be a LinearLayout.
            viewPager.layoutParams = (viewPager.layoutParams as LinearLayout.LayoutParams).apply {
                height = defaultItemHeight
            }
            viewPager.adapter = mAdapter
            viewPager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            viewPager.offscreenPageLimit = 2
            // Child 0 is ViewPager2's internal RecyclerView; horizontal padding with clipToPadding
            // off lets the neighbouring pages show at the edges, and the safe cast skips this
            // styling if the child is not found.
            val recyclerView = viewPager.getChildAt(0) as? RecyclerView
            recyclerView?.apply {
                isNestedScrollingEnabled = false
                val padding = cardPaddingHorizontal
                setPadding(padding, 0, padding, 0)
                clipToPadding = false
            }

            // Passing this makes the holder receive the image cards' clicks.
            mAdapter.register(ProductionSingleImageItemInfo::class.java, ProductionSingleImageItemInfoViewBinder(this))
        }

        /**
         * Replaces all cards on every bind so a recycled holder never keeps another product's
         * images.
         */
        fun bindView(item: ProductImageViewItem) {
            mImages = item.images
            mCardList.clear()
            mCardList.addAll(mImages.map { ProductionSingleImageItemInfo(it) })
            mAdapter.notifyDataSetChanged()
        }

        override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
            when (which) {
                // One preview model is built per card, in card order, so the clicked position
                // indexes the same image in the preview list.
                4005 -> {
                    val list = ArrayList<WrapperImageModel>(mCardList.size)
                    mCardList.forEach {
                        val model = WrapperImageModel().apply {
                            image_url = it.image.content
                            thumbUrl = ImageLoader2.buildProcessUrl(it.image.content, image34dpSpaceSize, 0)
                        }
                        list.add(model)
                    }

                    // 获取 ViewPager2 内部的 RecyclerView
                    val thumbnailView = itemView.findViewById<ViewPager2>(R.id.viewPager).getChildAt(0) as RecyclerView
                    thumbnailView?.let {
                        val sourceContainer = itemView.parent as ViewGroup
                        ZoomPreviewUtils.showPreview(it, sourceContainer, 3, list)
                    }
                    // 图片预览
                    ArouterUtils.jumpThumbPreviewActivity(itemView.context, list, position, false, false, true)
                }
            }
        }
    }
}
