/*
 * Binds album entries (Column) into the row layout shared with camp items, turning that camp row
 * into an album row. onCreateViewHolder inflates the row, and bindView fills it in. bindView hides
 * the price group, shows the lesson count and intro, and rewrites the intro's constraints so it
 * sits below the name and near the bottom. A click hands the Column to openAlbum, which builds the
 * page payload.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonsdk.image.loadCircle
import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.entity.Column
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.layout_camp_item_info.view.*

class AlbumItemViewBinder : ItemViewBinder<Column, AlbumItemViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: Column) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.layout_camp_item_info, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object

        @SuppressLint("SetTextI18n")
        fun bindView(item: Column) = itemView.run{
            val extend = item.extend
            iv_cover.loadCircle(extend?.cover)
            tv_name.text = item.name
            tv_name.maxLines = 2

            // Album rows show no price block, so the g_all group is hidden. Each bind sets this
            // explicitly because holders are reused.
            g_all.visibility = View.GONE

            // A missing extend or count falls back to 0, so the label then reads 共0节课.
            tv_lesson_count.text = "共${extend?.lesson_count ?: 0}节课"

            tv_start_time.text = extend?.intro ?: ""
            tv_start_time.maxLines = 2
            // An endToEnd or bottomToBottom of 0 attaches to the parent (ConstraintLayout's
            // PARENT_ID). With verticalBias 1 and a 21dp bottom margin, the intro is pushed toward
            // the row's bottom edge rather than centred under the name.
            val startTimeParams = tv_start_time.layoutParams as ConstraintLayout.LayoutParams
            startTimeParams.endToEnd = 0
            startTimeParams.topToBottom = R.id.tv_name
            startTimeParams.bottomToBottom = 0
            startTimeParams.verticalBias = 1f
            startTimeParams.topMargin = dpToPx(8)
            startTimeParams.bottomMargin = dpToPx(21)
            tv_start_time.layoutParams = startTimeParams
            val coverParams = iv_cover.layoutParams as ConstraintLayout.LayoutParams
            // A bias of 0 keeps the cover at the top of its vertical constraints, so a tall
            // two-line intro does not drag it down.
            coverParams.verticalBias = 0f
            iv_cover.layoutParams = coverParams

            tv_start_time.ellipsize = TextUtils.TruncateAt.END
            // A null or blank intro hides the view instead of leaving an empty two-line block.
            tv_start_time.visibility = if (extend?.intro.isNullOrBlank()) View.GONE else View.VISIBLE

            setOnThrottleClickListener {
                openAlbum(it.context, item)
            }
        }
    }
}
