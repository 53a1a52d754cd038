/*
 * Binds one course card for a home list, showing the cover, the subject, the stage number with its
 * start date and, unless the item is purchased, the original price, current price and sign-up
 * count. bindView fills every view on each call and picks the click action from isPurchased.
 * Purchased items open a detail screen with a shared-element transition, and others open a web
 * page for the course id. The evt given to the binder is handed to every holder it creates.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.view.listener.IDividerView
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.utils.divideFormatted
import com.talrira.commonservice.SP
import com.talrira.commonservice.base.h5URL
import com.talrira.commonservice.router.jumpProgramPurchasedDetailActivity
import com.talrira.commonservice.router.jumpWebViewActivity
import com.talrira.mxbaking.PurchasedTabFragment
import com.talrira.commonsdk.image.loadWithListener
import com.talrira.mxbaking.R

class HomeSystemCourseItemInfoBinder(private var evt: IDividerView? = null) :
    ItemViewBinder<CampItemInfo, HomeSystemCourseItemInfoBinder.ViewHolder>() {


    class ViewHolder(itemView: View, private var evt: IDividerView? = null) :
        RecyclerView.ViewHolder(itemView) {

        companion object {
            private val coverSize by lazy {
                dpToPx(120)
            }
        }

        @SuppressLint("SetTextI18n")
        fun bindView(item: CampItemInfo) {
            val info = item.info
            itemView.apply {
                findViewById<RCImageView>(R.id.iv_cover).apply {
                    loadWithListener(info.cover)
                }
                findViewById<TextView>(R.id.tv_name).apply {
                    text = info.subject
                }
                findViewById<TextView>(R.id.tv_lesson_count).apply {
                    // stage_idx counts from zero, so stage_idx 0 shows as period 1. The start time
                    // is formatted as yyyy-MM-dd.
                    text = "第${info.stage_idx + 1}期 | 开课时间: ${info.stage?.start_time?.formatMillis("yyyy-MM-dd")}"
                }

                // Both branches set maxLines and each price view's visibility, so a recycled
                // holder never keeps the layout of its previous item.
                if (item.isPurchased) {
                    findViewById<TextView>(R.id.tv_name).maxLines = 2
                    findViewById<TextView>(R.id.tv_origin_price).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_current_price).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_join_count).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tv_name).maxLines = 1
                    findViewById<AppCompatTextView>(R.id.tv_origin_price).apply {
                        visibility = View.VISIBLE
                        // The stored amount is divided by 100 and shown to two decimals, so 12990
                        // becomes 129.90.
                        text = divideFormatted(info.origin_price.toDouble(), 100.0, 2)
                        //给原价设置删除线
                        paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                    }

                    findViewById<TextView>(R.id.tv_current_price).apply {
                        visibility = View.VISIBLE
                        text = divideFormatted(info.price.toDouble(), 100.0, 2)
                    }

                    findViewById<TextView>(R.id.tv_join_count).apply {
                        visibility = View.VISIBLE
                        text = "${info.purchase_num}人已报名"
                    }
                }

                // The listener is replaced on every bind, so a click always acts on the item
                // currently bound.
                setOnThrottleClickListener {
                    if (item.isPurchased) {
                        (it.context as? Activity)?.also {
                            // Each pair links a view to a transition name from string resources.
                            // The detail screen must use the same names for its cover, title,
                            // lesson-count and start-time views so they animate between the
                            // screens.
                            val sharedElements = arrayOf<Pair<View, String>>(
                                Pair(
                                    findViewById<RCImageView>(R.id.iv_cover),
                                    StringUtils.getString(com.talrira.log.R.string.transition_image)
                                ),
                                Pair(
                                    findViewById<TextView>(R.id.tv_name),
                                    StringUtils.getString(com.talrira.log.R.string.transition_title)
                                ),
                                Pair(
                                    findViewById<TextView>(R.id.tv_lesson_count),
                                    StringUtils.getString(com.talrira.log.R.string.transition_subTitle)
                                ),
                                Pair(
                                    findViewById<TextView>(R.id.tv_start_time),
                                    StringUtils.getString(com.talrira.log.R.string.transition_thirdTitle)
                                )
                            )
                            val activityOptions = ActivityOptionsCompat
                                .makeSceneTransitionAnimation(it, *sharedElements)
                            // Along with the course info and the transition options, this passes
                            // the current text sizes of the three text views so the destination
                            // receives the sizes they have on this card.
                            jumpProgramPurchasedDetailActivity(it, info, progress = 8f, size1 = findViewById<TextView>(R.id.tv_name).textSize, size2 = findViewById<TextView>(R.id.tv_lesson_count).textSize, size3 = findViewById<TextView>(R.id.tv_start_time).textSize, options = activityOptions)
                            // This runs after the jump call and records PurchasedTabFragment's
                            // class name as the page-from value.
                            SP.PageFrom.pageFrom = PurchasedTabFragment::class.java.simpleName
                        }
                    } else {
                        it.context?.also {
                            // Unpurchased items open a web view at the URL that h5URL builds from
                            // the course id.
                            jumpWebViewActivity(it, inputUrl = h5URL.buildUrl(info.id))
                        }
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: CampItemInfo) {
        holder.bindView(item)
    }

    /**
     * The row is inflated without attaching, because RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_home_system_course, parent, false)
        return ViewHolder(root, evt)
    }
}
