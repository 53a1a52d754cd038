/*
 * Floating card that shows a live commodity link. The constructor inflates the card layout into
 * this ConstraintLayout and fixes the cover size once. Each updateCommodityLink call fills the
 * cover, name and price views and rebinds the click handler.
 */
package com.talrira.mxbaking.mvp.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.SizeUtils
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.utils.DecimalUtils
import com.talrira.commonservice.action.processAction
import com.talrira.commonservice.entity.LiveCommodityLink
import com.talrira.mxbaking.R
import com.talrira.commonsdk.image.loadWithListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener

class LiveCommodityLinkFloatView : ConstraintLayout {

    /**
     * Cover width and height in pixels, converted from 80dp in the constructor.
     */
    private val size: Int

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, R.layout.view_live_commodity_link_float, this)
        size = SizeUtils.dp2px(80F)
    }

    fun updateCommodityLink(link: LiveCommodityLink?) {
        // A null link leaves the card's current content and click handler unchanged.
        if (link == null) return
        findViewById<RCImageView>(R.id.iv_cover).loadWithListener(link.cover, size, size)
        findViewById<TextView>(R.id.tv_name).text = link.name
        findViewById<TextView>(R.id.tv_price).text = DecimalUtils.divideFormatted(link.price.toDouble(), 100.0, 2)
        // Each update replaces the throttled listener, so a click acts on the link passed most
        // recently.
        setOnThrottleClickListener {
            // action is used unless it is null or blank; for example, a blank action with a set
            // url opens the url.
            val target = if (link.action.isNullOrBlank()) link.url else link.action
            context?.let { processAction(it, target) }
        }
    }
}
