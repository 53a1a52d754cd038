package com.talrira.mxbaking.mvp.ui.view

import android.content.Context
import android.graphics.Typeface
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * Pager tab title: the colour fades between normalColor and selectedColor, the text grows from
 * minScale to full size as the tab comes in, and the selected tab is bold.
 */
class TypefacePagerTitleView(context: Context) : ColorTransitionPagerTitleView(context) {

    var minScale = 0.75f

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        super.onEnter(index, totalCount, enterPercent, leftToRight)
        // With minScale 0.75, enterPercent 0.5 gives 0.875 and 1 gives full size.
        scaleX = minScale + (1f - minScale) * enterPercent
        // scaleY follows scaleX so the text keeps its shape.
        scaleY = scaleX
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        super.onLeave(index, totalCount, leavePercent, leftToRight)
        // Mirror of onEnter: leavePercent 1 shrinks back to minScale.
        scaleX = 1f + (minScale - 1f) * leavePercent
        scaleY = scaleX
    }

    override fun onSelected(index: Int, totalCount: Int) {
        super.onSelected(index, totalCount)
        typeface = Typeface.DEFAULT_BOLD
    }

    override fun onDeselected(index: Int, totalCount: Int) {
        super.onDeselected(index, totalCount)
        typeface = Typeface.DEFAULT
    }
}
