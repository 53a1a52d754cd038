/*
 * Binds the bottom QR code card in a MultiType list. onCreateViewHolder inflates the card layout
 * into a plain holder, and onBindViewHolder looks up the code image view and sets a fixed drawable
 * on it. The drawable is chosen only by the global log flag, not by anything in the item.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.ex.imageResource
import com.talrira.commonsdk.base.AppConfig
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.utils.QRCodeUtils
import com.talrira.commonservice.base.h5URL
import com.talrira.mxbaking.R

/**
 * 底部二维码卡片
 */
class ProductBottomQrCodeInfoViewBinder : ItemViewBinder<ProductBottomQrCodeInfo, ProductBottomQrCodeInfoViewBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: ProductBottomQrCodeInfo) {
        QRCodeUtils.createQrCode(h5URL.getBaseUrl(), dpToPx(87), dpToPx(87), 0)
        val codeIv = holder.itemView.findViewById<ImageView>(R.id.iv_code)
        // With logging enabled the debug variant of the drawable is shown, otherwise the regular
        // one.
        if (AppConfig.isLogEnabled) {
            codeIv.imageResource = R.drawable.product_h5_debug
        } else {
            codeIv.imageResource = R.drawable.product_h5
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the view itself; parent is passed so
        // the layout params are resolved against it.
        val root: View = inflater.inflate(R.layout.item_product_qr_code, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
