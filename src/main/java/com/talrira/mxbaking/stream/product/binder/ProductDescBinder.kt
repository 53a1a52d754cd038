/*
 * Binds a ProductDescCard to a row with a subject, an optional limit-free badge and a collapsible
 * description. bindView first sets the subject and hides the progress views. When a description
 * exists, it shows the text unclamped and waits for the first pre-draw pass to learn the line
 * count, and only then decides on the expand arrow and the two-line clamp. The expanded state is
 * kept on the card, so a recycled row that is bound again keeps it.
 */
package com.talrira.mxbaking.stream.product.binder

import android.text.Spannable
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.view.span.VerticalImageSpan
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.item_product_desc_card.view.*

class ProductDescBinder : ItemViewBinder<ProductDescCard, ProductDescBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, card: ProductDescCard) {
        holder.bindView(card)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_product_desc_card, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        fun bindView(card: ProductDescCard) = with(itemView) {
            val limitFree = card.isLimitFree()
            if (limitFree) {
                // The leading '&' is only a placeholder character. The span over index 0 to 1
                // draws the limit-free drawable in its place, followed by a space and the subject.
                val spanString = SpannableString("& " + card.getSubject())
                val verticalImageSpan = VerticalImageSpan(this.context, R.drawable.product_picker_limit_free, DynamicDrawableSpan.ALIGN_CENTER)
                spanString.setSpan(verticalImageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tv_subject.text = spanString
            } else {
                tv_subject.text = card.getSubject()
            }

            if (card.expandStatus) {
                iv_expand.rotation = 180F
            } else {
                iv_expand.rotation = 0F
            }

            // The progress container and bar are hidden on every bind, whatever learnRatio or
            // getRatio() hold.
            cl_progress.visibility = View.GONE
            study_progress.visibility = View.GONE

            if (card.getDesc().isNullOrBlank()) {
                tv_desc.visibility = View.GONE
                fl_expand.visibility = View.GONE
            } else {
                tv_desc.visibility = View.VISIBLE
                fl_expand.visibility = View.VISIBLE
                // Resetting to the large limit before the text is set lets lineCount in onPreDraw
                // measure the full description rather than a two-line clamp left over from an
                // earlier bind.
                tv_desc.maxLines = 1024
                tv_desc.text = card.getDesc()

                //显示展开图标
                tv_desc.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // The listener removes itself so it runs once per bind. Returning false
                        // cancels this frame's draw, so the arrow and the clamp take effect before
                        // anything is shown.
                        tv_desc.viewTreeObserver.removeOnPreDrawListener(this)
                        // For example, a five-line description on a collapsed card shows the arrow
                        // and is cut to 2 lines, while a two-line description hides the arrow and
                        // stays whole.
                        if (tv_desc.lineCount > 2) { //描述超过2行显示展开图标
                            iv_expand.visibility = View.VISIBLE
                            if (!card.expandStatus) {
                                tv_desc.maxLines = 2
                            }
                        } else {
                            iv_expand.visibility = View.GONE
                        }
                        return false
                    }

                })

                fl_expand.setOnThrottleClickListener {
                    // A tap on the arrow area goes through the description's click handler, so
                    // both views share one toggle.
                    tv_desc.performClick()
                }

                tv_desc.setOnThrottleClickListener {
                    // Taps do nothing while the arrow is hidden, which means the whole text
                    // already fits in two lines.
                    if (iv_expand.visibility == View.VISIBLE) {
                        card.expandStatus = !card.expandStatus
                        if (card.expandStatus) {
                            iv_expand.rotation = 180F
                            tv_desc.maxLines = 1024
                        } else {
                            iv_expand.rotation = 0F
                            tv_desc.maxLines = 2
                        }
                    }
                }
            }
        }
    }

}
