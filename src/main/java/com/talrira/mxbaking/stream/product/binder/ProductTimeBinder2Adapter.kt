/*
 * Adapter for the inner list of VideoTarget cells, each showing a title and a time. datas is a
 * private copy used for binding, and preDatas keeps the caller's list only to detect changes.
 */
package com.talrira.mxbaking.stream.product.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.talrira.commonservice.entity.VideoTarget
import com.talrira.mxbaking.R

class ProductTimeBinder2Adapter : RecyclerView.Adapter<ProductTimeBinder2Adapter.ViewHolder>() {
    private val datas = mutableListOf<VideoTarget>()
    private var preDatas: List<VideoTarget>? = null

    override fun getItemCount(): Int {
        return datas.size
    }

    fun updateDatas(ds: List<VideoTarget>?) {
        // Kotlin != uses equals, so passing the same list or an equal one does nothing. A null
        // after a non-null list clears the cells, and a null first call does nothing because
        // preDatas starts null.
        if (preDatas != ds) {
            preDatas = ds
            datas.clear()
            ds?.let {
                datas.addAll(it)
            }
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(datas[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_product_time_2_item, parent, false))
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The width is evaluated once on first use and stays fixed afterwards. Example: a
         * 1080x1920 screen at density 3 gives (1080 - 81) / 4 = 249 px after integer division.
         */
        companion object {
            // four items share the shorter screen side
            private val width: Int = (Math.min(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()) - SizeUtils.dp2px(27f))/4
        }

        init {
            // This relies on layoutParams being present, which inflating against the parent with
            // attachToRoot false provides.
            itemView.layoutParams.width = width
        }

        fun bindView(card: VideoTarget) {
            itemView.findViewById<TextView>(R.id.tv1).text = card.title
            itemView.findViewById<TextView>(R.id.tv_time).text = card.time.toString()
        }
    }


}
