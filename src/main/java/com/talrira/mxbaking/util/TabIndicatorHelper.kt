/*
 * Builds a MagicIndicator tab bar for a ViewPager. setupTabs sets the pager's offscreen limit and
 * creates a CustomTabNavigator in adjust mode. The navigator's adapter makes one OpenClassIMTab
 * per page plus a fixed-size line indicator. The navigator is then attached and the indicator
 * bound to the pager, so swipes and taps stay in step. The returned navigator is the IPagerTabView
 * callers use to reach the tabs.
 */
package com.talrira.mxbaking.util

import android.content.Context
import android.graphics.Color
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.SizeUtils
import com.talrira.commonres.view.CustomTabNavigator
import com.talrira.commonres.view.IPagerTabView
import com.talrira.mxbaking.mvp.ui.view.OpenClassIMTab
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 直播间聊天页签：每页一个 [OpenClassIMTab]（带红点），平分宽度，绑定到 ViewPager。
 */
object TabIndicatorHelper {

    /**
     * @param offscreenPageLimit 两侧保留的页数，切换页签时聊天页不重建
     * @return 可按下标取到各页的 [OpenClassIMTab]
     */
    @JvmStatic
    fun setupTabs(
        context: Context,
        titles: Array<String>,
        fragments: Array<out Fragment>,
        indicator: MagicIndicator,
        pager: ViewPager,
        offscreenPageLimit: Int
    ): IPagerTabView {
        // Pages within this distance of the current one stay alive while tabs change.
        pager.offscreenPageLimit = offscreenPageLimit
        val navigator = CustomTabNavigator(context)
        // Adjust mode spreads the tabs across the full width instead of letting them scroll.
        navigator.isAdjustMode = true
        navigator.adapter = object : CommonNavigatorAdapter() {
            // The shorter array decides the count. With 3 titles and 2 fragments only 2 tabs
            // appear, and the third title is never read.
            override fun getCount(): Int = minOf(titles.size, fragments.size)

            override fun getTitleView(context: Context, index: Int): IPagerTitleView =
                OpenClassIMTab(context).apply {
                    setText(titles[index])
                    setNormalColor(Color.parseColor("#999999"))
                    setSelectedColor(Color.parseColor("#333333"))
                    // A tap only moves the pager; the bound ViewPagerHelper then reports the page
                    // change back to the indicator.
                    setOnClickListener { pager.currentItem = index }
                }

            override fun getIndicator(context: Context): IPagerIndicator =
                LinePagerIndicator(context).apply {
                    // MODE_EXACTLY draws the line at lineWidth (15dp) instead of the title width,
                    // 2dp tall with 2dp rounded ends.
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineHeight = SizeUtils.dp2px(2f).toFloat()
                    lineWidth = SizeUtils.dp2px(15f).toFloat()
                    roundRadius = SizeUtils.dp2px(2f).toFloat()
                    setColors(Color.parseColor("#e5131e"))
                }
        }
        indicator.navigator = navigator
        // Binding comes after the navigator is set, so page scroll events reach the navigator that
        // now draws the tabs.
        ViewPagerHelper.bind(indicator, pager)
        return navigator
    }
}
