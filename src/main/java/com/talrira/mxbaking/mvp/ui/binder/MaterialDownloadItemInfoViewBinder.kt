/*
 * Renders one download task per row and routes its clicks to an ICardItemClickListener. bindView
 * stores the DownloadTaskInfo in taskInfo, sets the cover, size and name, wires three click
 * targets, then calls updateProgressAndStatus, which maps the rxdownload4 status to a label, a
 * progress bar value and an action icon. The same method can be called later with a fresh
 * DownloadTaskInfo to refresh the row without rebinding; it then replaces taskInfo, so the click
 * lambdas, which read the field rather than the bound item, report the newest object.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.ex.imageResource
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.mxbaking.R
import com.talrira.mxbaking.db.entity.DownloadTaskInfo

import zlc.season.rxdownload4.manager.Completed
import zlc.season.rxdownload4.manager.Deleted
import zlc.season.rxdownload4.manager.Downloading
import zlc.season.rxdownload4.manager.Failed
import zlc.season.rxdownload4.manager.Normal
import zlc.season.rxdownload4.manager.Paused
import zlc.season.rxdownload4.manager.Started
import com.talrira.commonsdk.image.loadWithListener

class MaterialDownloadItemInfoViewBinder(val mListener: ICardItemClickListener) : ItemViewBinder<DownloadTaskInfo, MaterialDownloadItemInfoViewBinder.ViewHolder>() {


    override fun onBindViewHolder(holder: ViewHolder, item: DownloadTaskInfo) {
        holder.bindView(item, mListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_material_download, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Being lateinit, it must be set by bindView or updateProgressAndStatus before it is read;
         * both assign it before any read happens.
         */
        lateinit var taskInfo: DownloadTaskInfo
        fun bindView(item: DownloadTaskInfo, listener: ICardItemClickListener) {
            taskInfo = item
            val task = taskInfo.task
            val itemView = itemView
            // Type 1 tasks show a fixed drawable; others load task.url into the cover through
            // loadWithListener with 360 as the second argument.
            if (item.task.type == 1) {
                itemView.findViewById<RCImageView>(R.id.iv_cover).imageResource = 2131231378
            } else {
                itemView.findViewById<RCImageView>(R.id.iv_cover).loadWithListener(taskInfo.task.url, 360)
            }
            itemView.findViewById<TextView>(R.id.tv_size).text = taskInfo.progress.totalSizeStr()

            itemView.findViewById<TextView>(R.id.tv_name).text = task.name
            // Each click target passes a different second argument to onCardItemClick (150 here,
            // -1 for the row, 195 for the action icon), letting the listener tell them apart;
            // adapterPosition is read when the click happens, so it follows moves and is
            // NO_POSITION once the row is removed.
            itemView.findViewById<RelativeLayout>(R.id.layout_delete).setOnThrottleClickListener {
                listener.onCardItemClick(adapterPosition, 150, taskInfo)
            }
            // Only the row click also passes the cover RCImageView as a fourth argument.
            itemView.findViewById<ConstraintLayout>(R.id.item_container).setOnThrottleClickListener {
                listener.onCardItemClick(
                    adapterPosition, -1,
                    taskInfo, itemView.findViewById<RCImageView>(R.id.iv_cover)
                )
            }
            itemView.findViewById<ImageView>(R.id.iv_action).setOnThrottleClickListener {
                listener.onCardItemClick(adapterPosition, 195, taskInfo)
            }

            // isUpdate is false because taskInfo was already assigned at the top of bindView.
            updateProgressAndStatus(taskInfo, isUpdate = false)
        }


        /**
         * With the default isUpdate = true, the passed task replaces taskInfo before the view is
         * refreshed.
         */
        fun updateProgressAndStatus(task: DownloadTaskInfo, isUpdate: Boolean = true) {
            if (isUpdate) {
                this.taskInfo = task
            }
            val itemView = itemView
            val status = task.status
            // Normal, Paused and Failed each set their own fixed label; the chain checks them
            // before the active and finished states.
            if (status is Normal) {
                itemView.findViewById<TextView>(R.id.tv_state_or_speed).text = "等待下载"
            } else if (status is Paused) {
                itemView.findViewById<TextView>(R.id.tv_state_or_speed).text = "暂停下载"
            } else if (status is Failed) {
                itemView.findViewById<TextView>(R.id.tv_state_or_speed).text = "下载错误"
            } else {
                // Started and Downloading show progress text from percentStr() in place of a status label.
                if (status is Started || status is Downloading) {
                    itemView.findViewById<TextView>(R.id.tv_state_or_speed).text = task.progress.percentStr()
                } else {
                    if (status is Deleted || status is Completed) {
                        itemView.findViewById<TextView>(R.id.tv_state_or_speed).text = if (status is Deleted) "已删除" else "已完成"
                    }
                }
            }
            // The progress value from percent() is truncated to Int, dropping any fraction.
            itemView.findViewById<ProgressBar>(R.id.pb_progress).progress = task.progress.percent().toInt()
            // Same Started/Downloading check as above selects one icon; every other status gets the
            // alternative.
            if (task.status is Started || task.status is Downloading) {
                itemView.findViewById<ImageView>(R.id.iv_action).setImageResource(2131231374)
            } else {
                itemView.findViewById<ImageView>(R.id.iv_action).setImageResource(2131231375)
            }
        }

    }
}
