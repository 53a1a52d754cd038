/*
 * Tab item for a MagicIndicator navigator that inflates a layout holding a
 * PaddingTransitionPagerTitleView label and a red-dot view. Enter and leave progress from the
 * navigator is forwarded to the label, which handles the color transition. Color and text setters
 * also go straight to the label, looked up by id on each call.
 */
package com.talrira.mxbaking.mvp.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.talrira.commonres.view.PaddingTransitionPagerTitleView
import com.talrira.mxbaking.R

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * 直播间聊天切换按钮
 */
class OpenClassIMTab : ConstraintLayout, IPagerTitleView {

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Every constructor calls this, so the inflated children exist before any setter or navigator
     * callback; the label's padding is zeroed after inflation.
     */
    private fun init(context: Context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_openclass_chat_tab_item, this, true)
        findViewById<PaddingTransitionPagerTitleView>(R.id.tv_name).setPadding(
            0,0,0, 0
        )
    }

    /**
     * Looked up on every access rather than cached.
     */
    val redDotView: View
        get() = findViewById(R.id.red_dot)

    override fun onEnter(index: Int, totalCount: Int, enterPercent: Float, leftToRight: Boolean) {
        findViewById<PaddingTransitionPagerTitleView>(R.id.tv_name).onEnter(
            index,
            totalCount,
            enterPercent,
            leftToRight
        )
    }

    override fun onLeave(index: Int, totalCount: Int, leavePercent: Float, leftToRight: Boolean) {
        findViewById<PaddingTransitionPagerTitleView>(R.id.tv_name).onLeave(
            index, totalCount, leavePercent, leftToRight
        )
    }

    /**
     * Left empty because the selected look comes from the enter and leave progress forwarded to
     * the label.
     */
    override fun onSelected(index: Int, totalCount: Int) {
    }

    override fun onDeselected(index: Int, totalCount: Int) {
    }

    fun setNormalColor(color: Int) {
        findViewById<PaddingTransitionPagerTitleView>(R.id.tv_name).setNormalColor(color)
    }

    fun setSelectedColor(selectedColor: Int) {
        findViewById<PaddingTransitionPagerTitleView>(R.id.tv_name).setSelectedColor(selectedColor)
    }

    fun setText(text: String?) {
        findViewById<PaddingTransitionPagerTitleView>(R.id.tv_name).text = text
    }
}
