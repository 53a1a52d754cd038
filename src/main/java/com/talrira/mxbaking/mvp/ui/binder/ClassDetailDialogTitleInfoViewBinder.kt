/*
 * Binds a title row in a multitype list and decides on each bind whether the export label shows.
 * When it shows, a throttled click passes the holder's current position, an action code and the
 * item to the listener given at construction, so the list owner decides what the action does.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.mxbaking.R

class ClassDetailDialogTitleInfoViewBinder(
        private val mListener: ICardItemClickListener
) : ItemViewBinder<ClassDetailDialogTitleInfo, ClassDetailDialogTitleInfoViewBinder.ViewHolder>() {


    override fun onBindViewHolder(holder: ViewHolder, item: ClassDetailDialogTitleInfo) {
        holder.bindView(item, mListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_list_class_detail_dialog_title_info, parent, false)
        return ViewHolder(root)
    }

    /**
     * A null view fails here at the non-null assertion, so creation must pass the inflated row.
     */
    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

        fun bindView(item: ClassDetailDialogTitleInfo, listener: ICardItemClickListener) {
            itemView.findViewById<TextView>(R.id.tv_title).text = item.title
            // Under this guard canDownload is false, so action evaluates to 4003 and the label to
            // 导出.
            if(item.canExport && !item.canDownload){ //可导出且未开启下载原图
                val action = if(item.canDownload) 183 else 4003
                itemView.findViewById<TextView>(R.id.tv_export).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_export).text = if(item.canDownload)"一键下载原图" else "导出"
                itemView.findViewById<TextView>(R.id.tv_export).setOnThrottleClickListener {
                    listener.onCardItemClick(adapterPosition, action, item)
                }
            }else{
                // INVISIBLE keeps the label's space, so the title layout does not shift between
                // rows.
                itemView.findViewById<TextView>(R.id.tv_export).visibility = View.INVISIBLE
            }
        }

    }

}
