/*
 * Shows one local image per row, loading LocalMedia.path into the cover, and reports row clicks
 * with the LocalMedia to an ICardItemClickListener. Selection is drawn by updateSelectedStatus,
 * which bindView calls with isCheck and which can also be called alone to refresh only the check
 * state.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.mxbaking.R
import com.talrira.commonsdk.image.loadWithListener

class MaterialImageUploadViewBinder(private val listener: ICardItemClickListener): ItemViewBinder<MaterialImageUploadItemInfo, MaterialImageUploadViewBinder.ViewHolder>() {


    override fun onBindViewHolder(holder: ViewHolder, item: MaterialImageUploadItemInfo) {
        holder.bindView(item, listener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_material_image_upload, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {



        fun bindView(info: MaterialImageUploadItemInfo, mListener: ICardItemClickListener?) {
            val itemView = itemView
            itemView.findViewById<ImageView>(R.id.iv_cover).loadWithListener(info.localMedia.path)
            itemView.setOnThrottleClickListener {
                // The listener parameter is nullable, so a null listener makes the click do
                // nothing; -1 is the second argument and adapterPosition is read when the click
                // happens.
                mListener?.onCardItemClick(adapterPosition, -1, info.localMedia)
            }

            updateSelectedStatus(info.localMedia.isCheck)
        }


        fun updateSelectedStatus(isChecked: Boolean) {
            // The check icon's selected state and the mask's visibility both follow the same flag,
            // so this method changes them together.
            itemView.findViewById<ImageView>(R.id.iv_check).isSelected = isChecked
            itemView.findViewById<View>(R.id.mask).isVisible = isChecked
        }

    }
}
