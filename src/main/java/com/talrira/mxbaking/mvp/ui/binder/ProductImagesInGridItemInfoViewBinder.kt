/*
 * Shows a product's images as a three-column grid inside one list row, and opens a preview when an
 * image is tapped. The outer binder only inflates item_product_images_in_grid and passes each
 * ProductImagesInGridItemInfo to its ViewHolder. The holder owns a nested MultiTypeAdapter whose
 * backing list it refills on every bind. It also registers itself as the click listener of the
 * per-image binder. A click reported with which -1 turns the holder's current list into
 * WrapperImageModel entries and opens both previews at the tapped position.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonres.view.decoration.DividerGridItemDecoration
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.image.ImageLoader2
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.commonservice.entity.WrapperImageModel
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mediagallery.zoompreview.widget.ZoomPreviewUtils
import com.talrira.mxbaking.R

class ProductImagesInGridItemInfoViewBinder : ItemViewBinder<ProductImagesInGridItemInfo, ProductImagesInGridItemInfoViewBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: ProductImagesInGridItemInfo) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_product_images_in_grid, parent, false))
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView), ICardItemClickListener {
        /**
         * The adapter keeps this exact list instance, so bindView must change it in place;
         * assigning a new list here would leave the adapter showing stale data.
         */
        private val mCardList = mutableListOf<AspectMedia>()
        private val mAdapter: MultiTypeAdapter = MultiTypeAdapter(mCardList)

        init {
            itemView.findViewById<RecyclerView>(R.id.recycler_view).apply {
                adapter = mAdapter
                // The grid never scrolls vertically by itself, so all three columns and every row
                // rely on the size the layout gives the nested RecyclerView.
                val layoutManager = object : GridLayoutManager(context, 3) {
                    override fun canScrollVertically(): Boolean = false
                }
                setLayoutManager(layoutManager)
                // Spacing of dpToPx(7) with span 3 must match the numbers used in the centering
                // math below, or the padding will be off.
                addItemDecoration(DividerGridItemDecoration(dpToPx(7), 3))
                // Center the grid by splitting the leftover width (after rounding item widths) between both sides
                itemView.post {
                    val recyclerViewWidth = itemView.width
                    val decorationWidth = dpToPx(7) * (3 - 1)
                    // Example with dpToPx(7) = 21 and width 1001: decorationWidth 42, itemWidth
                    // 959 / 3 = 319, actualDecorationWidth 999, margin 1 on each side.
                    val itemWidth: Int= (recyclerViewWidth - decorationWidth) / 3
                    val actualDecorationWidth = itemWidth * 3 + decorationWidth
                    // The integer division leaves a remainder of at most 2 pixels, so the margin
                    // is 0 or 1.
                    val margin = (recyclerViewWidth - actualDecorationWidth) / 2
                    itemView.setPadding(margin, itemView.paddingTop, margin, itemView.paddingBottom)
                }
            }
            mAdapter.run {
                // Passing this holder as the ICardItemClickListener routes taps on single images
                // back to onCardItemClick.
                register(AspectMedia::class.java, ProductSingleImageInGridItemInfoViewBinder(this@ViewHolder))
            }
        }

        /**
         * Empty input clears the images from the previous item and returns early.
         */
        fun bindView(item: ProductImagesInGridItemInfo) {
            val cards = item.images
            if (cards.isEmpty()) {
                mCardList.clear()
                mAdapter.notifyDataSetChanged()
                return
            }
            mCardList.clear()
            mCardList.addAll(cards)
            mAdapter.notifyDataSetChanged()
        }

        override fun onCardItemClick(position: Int, which: Int, vararg args: Any?) {
            // Only which -1 is acted on; any other value does nothing.
            when (which) {
                -1 -> {
                    // The preview list is built from every image currently bound, not just the
                    // tapped one, so position indexes into it directly.
                    val imageList = ArrayList<WrapperImageModel>(mCardList.size)
                    mCardList.forEach {
                        imageList.add(WrapperImageModel().apply {
                            image_url = it.imageUrl
                            // The thumbnail URL comes from ImageLoader2.buildProcessUrl with 720
                            // and 0, and the full image keeps the raw imageUrl.
                            thumbUrl = ImageLoader2.buildProcessUrl(it.imageUrl, 720, 0)
                        })
                    }
                    // The column count passed here is the grid's span of 3, and the cast requires
                    // the holder to be attached to a parent ViewGroup.
                    ZoomPreviewUtils.showPreview(itemView.findViewById(R.id.recycler_view),(itemView.parent as ViewGroup),3 ,imageList)
                    ArouterUtils.jumpThumbPreviewActivity(itemView.context, imageList, position, false, false, true)
                }
                else -> {

                }
            }
        }

    }
}
