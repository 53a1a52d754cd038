/*
 * Builds a MagicIndicator tab strip whose titles come from an array, and binds it to whichever
 * pager view is passed in. The top-level function creates a CustomTabNavigator and fills it
 * through an anonymous CommonNavigatorAdapter, which makes one title view per title and one red
 * line indicator. It then attaches the navigator to the indicator and links scroll state using the
 * helper that matches the pager's type. Clicking a tab either switches the pager page or, when
 * that page is already showing, asks its fragment to scroll to the top. PagerTabHelper forwards
 * the same arguments so Java callers get static, overloaded access.
 */
package com.talrira.commonservice.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.talrira.commonres.recyclerview.smart.ISeekToScreenTopView
import com.talrira.commonres.view.CustomTabNavigator
import com.talrira.mxbaking.mvp.ui.view.HoriViewPagerHelper
import com.talrira.commonres.view.HorizontalViewPager
import com.talrira.commonres.view.IPagerTabView
import com.talrira.commonres.view.PaddingTransitionPagerTitleView
import com.talrira.commonres.view.ViewPager2PagerHelper
import com.talrira.commonservice.R

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 创建指示器
 * @param context Context
 * @param titles Array<String> 标题数组
 * @param fragments Array<Fragment> Fragment 数组
 * @param indicator MagicIndicator
 * @param pagerView View 绑定的对象
 * @param normalColorRes Int Tab 未选中的颜色
 * @param selectedColorRes Int Tab 选中的颜色
 * @param textSize Float Tab 文字大小
 * @param typeface Typeface
 * @return CustomTabNavigator?
 */
fun createTabNavigator(
    context: Context?,
    titles: Array<String>?,
    fragments: Array<Fragment>?,
    indicator: MagicIndicator,
    pagerView: View?,
    normalColorRes: Int = R.color.text_color_999999,
    selectedColorRes: Int = R.color.text_color_333333,
    textSize: Float = 14f,
    typeface: Typeface = Typeface.DEFAULT
): IPagerTabView? {
    // Returns null before any view is built when there is no context or when either array is null
    // or empty, so callers must handle a missing navigator.
    if (context == null || titles.isNullOrEmpty() || fragments.isNullOrEmpty()) return null
    val commonNavigator = CustomTabNavigator(context)
    // Fraction of the strip's width that the navigator uses as its scroll pivot when following the
    // selected tab.
    commonNavigator.scrollPivotX = 0.65f
    commonNavigator.adapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            // The tab count follows titles, not fragments; onTabClicked indexes fragments by the
            // same positions, so the two arrays must line up index for index.
            return titles.size
        }

        override fun getTitleView(
            context: Context,
            index: Int
        ): IPagerTitleView {
            val simplePagerTitleView = PaddingTransitionPagerTitleView(context)
            simplePagerTitleView.text = titles[index]
            simplePagerTitleView.textSize = textSize
            simplePagerTitleView.typeface = typeface
            simplePagerTitleView.gravity = Gravity.CENTER
            // Colors arrive as resource ids and are resolved here through ColorUtils, once for
            // each title view created.
            simplePagerTitleView.normalColor = ColorUtils.getColor(normalColorRes)
            simplePagerTitleView.includeFontPadding = false
            simplePagerTitleView.selectedColor = ColorUtils.getColor(selectedColorRes)
            // Each title view captures its own index, so the shared click handler knows which tab
            // was pressed.
            simplePagerTitleView.setOnClickListener {
                onTabClicked(pagerView, index, fragments, it)
            }
            return simplePagerTitleView
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            // MODE_EXACTLY draws the line at the fixed lineWidth of 15dp instead of matching the
            // title width, with a 2dp height and corner radius.
            indicator.mode = LinePagerIndicator.MODE_EXACTLY
            indicator.lineHeight = SizeUtils.dp2px(2f).toFloat()
            indicator.lineWidth = SizeUtils.dp2px(15f).toFloat()
            indicator.roundRadius = SizeUtils.dp2px(2f).toFloat()
            // Separate interpolators for the line's start and end edges let one edge lead and the
            // other follow during a page scroll.
            indicator.startInterpolator = AccelerateInterpolator()
            indicator.endInterpolator = DecelerateInterpolator(2f)
            indicator.setColors(Color.parseColor("#e5131e"))
            return indicator
        }

        private fun onTabClicked(
            mBindRefreshView: View?,
            index: Int,
            fragments: Array<Fragment>,
            v: View?
        ) {
            // Only ViewPager, HorizontalViewPager and ViewPager2 are handled; any other view, or
            // null, makes a click do nothing. Tapping the current tab calls seekToScreenTop on its
            // fragment when that fragment implements ISeekToScreenTopView; otherwise the pager
            // moves to the tapped index.
            when (mBindRefreshView) {
                is ViewPager -> {
                    if (mBindRefreshView.currentItem == index) {
                        (fragments[mBindRefreshView.currentItem] as? ISeekToScreenTopView)?.seekToScreenTop()
                    } else {
                        mBindRefreshView.currentItem = index
                    }
                }
                is HorizontalViewPager -> {
                    if (mBindRefreshView.currentItem == index) {
                        (fragments[mBindRefreshView.currentItem] as? ISeekToScreenTopView)?.seekToScreenTop()
                    } else {
                        mBindRefreshView.currentItem = index
                    }
                }
                is ViewPager2 -> {
                    if (mBindRefreshView.currentItem == index) {
                        (fragments[mBindRefreshView.currentItem] as? ISeekToScreenTopView)?.seekToScreenTop()
                    } else {
                        mBindRefreshView.currentItem = index
                    }
                }
            }
        }
    }
    indicator.navigator = commonNavigator
    // Binding feeds pager scroll and selection events to the indicator so the highlighted title
    // and line follow swipes; with a null or unsupported pager, the strip does not follow page
    // changes.
    if (pagerView != null) {
        if (pagerView is ViewPager) {
            ViewPagerHelper.bind(indicator, pagerView)
        } else if (pagerView is HorizontalViewPager) {
            HoriViewPagerHelper.bind(indicator, pagerView)
        } else if (pagerView is ViewPager2) {
            ViewPager2PagerHelper.bind(indicator, pagerView)
        }
    }
    // The CustomTabNavigator is returned as IPagerTabView, so callers work with it through that
    // interface.
    return commonNavigator
}

/**
 * The same call, for callers that name PagerTabHelper.
 */
object PagerTabHelper {
    /**
     * These annotations give Java a static method with overloads for the defaulted parameters. The
     * body calls the top-level function by its full name, because an unqualified call here would
     * resolve to this method itself.
     */
    @JvmStatic
    @JvmOverloads
    fun createTabNavigator(
        context: Context?,
        titles: Array<String>?,
        fragments: Array<Fragment>?,
        indicator: MagicIndicator,
        pagerView: View?,
        normalColorRes: Int = R.color.text_color_999999,
        selectedColorRes: Int = R.color.text_color_333333,
        textSize: Float = 14f,
        typeface: Typeface = Typeface.DEFAULT
    ): IPagerTabView? = com.talrira.commonservice.utils.createTabNavigator(
        context, titles, fragments, indicator, pagerView, normalColorRes, selectedColorRes, textSize, typeface
    )
}
