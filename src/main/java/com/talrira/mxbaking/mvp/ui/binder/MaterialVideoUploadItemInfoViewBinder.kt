/*
 * Binds one local video row for picking uploads. bindView shows the check mark, thumbnail, name,
 * size and date. It sets two click targets: the cover opens a player for the file, and any other
 * tap goes to the shared ICardItemClickListener. updateSelect changes only the check mark, so
 * selection can change without a full rebind.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.utils.FileUtil
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mxbaking.R

import kotlinx.android.synthetic.main.item_material_video_upload_list.view.*
import com.talrira.commonsdk.image.loadWithListener

class MaterialVideoUploadItemInfoViewBinder(private val iAdapterItemClickListener: ICardItemClickListener) :
    ItemViewBinder<MaterialVideoUploadItemInfo, MaterialVideoUploadItemInfoViewBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: MaterialVideoUploadItemInfo) {
        holder.bindView(item, iAdapterItemClickListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_material_video_upload_list, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(info: MaterialVideoUploadItemInfo, mListener: ICardItemClickListener) {
            val itemView = itemView
            itemView.apply {
                // The check state comes from the SimpleVideoInfo itself.
                iv_check.isSelected = info.info.isCheck
                iv_cover.loadWithListener(info.info.thumbPath)
                tv_subject.text = info.info.fileName
                if (info.info.size > 0) tv_file_size.text = FileUtil.formatFileSize(info.info.size)
                else tv_file_size.text = "未知大小"
                // dateAdded is in seconds
                if (info.info.dateAdded > 0) tv_time.text =
                    (info.info.dateAdded * 1000).formatMillis("yyyy-MM-dd")
                else tv_time.text = System.currentTimeMillis().formatMillis("yyyy-MM-dd");
                // The cover has its own click handler, so taps on it open the player and are not
                // reported to the card listener.
                iv_cover.setOnThrottleClickListener {
                    context?.let { ctx ->
                        ArouterUtils.jumpSingleVideoPlayActivity(
                            ctx,
                            it,
                            info.info.filePath,
                            info.info.thumbPath,
                            null
                        )
                    }
                }
                // The listener receives the position when the tap happens, the code -1 and the
                // SimpleVideoInfo. It decides what a row tap does, such as toggling selection.
                itemView.setOnThrottleClickListener { mListener.onCardItemClick(adapterPosition, -1, info.info) }
            }
        }
        fun updateSelect(check: Boolean) {
            itemView.iv_check.isSelected = check
        }
    }
}
