/*
 * Builds the home screen: a search bar at the top and a ViewPager2 of category pages with a
 * MagicIndicator tab strip. initParam seeds mCategory with one selected "推荐" entry whose id is -1.
 * initView then sizes the pager from that list, and it builds the tab strip only when the list
 * holds more than one entry. Each page is a RecommendFragment. Tapping the search background opens
 * the search page with a shared-element transition. The presenter is injected through
 * DaggerHomeTabComponent, with HomeTabModule built around this fragment.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonres.view.ViewPager2PagerHelper
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonservice.entity.Category
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mxbaking.R
import com.talrira.mxbaking.contract.HomeTabView
import com.talrira.mxbaking.di.DaggerHomeTabComponent
import com.talrira.mxbaking.module.HomeTabModule
import com.talrira.mxbaking.mvp.presenter.HomeTabPresenter
import com.talrira.mxbaking.mvp.ui.view.TypefacePagerTitleView

import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.abs.IPagerNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class HomeTabFragment : MxBaseFragment<HomeTabPresenter>(), HomeTabView {

    private val contentViewId:Int = R.layout.fragment_home_tab
    /**
     * Supplies the pager's item count and the tab count and titles. Index 0 is the seeded entry,
     * so a fetched category at index i is compared against mCategory[i + 1].
     */
    internal val mCategory: MutableList<Category> = mutableListOf()


    companion object {
        fun newInstance(bundle:Bundle? = null):HomeTabFragment {
            val fragment = HomeTabFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initListener() {
        super.initListener()

        //顶部搜索框点击事件
        requireView().findViewById<View>(R.id.v_search_bg).setOnThrottleClickListener {
            // Pairs the search background and the search text with transition names from string
            // resources, so both views animate into the search page.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(),
                Pair(view?.findViewById<View>(R.id.v_search_bg),StringUtils.getString(R.string.k_v_search_bg)),
                Pair(view?.findViewById<View>(R.id.tv_search),StringUtils.getString(R.string.k_tv_search)))
            ArouterUtils.jumpSearchPageActivity(context,options)
        }
    }

    override fun initParam() {
        super.initParam()
        // Only entry added here. With just this entry the pager has one page and the indicator
        // stays hidden.
        val category = Category()
        category.id = -1
        category.name = "推荐"
        category.selected = true
        mCategory.add(category)
    }

    override fun initView(view: View) {
        super.initView(view)

        val searchBg = requireView().findViewById<View>(R.id.v_search_bg)
        val layoutParams = searchBg.layoutParams as ConstraintLayout.LayoutParams
        // Places the search bar below the status bar. For example, a 63px status bar plus 17dp at
        // density 3 (51px) gives a 114px top margin.
        layoutParams.topMargin = BarUtils.getStatusBarHeight() + dpToPx(17)
        searchBg.layoutParams = layoutParams

        // Keeps one page on each side of the current page alive.
        requireView().findViewById<ViewPager2>(R.id.view_pager).offscreenPageLimit = 1;
        requireView().findViewById<ViewPager2>(R.id.view_pager).adapter = object : FragmentStateAdapter(this) {

            override fun getItemCount(): Int {
                LogHelper.logDebug(this, "getItemCount")
                // Read each time the adapter asks, so the page count follows mCategory's current
                // size.
                return mCategory.size
            }

            override fun createFragment(position: Int): Fragment {
                return if(position == 0) RecommendFragment.newInstance() else RecommendFragment.newInstance()
            }
        }

        // With zero or one category there is nothing to switch between, so the indicator is hidden
        // and initTabIndicator is never called.
        if(mCategory.size <= 1) {
            requireView().findViewById<MagicIndicator>(R.id.m_indicator).visibility = View.GONE
        } else {
            initTabIndicator(context, mCategory, requireView().findViewById<MagicIndicator>(R.id.m_indicator), requireView().findViewById<ViewPager2>(R.id.view_pager))
        }
    }

    /**
     * Returns null without touching the indicator when context is null or the list is empty.
     * Otherwise it attaches a CommonNavigator and returns it. The tab count comes from listener,
     * while the titles are read from mCategory; the only caller passes mCategory for both.
     */
    private fun initTabIndicator(context: Context?, listener: List<Category>, indicator: MagicIndicator, viewPager: ViewPager2, @ColorRes normalColor: Int = R.color.text_color_999999, @ColorRes selectColor: Int = R.color.c_191919, textSize: Float = 22F): IPagerNavigator? {
        if (context != null && listener.isNotEmpty()) {
            val commonNavigator = CommonNavigator(context)
            commonNavigator.adapter = object : CommonNavigatorAdapter() {

                override fun getCount(): Int {
                    return listener.size;
                }

                override fun getIndicator(context: Context): IPagerIndicator {
                    val indicator = LinePagerIndicator(context)
                    // MODE_EXACTLY draws the underline at the fixed lineWidth of 15dp instead of
                    // the title's width.
                    indicator.mode = LinePagerIndicator.MODE_EXACTLY;
                    indicator.lineHeight = dpToPx(3).toFloat()
                    indicator.lineWidth = dpToPx(15).toFloat()
                    indicator.roundRadius = dpToPx(3).toFloat()
                    // The two different interpolators move the underline's leading and trailing
                    // edges at different speeds during a swipe.
                    indicator.startInterpolator = AccelerateInterpolator();
                    indicator.endInterpolator = DecelerateInterpolator(2.0f);
                    indicator.setColors(Color.parseColor("#E5131E"));
                    return indicator;
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val simplePagerTitleView = TypefacePagerTitleView(context)
                    simplePagerTitleView.text = mCategory.get(index).name
                    simplePagerTitleView.setTextSize(textSize)
                    simplePagerTitleView.normalColor = ColorUtils.getColor(normalColor)
                    simplePagerTitleView.setBackgroundResource(R.color.transparent)
                    simplePagerTitleView.setPadding(dpToPx(8.5f), 0, dpToPx(8.5f), 0)
                    simplePagerTitleView.selectedColor = ColorUtils.getColor(selectColor)
                    simplePagerTitleView.minScale = 0.91f
                    simplePagerTitleView.setOnThrottleClickListener {
                        val currentIndex = viewPager.currentItem
                        // A tap on the tab that is already showing does nothing.
                        if (currentIndex != index) {
                            viewPager.setCurrentItem(index);
                        }
                    }
                    return simplePagerTitleView;
                }
            };
            indicator.navigator = commonNavigator;
            ViewPager2PagerHelper.bind(indicator, viewPager);
            return commonNavigator;
        }
        return null;
    }

    fun updateCategoryByData(category: List<Category>) {
        // Ignores the given list and only logs, so mCategory and the pager keep the single seeded
        // entry.
        LogHelper.logDebug(this, "分类筛选器已禁用，只保留推荐")
    }

    /**
     * Returns true for a null or empty list. It also returns true when the list has a different
     * size from mCategory minus one, or when any id differs at the shifted index. Example: with
     * mCategory ids [-1, 5, 7], input [5, 7] gives false and input [5, 8] gives true. The size
     * test comes first, so mCategory[index + 1] is only read when it is in range.
     */
    private fun isNeedUpdateCategory(category: List<Category>?): Boolean {
        category?.apply {
            if (this.isNullOrEmpty())
                return true
            return this.size + 1 != mCategory.size || this.mapIndexed { index, category ->
                category.id != mCategory[index + 1].id
            }.contains(true)
        }
        // Reached only when category is null, because every path inside apply returns.
        return true
    }

    override fun getContentViewId(): Int {
        return contentViewId
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerHomeTabComponent
                .builder()
                .appComponent(appComponent)
                .module(HomeTabModule(this))
                .build()
                .inject(this);
    }
}
