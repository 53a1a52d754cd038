/*
 * Binds a finished-product image card for an AspectMedia item. onCreateViewHolder inflates the
 * card layout, and onBindViewHolder passes each item and the listener given at construction to the
 * holder's bindView. Each holder computes a maximum width and a 16:9 height from the screen width
 * when it is created.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.mxbaking.R

class ProductFinishImgItemInfoViewBinder(private var mListener: ICardItemClickListener) :
    ItemViewBinder<AspectMedia, ProductFinishImgItemInfoViewBinder.ViewHolder>() {


    override fun onBindViewHolder(holder: ViewHolder, item: AspectMedia) {
        holder.bindView(item, mListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root: View = inflater.inflate(R.layout.item_product_finish_img, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * This is half the screen width less 43dp. For example, a 1080px screen where 43dp is
         * 129px gives 475.5px.
         */
        private val mMaxWidth = (ScreenUtils.getScreenWidth() - dpToPx(43)) * 1.0f / 2
        /**
         * This is the 16:9 height for that width, so 475.5px gives about 267.5px.
         */
        private val mMaxHeight = mMaxWidth * 9 / 16

        fun bindView(item: AspectMedia, mListener: ICardItemClickListener) {

        }
    }

}
