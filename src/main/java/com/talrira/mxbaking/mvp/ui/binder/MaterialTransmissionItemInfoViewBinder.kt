/*
 * Renders one upload task row in a MultiType RecyclerView list. onCreateViewHolder inflates the
 * row layout, and onBindViewHolder passes the item and the shared listener to ViewHolder.bindView.
 * bindView fills the cover, name and click handlers, then calls updateProgress and
 * updateTaskState. Those two read only the MaterialUploadTaskInfo and touch only the progress,
 * size, state text and action icon views. Every click reports the adapter position, an int code
 * and the task, so the listener decides what each tap does.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.ex.imageResource
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.utils.FileUtil
import com.talrira.mxbaking.R
import com.talrira.mxbaking.db.entity.MaterialUploadTaskInfo

import kotlinx.android.synthetic.main.item_material_transmission_list.view.*
import com.talrira.commonsdk.image.loadWithListener

/**
 * One listener instance is shared by every holder this binder creates, and it is passed into each
 * bindView call.
 */
class MaterialTransmissionItemInfoViewBinder(private val mListener: ICardItemClickListener) :
    ItemViewBinder<MaterialTransmissionItemInfo, MaterialTransmissionItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: MaterialTransmissionItemInfo) {
        holder.bindView(item, mListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_material_transmission_list, parent, false)
        return ViewHolder(view)
    }

    /**
     * The inflated view is force-unwrapped, so constructing a holder with a null view throws at
     * once.
     */
    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

        fun bindView(item: MaterialTransmissionItemInfo, listener: ICardItemClickListener) {
            val taskInfo = item.taskInfo
            itemView.apply {
                // type 2 has no local preview, show a generic file icon
                if (taskInfo.type == 2) {
                    iv_cover.imageResource = R.drawable.icon_upload_file
                } else {
                    iv_cover.loadWithListener(taskInfo.local_url, 360)
                }
                tv_name.text = taskInfo.name
                // Handlers are set again on every bind, so a recycled row reports its current
                // task. adapterPosition is read when the click happens, not when the row is bound.
                layout_delete.setOnThrottleClickListener {
                    listener.onCardItemClick(adapterPosition, 150, taskInfo)
                }
                item_container.setOnThrottleClickListener {
                    // Unlike the other two handlers, this one also passes iv_cover, so the
                    // listener receives the cover view together with the task.
                    listener.onCardItemClick(adapterPosition, -1, iv_cover, taskInfo)
                }
                iv_action.setOnThrottleClickListener {
                    listener.onCardItemClick(adapterPosition, 195, taskInfo)
                }
                //更新进度
                updateProgress(taskInfo)
                //更新上传状态
                updateTaskState(taskInfo)
            }
        }

        /**
         * This method is public and changes no click handlers, so it can refresh progress on its
         * own without a full rebind.
         */
        @SuppressLint("SetTextI18n")
        fun updateProgress(taskInfo: MaterialUploadTaskInfo) {
            itemView.apply {
                pb_progress.progress = taskInfo.progress
                // A size of zero or less shows a fixed placeholder. Otherwise the text is the
                // uploaded amount, a slash, then the total, each formatted by FileUtil.
                if (taskInfo.size > 0)
                    tv_size.text =
                        FileUtil.formatFileSize(taskInfo.uploaded_size) + "/" + FileUtil.formatFileSize(
                            taskInfo.size
                        )
                else
                    tv_size.text = "未知大小"
            }
        }

        fun updateTaskState(task: MaterialUploadTaskInfo) {
            itemView.apply {
                // Any state outside 0 to 4 clears the text, so a recycled row never keeps the
                // previous task's label.
                when (task.uploaded_state) {
                    0 ->
                        tv_state_or_speed.setText(R.string.text_upload_waiting_join)
                    1 ->
                        tv_state_or_speed.setText(R.string.text_upload_doing)
                    2 ->
                        tv_state_or_speed.setText(R.string.text_upload_paused)
                    3 ->
                        tv_state_or_speed.setText(R.string.text_upload_failed)
                    4 ->
                        tv_state_or_speed.setText(R.string.text_upload_success)
                    else -> tv_state_or_speed.text = ""
                }
                // state 1 is the running upload
                if (task.uploaded_state == 1) {
                    iv_action.setImageResource(R.drawable.icon_download_controll_on)
                } else {
                    iv_action.setImageResource(R.drawable.icon_download_controll_off)
                }
            }
        }
    }
}
