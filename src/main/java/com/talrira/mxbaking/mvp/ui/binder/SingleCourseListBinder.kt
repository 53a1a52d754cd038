/*
 * Binds a purchased single-course row with its cover, description, title and total video duration,
 * and opens the lesson detail screen on tap. The holder does the binding itself, so
 * onBindViewHolder only delegates to it, and onCreateViewHolder inflates the row layout.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonsdk.image.loadWithListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.entity.SingleCourseInfo
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.utils.formatDuration
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.fragment.PurchasedSingleCourseFragment
import kotlin.math.roundToInt

class SingleCourseListBinder : ItemViewBinder<SingleCourseInfo, SingleCourseListBinder.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(item: SingleCourseInfo) {
            itemView.apply {
                findViewById<RCImageView>(R.id.riv_cover).loadWithListener(item.cover)
                findViewById<TextView>(R.id.tv_desc).text = item.descript
                findViewById<TextView>(R.id.tv_title).text = item.name
                findViewById<TextView>(R.id.tv_duration).text =
                    ((item.videos_duration * 1000).roundToInt()).formatDuration()
                setOnThrottleClickListener {
                    // Navigates by vip_lesson_id and passes PurchasedSingleCourseFragment's simple
                    // class name as from, using the tapped view's context.
                    ArouterUtils.jumpLessonDetailActivity(it.context, item.vip_lesson_id,
                        from = PurchasedSingleCourseFragment::class.java.simpleName)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: SingleCourseInfo) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        // attachToRoot is false; the RecyclerView adds the view itself.
        val view = inflater.inflate(R.layout.binder_single_course_list_item, parent, false)
        return ViewHolder(view)
    }
}
