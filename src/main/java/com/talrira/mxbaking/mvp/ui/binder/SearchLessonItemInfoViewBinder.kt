/*
 * Fills a lesson card from the lesson's product: its cover, title, description, play count,
 * duration, free label and one of two price areas. The price area shown depends on the product's
 * orientation and VIP flag. Each visibility is set in both directions on every bind, because
 * RecyclerView reuses holders and a row may keep state from an earlier lesson. A tap opens the
 * lesson detail screen, but only while the lesson still has a product.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonservice.entity.Lesson
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.utils.DecimalUtils
import com.talrira.commonservice.utils.AmountUtils
import com.talrira.commonservice.utils.formatDuration
import com.talrira.mxbaking.R
import androidx.core.content.ContextCompat as ResCompat
import kotlin.math.roundToInt
import kotlin.text.substringAfter
import kotlin.text.substringBefore
import com.talrira.commonsdk.image.loadWithListener

/**
 * Binds a lesson card in search results; a lesson without a product is skipped and its row is
 * hidden.
 */
class SearchLessonItemInfoViewBinder :
        ItemViewBinder<Lesson, SearchLessonItemInfoViewBinder.ViewHolder>() {


    override fun onBindViewHolder(holder: ViewHolder, item: Lesson) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_search_recommend_lesson_card, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(item: Lesson) {
            val product = item.product ?: run {
                // INVISIBLE keeps the row's space in the layout, so a missing product leaves a
                // blank gap instead of collapsing the row.
                itemView.visibility = View.INVISIBLE
                return
            }
            // Restores visibility, since this holder may have been hidden for a product-less
            // lesson in an earlier bind.
            itemView.visibility = View.VISIBLE
            itemView.apply {
                //背景
                this.setBackgroundColor(Color.WHITE)
                //封面
                val cover = findViewById<RCImageView>(R.id.riv_cover)
                cover.loadWithListener(product.cover, 360)
                //标签
                if (item.is_free) {
                    findViewById<ImageView>(R.id.iv_label).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_label).setImageResource(R.drawable.bg_red_label_ff2741)
                } else {
                    //其他
                    findViewById<ImageView>(R.id.iv_label).visibility = View.GONE
                }
                //标题
                findViewById<TextView>(R.id.tv_title).text = product.name
                //描述副标题
                findViewById<TextView>(R.id.tv_desc).text = product.desc
                //热度
                findViewById<AppCompatTextView>(R.id.tv_play_count).text = AmountUtils.formatPlayCount(product.pv)
                //时长
                findViewById<TextView>(R.id.tv_duration).text = ((product.videos_duration * 1000).roundToInt()).formatDuration()
                //横竖屏布局调整
                when {
                    // The order of the cases matters. A product that is not horizontal hides both
                    // the VIP badge and the price, even when is_purchase_vip is true. Only
                    // horizontal products reach the VIP and price cases.
                    !product.is_horizontal -> {
                        //隐藏收费vip√
                        findViewById<ImageView>(R.id.iv_vip_only).visibility = View.GONE
                        //隐藏单个视频购买入口
                        findViewById<TextView>(R.id.tv_current_price_unit).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_current_price).visibility = View.GONE
                    }
                    // A horizontal product that is bought through VIP shows the badge in place of
                    // a price.
                    product.is_purchase_vip -> {
                        //隐藏单个视频购买入口
                        findViewById<TextView>(R.id.tv_current_price_unit).visibility = View.GONE
                        findViewById<TextView>(R.id.tv_current_price).visibility = View.GONE
                        //显示vip√
                        findViewById<ImageView>(R.id.iv_vip_only).visibility = View.VISIBLE
                    }
                    else -> {
                        //隐藏收费vip√
                        findViewById<ImageView>(R.id.iv_vip_only).visibility = View.GONE
                        //显示单个视频购买入口
                        findViewById<TextView>(R.id.tv_current_price_unit).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_current_price).visibility = View.VISIBLE
                        //价格
                        DecimalUtils.divideFormatted(product.sale_price.toDouble(), 100.0, 2)?.apply {
                            findViewById<TextView>(R.id.tv_current_price).run {
                                SpanUtils.with(this)
                                        .setForegroundColor(ResCompat.getColor(itemView.context, com.talrira.log.R.color.c_e5131e))
                                        .append(this@apply.substringBefore(".", this@apply))
                                        .setFontSize(20, true).setBold()
                                        .append(".")
                                        .setFontSize(12, true).setBold()
                                        .append(this@apply.substringAfter(".", this@apply))
                                        .setFontSize(12, true).setBold()
                                        .create()
                            }
                        }
                    }
                }
                // The product is checked again when tapped. Navigation uses only the lesson's id
                // and is_free flag, not the product's fields.
                setOnThrottleClickListener {
                    item.product?.apply {
                        ArouterUtils.jumpLessonDetailActivity(it.context, item.id, item.is_free)
                    }
                }
            }
        }

    }

}
