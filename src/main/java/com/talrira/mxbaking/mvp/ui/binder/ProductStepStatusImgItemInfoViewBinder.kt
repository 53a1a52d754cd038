/*
 * Shows one product step's images as a three-column grid nested inside an outer list row, and
 * opens a preview when a picture is tapped. Each ViewHolder owns a nested MultiTypeAdapter that
 * renders AspectMedia through ProductStepStatusSingleImgItemInfoViewBinder, and that binder's
 * click callback comes back here to build the preview list.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.decoration.GridSpacingItemDecoration
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.image.buildProcessUrl
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.commonservice.entity.WrapperImageModel
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mediagallery.zoompreview.widget.ZoomPreviewUtils
import com.talrira.mxbaking.R

class ProductStepStatusImgItemInfoViewBinder : ItemViewBinder<ProductStepStatusImgItemInfo, ProductStepStatusImgItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: ProductStepStatusImgItemInfo) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_product_step_status_imgs, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * This list is shared with the nested adapter, so bindView updates the grid by changing
         * this list in place.
         */
        private val mCardList = mutableListOf<AspectMedia>()
        //图片
        private val mAdapter = MultiTypeAdapter(mCardList)

        init {
            mAdapter.register(AspectMedia::class.java, ProductStepStatusSingleImgItemInfoViewBinder(object : ICardItemClickListener{
                override fun onCardItemClick(position: Int, action: Int, vararg arg: Any?) {
                    //预览图片
                    val cardList = mCardList.map {
                        WrapperImageModel().apply {
                            image_url = it.imageUrl
                            thumbUrl = buildProcessUrl(it.imageUrl, 360, 0)
                        }
                    }
                    itemView.findViewById<RecyclerView>(R.id.recycler_view).apply {
                        ZoomPreviewUtils.showPreview(this, this.parent as ViewGroup, 3, cardList)
                    }

                    ArouterUtils.jumpThumbPreviewActivity(itemView.context, cardList, position, canDownload = false, showIndex = true)

                }
            }))

            itemView.findViewById<RecyclerView>(R.id.recycler_view).apply {
                adapter = mAdapter
                // Three columns, which matches the 3 passed to the spacing decoration.
                layoutManager = GridLayoutManager(itemView.context, 3)
                this.addItemDecoration(GridSpacingItemDecoration(3, dpToPx(7), false))
            }
        }

        fun bindView(item: ProductStepStatusImgItemInfo) {
            // Clearing first drops the previous item's images when the holder is recycled. An
            // empty list leaves the grid empty.
            mCardList.clear()
            mCardList.addAll(item.list)
            mAdapter.notifyDataSetChanged()
        }

    }

}
