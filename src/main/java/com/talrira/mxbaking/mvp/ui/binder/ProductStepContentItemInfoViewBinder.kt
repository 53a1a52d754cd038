/*
 * Binds one line of a step's content: an optional step header, an optional image, a line number
 * and the text. The header appears only on the first line (index 0). Each bind clears the image
 * view and its click handler before rebinding, so recycled holders drop the previous line's
 * picture. The image comes from localImgUrl when that is set, otherwise from a processed remote
 * URL. Tapping the image opens a single-image preview through ArouterUtils, starting from the
 * on-screen bounds the view has at that moment.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.image.ImageLoader2
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.commonservice.entity.WrapperImageModel
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonsdk.image.loadWithListener
import com.talrira.commonservice.utils.toChineseNumeral
import com.talrira.mediagallery.zoompreview.widget.ZoomPreviewUtils
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.item_product_step_content_img_txt_combine.view.*

class ProductStepContentItemInfoViewBinder: ItemViewBinder<ProductStepContentItemInfo, ProductStepContentItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: ProductStepContentItemInfo) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_product_step_content_img_txt_combine, parent, false))
    }

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

        /**
         * Adds a leading zero below 10, e.g. 3 gives "03." and 12 gives "12.".
         */
        private fun getIndexString(index: Int): String {
            return "${if (index < 10) "0" else ""}$index."
        }

        /**
         * Fills the rect with the view's visible area in window coordinates. For a null view the
         * rect stays all zeros.
         */
        private fun getRectWithView(view: View?): Rect {
            val rect=Rect()
            view?.getGlobalVisibleRect(rect)
            return rect
        }
        @SuppressLint("SetTextI18n")
        fun bindView(item: ProductStepContentItemInfo) {
            itemView.run {
                var stepInfo = item.stepInfo
                val image: AspectMedia? = stepInfo.image
                val index = item.index

                // Example: stepIndex 1 with title "Mix" gives "步骤" + (2).toChineseNumeral() +
                // "：Mix". A null or blank title drops the colon part entirely.
                if (index == 0) {
                    tv_title.visibility = View.VISIBLE
                    val title = item.title
                    var titleString = if (title.isNullOrBlank()) "" else ("："+title)
                    tv_title.text = "步骤" + (item.stepIndex + 1).toChineseNumeral()+ titleString
                } else {
                    tv_title.visibility = View.GONE
                }
                // Reset before binding, because a recycled holder may still show an earlier image
                // and click handler. Without this, a line with no image would show stale content.
                iv_image.visibility = View.GONE
                iv_image.setImageDrawable(null)
                iv_image.setOnClickListener(null)
                image?.run {
                    var url: String? 
                    if(!localImgUrl.isNullOrBlank()){
                        try {
                            val options = BitmapFactory.Options().apply {
                                inPreferredConfig = Bitmap.Config.RGB_565
                            }
                            val bitmap = BitmapFactory.decodeFile(image.localImgUrl, options)
                            iv_image.setImageBitmap(bitmap)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        url = localImgUrl
                    }else{
                        // The processed URL is both loaded now and reused below as the preview's
                        // thumbnail.
                        url = ImageLoader2.buildProcessUrl(imageUrl, 720, 0)
                        iv_image.loadWithListener(url)
                    }

                    // The image is hidden when neither branch produced a usable URL.
                    if(url.isNullOrBlank()){
                        iv_image.visibility = View.GONE
                    }else{
                        iv_image.visibility = View.VISIBLE
                        iv_image.setOnThrottleClickListener {
                            // Bounds are taken at tap time, so the preview starts from where the
                            // image sits on screen at that moment.
                            val bounds = Rect()
                            ZoomPreviewUtils.computeBounds(getRectWithView(iv_image), bounds, iv_image)
                            val wrapper = WrapperImageModel().apply {
                                // The preview gets the unprocessed imageUrl as its main image,
                                // while thumbUrl is the local path or processed URL used here. It
                                // opens at index 0 of a one-item list, with downloading turned
                                // off.
                                image_url = image.imageUrl
                                thumbUrl = url
                                this.bounds = bounds
                            }
                            ArouterUtils.jumpThumbPreviewActivity(itemView.context, arrayListOf(wrapper), index = 0,canDownload = false)
                        }
                    }
                }
                // Example: index 0 is shown as "1. ".
                tv_index.text = "${index + 1}. "
                tv_desc.text=stepInfo.content
            }
        }
    }
}
