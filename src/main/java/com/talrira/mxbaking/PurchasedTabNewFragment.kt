/*
 * Hosts the purchased-courses tab: a collapsing app bar header sits above a ViewPager2 of three
 * course pages, and a MagicIndicator tab strip is bound to that pager. initParam fills mCategory,
 * and initView builds the pager adapter and the indicator from that list. Each app bar offset
 * change passes through onOffsetChanged, then updateViewsWhenAppBarScroll, then initStatusBar to
 * flip the status bar font colour, but only while the live card list is visible. EventBus handlers
 * on the main thread can toggle the app bar scroll flags, expand the bar, or switch tabs.
 */
package com.talrira.mxbaking

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.ui.ITabClickListener
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonres.view.ViewPager2PagerHelper
import com.talrira.commonsdk.extend.booleanOrDefault
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.Category
import com.talrira.commonservice.entity.StudyItemInfo
import com.talrira.commonservice.entity.event.EmptyEvent
import com.talrira.commonservice.entity.event.PurchasedTabNewEvt
import com.talrira.commonservice.entity.event.UserEvt
import com.talrira.commonservice.utils.getDimenPixelSize
import com.talrira.commonservice.utils.setAppBarScrollFlags
import com.talrira.mxbaking.contract.StudyTabView
import com.talrira.mxbaking.di.DaggerStudyTabComponent
import com.talrira.mxbaking.module.StudyTabModule
import com.talrira.mxbaking.mvp.presenter.StudyTabPresenter
import com.talrira.mxbaking.mvp.ui.binder.LivePushCardViewBinder
import com.talrira.mxbaking.mvp.ui.fragment.PurchasedSingleCourseFragment
import com.talrira.mxbaking.mvp.ui.fragment.PurchasedSystemCourseFragment
import com.talrira.mxbaking.mvp.ui.fragment.PurchasedTrainingCampFragment
import com.talrira.mxbaking.mvp.ui.view.TypefacePagerTitleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.abs.IPagerNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PurchasedTabNewFragment : MxBaseFragment<StudyTabPresenter>(), ITabClickListener, StudyTabView,
    AppBarLayout.OnOffsetChangedListener {

    companion object {
        fun create(): PurchasedTabNewFragment {
            return PurchasedTabNewFragment()
        }
    }
    /**
     * Holds the last font state sent to the activity, so initStatusBar can skip repeated requests
     * for the same colour.
     */
    var mStatusBarFontBlack = false

    private val liveCards = ArrayList<StudyItemInfo>()
    /**
     * Renders liveCards in rv_lives through the LivePushCardViewBinder that initView registers for
     * StudyItemInfo.
     */
    private val liveAdapter = MultiTypeAdapter(liveCards)

    /**
     * Holds the last offset handled by onOffsetChanged, so a repeated callback with the same value
     * is dropped.
     */
    private var preVerticalOffset = -1
    /**
     * Is the divisor for scroll progress: an offset of 240dp gives 240/300 = 0.8, which passes the
     * 0.74 threshold and turns the font black.
     */
    private val maxVerticalOffset: Int = SizeUtils.dp2px(300f)

    /**
     * 修改状态栏文字颜色
     */
    private fun initStatusBar(isBlackFont: Boolean) {
        // This early return runs on every scroll pixel, so MainActivity.tintDarkFont is only
        // called when the colour actually changes.
        if (mStatusBarFontBlack == isBlackFont) return
        mStatusBarFontBlack = isBlackFont
        (activity as? MainActivity)?.tintDarkFont(isBlackFont)
    }

    /**
     * 初始化切换条
     */
    private fun initTabIndicator(
        context: Context?,
        list: List<Category>, iMagicIndicator: MagicIndicator,
        viewPager: ViewPager2,
        colorLeft: Int = R.color.text_color_999999,
        colorRight: Int = R.color.c_191919,
        textSize: Float = 22f
    ): IPagerNavigator? {
        // Returns null without touching the indicator when there is no context or no category to
        // show.
        if (context == null || list.isEmpty()) return null
        val navigator = CommonNavigator(context)
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = list.size

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator: LinePagerIndicator = LinePagerIndicator(context)
                // In exact mode the underline keeps the fixed 15dp lineWidth instead of stretching
                // to the title width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = dpToPx(3).toFloat()
                indicator.lineWidth = dpToPx(15).toFloat()
                indicator.roundRadius = dpToPx(3).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2f)
                indicator.setColors(Color.parseColor("#E5131E"))
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = TypefacePagerTitleView(context)
                // The title text is read from mCategory, while getCount uses the list parameter;
                // at the call in initView both are the same list.
                titleView.text = mCategory[index].name
                titleView.textSize = textSize
                titleView.normalColor = ColorUtils.getColor(colorLeft)
                titleView.setBackgroundResource(R.color.transparent)
                titleView.setPadding(dpToPx(8.5f), 0, dpToPx(8.5f), 0)
                titleView.selectedColor = ColorUtils.getColor(colorRight)
                titleView.minScale = 0.91f
                // Clicking the already selected title does nothing here; only a different index
                // moves the pager.
                titleView.setOnThrottleClickListener {
                    if (viewPager.currentItem != index) viewPager.currentItem = index
                }
                return titleView
            }
        }
        iMagicIndicator.navigator = navigator
        // Binds the pager to the indicator, so the indicator and its selected title follow the
        // pager's scrolling.
        ViewPager2PagerHelper.bind(iMagicIndicator, viewPager)
        return navigator
    }

    internal val mCategory = ArrayList<Category>()

    /**
     * 切换tab
     */
    private fun switchTab(index: Int) {
        val viewPager = requireView().findViewById<ViewPager2>(R.id.view_pager)
        // Jumps straight to a different page without smooth scrolling. If the page is already
        // current, the pager's child view at that index, fetched through androidx core's
        // ViewGroup.get, is asked to scroll to its start when it implements ITabClickListener.
        if (viewPager.currentItem != index) viewPager.setCurrentItem(index, false)
        else {
            viewPager[index].let {
                if (it is ITabClickListener) it.scrollToStart()
            }
        }
    }

    /**
     * 更新头部区域
     * hasHeader true：显示直播区域；false：背景白色，直播区域隐藏
     */
    private fun updateTopBars(hasHeader: Boolean) {
        val statusBarHeight = BarUtils.getStatusBarHeight()
        if (hasHeader) {
            requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
                .setBackgroundColor(ColorUtils.getColor(R.color.c_333c64))
            // With the header, the bar is the status bar plus 340dp tall. For example, a 50px
            // status bar at density 2 gives 50 + 680 = 730px.
            val height = statusBarHeight + dpToPx(240 + 100)
            requireView().findViewById<View>(R.id.collapsing_toolbar).layoutParams =
                requireView().findViewById<View>(R.id.collapsing_toolbar).layoutParams
                    .apply { this.height = height }
            requireView().findViewById<RecyclerView>(R.id.rv_lives).visibility = View.VISIBLE
        } else {
            requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
                .setBackgroundColor(ColorUtils.getColor(R.color.white))
            // Without the header, the bar is the status bar plus 91dp on a white background, and
            // the live list is removed from layout with GONE.
            val height = statusBarHeight + dpToPx(70 + 21)
            requireView().findViewById<View>(R.id.collapsing_toolbar).layoutParams =
                requireView().findViewById<View>(R.id.collapsing_toolbar).layoutParams
                    .apply { this.height = height }
            requireView().findViewById<RecyclerView>(R.id.rv_lives).visibility = View.GONE
        }
        // The tab strip is shown in both header modes.
        requireView().findViewById<MagicIndicator>(R.id.m_indicator).visibility = View.VISIBLE
    }

    private fun updateViewsWhenAppBarScroll(progress: Float) {
        LogHelper.logDebug(this, "updateViewsWhenAppBarScroll progress:==$progress")
        // With maxVerticalOffset at 300dp, the switch happens after roughly 222dp of collapse.
        if (progress > 0.74f) { //高于临界点，改变字体黑色
            initStatusBar(true)
        } else { //低于临界点，改变字体白色
            initStatusBar(false)
        }
    }

    override fun getContentViewId(): Int = R.layout.fragment_study_tab_new

    override fun initListener() {
        super.initListener()
        // Registers this fragment for app bar offsets; onDestroyView removes the listener again.
        requireView().findViewById<AppBarLayout>(R.id.appbar_layout)
            .addOnOffsetChangedListener(this)
    }

    override fun initParam() {
        super.initParam()
        // Builds three fixed categories with ids 0, 1 and 2, and only the first is selected. The
        // pager's page count and the tab titles both come from this list.
        Category().apply {
            id = 0
            name = "专辑"
            selected = true
            mCategory.add(this)
        }
        Category().apply {
            id = 1
            name = "系统课"
            selected = false
            mCategory.add(this)
        }
        Category().apply {
            id = 2
            name = "自学课"
            selected = false
            mCategory.add(this)
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
            .setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD)
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
            .setExpandedTitleTypeface(Typeface.DEFAULT_BOLD)

        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
            .setCollapsedTitleTextColor(ColorUtils.getColor(R.color.c_191919))
        requireView().findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
            .setExpandedTitleColor(ColorUtils.getColor(R.color.c_191919))

        val statusBarHeight = BarUtils.getStatusBarHeight()
        // Makes the toolbar taller by the status bar height and pads its top by the same amount,
        // so its content sits below the status bar.
        requireView().findViewById<Toolbar>(R.id.toolbar).layoutParams.height =
            statusBarHeight + (getDimenPixelSize(R.dimen.titlebar_height))
        requireView().findViewById<Toolbar>(R.id.toolbar).setPadding(0, statusBarHeight, 0, 0)
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.icon_title_back_arrow)
        requireView().findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        (requireView().findViewById<AppCompatTextView>(R.id.tv0).layoutParams as? ViewGroup.MarginLayoutParams)
            ?.let {
                // The header texts and the live list are pushed down by the status bar height plus
                // their own offsets of 20dp, 20dp and 68dp.
                it.topMargin = dpToPx(20) + statusBarHeight
                requireView().findViewById<AppCompatTextView>(R.id.tv0).layoutParams = it
            }

        ((requireView().findViewById<TextView>(R.id.tv_more_lives).layoutParams as? ViewGroup.MarginLayoutParams)
            ?.let {
                it.topMargin = dpToPx(20) + statusBarHeight
                requireView().findViewById<TextView>(R.id.tv_more_lives).layoutParams = it
            })

        ((requireView().findViewById<RecyclerView>(R.id.rv_lives).layoutParams as? ViewGroup.MarginLayoutParams)
            ?.let {
                it.topMargin = dpToPx(68) + statusBarHeight
                requireView().findViewById<RecyclerView>(R.id.rv_lives).layoutParams = it
            })
        // Starts in the white, headerless mode, so onOffsetChanged leaves the status bar font
        // unchanged until rv_lives is visible.
        updateTopBars(false)

        // Starts with scroll flags set through setAppBarScrollFlags(false); an EmptyEvent with a
        // null flag can change this later.
        requireView().findViewById<AppBarLayout>(R.id.appbar_layout).setAppBarScrollFlags(false)
        liveAdapter.register(StudyItemInfo::class.java, LivePushCardViewBinder())
        requireView().findViewById<RecyclerView>(R.id.rv_lives).adapter = liveAdapter

        val fragmentAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                LogHelper.logDebug(this, "getItemCount")
                return mCategory.size
            }

            // Maps position 0 to the training camp page, 1 to the system course page, and 2 or any
            // other index to the single course page.
            override fun createFragment(position: Int): Fragment {
                val bundle = Bundle()
                bundle.putString("extra_from", "TabIndicator")
                bundle.putLong("extra_id", mCategory[position].id)
                return when (position) {
                    0 -> PurchasedTrainingCampFragment.create()
                    1 -> PurchasedSystemCourseFragment.create()
                    2 -> PurchasedSingleCourseFragment.create()
                    else -> PurchasedSingleCourseFragment.create()
                }
            }
        }
        requireView().findViewById<ViewPager2>(R.id.view_pager).adapter = fragmentAdapter
        val iMagicIndicator = requireView().findViewById<MagicIndicator>(R.id.m_indicator)
        // Uses the default grey and dark title colours and a 22f text size.
        initTabIndicator(context, mCategory, iMagicIndicator, requireView().findViewById(R.id.view_pager))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Fragment clears its view only after onDestroyView returns, so requireView still resolves
        // here.
        requireView().findViewById<AppBarLayout>(R.id.appbar_layout)
            .removeOnOffsetChangedListener(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventCampData(event: EmptyEvent) {
        // A null flag applies event.scrollable to the app bar scroll flags, while the flag "true"
        // expands the bar. Any other flag is ignored, and nothing happens when there is no view.
        if (event.flag == null) {
            getView()?.findViewById<AppBarLayout>(R.id.appbar_layout)?.let {
                it.setAppBarScrollFlags(event.scrollable)
            }
        } else if (event.flag == "true") {
            getView()?.findViewById<AppBarLayout>(R.id.appbar_layout)?.let {
                it.setExpanded(true)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventTabSwitch(event: PurchasedTabNewEvt) {
        LogHelper.logDebug(this, "onEventTabSwitch index:===${event.index}")
        // Ignores a request for the page that is already shown.
        if (event.index == getView()?.findViewById<ViewPager2>(R.id.view_pager)?.currentItem) return
        switchTab(event.index)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUserInfo(event: UserEvt) {
        // Login and logout both expand the app bar back to full height.
        if (event.isUserLogin || event.isUserLogout) {
            getView()?.findViewById<AppBarLayout>(R.id.appbar_layout)?.let {
                it.setExpanded(true)
            }
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        LogHelper.logDebug(this, "onOffsetChanged verticalOffset:==$verticalOffset")
        // Here the sentinel -1 differs from the 0 that a fully expanded AppBarLayout reports, so
        // the first callback is handled.
        if (preVerticalOffset == verticalOffset) return
        preVerticalOffset = verticalOffset
        // AppBarLayout reports zero or negative offsets while collapsing, so the absolute value is
        // the distance scrolled.
        val offset = Math.abs(verticalOffset)
        // Progress is only evaluated while the live list is visible, which means header mode.
        if ((getView()?.findViewById<RecyclerView>(R.id.rv_lives)?.let { it.visibility == View.VISIBLE }).booleanOrDefault()) {
            updateViewsWhenAppBarScroll(offset * 1.0f / maxVerticalOffset)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!User.isLogin()) {
        }
    }

    override fun scrollToStart() {
        // Implements ITabClickListener by fully expanding the app bar.
        getView()?.findViewById<AppBarLayout>(R.id.appbar_layout)?.let {
            it.setExpanded(true)
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        // Injects the StudyTabPresenter through Dagger, with this fragment passed to
        // StudyTabModule as its StudyTabView.
        DaggerStudyTabComponent.builder()
            .appComponent(appComponent)
            .studyTabModule(StudyTabModule(this))
            .build()
            .injectTabNew(this)
    }

    override fun useEventBus(): Boolean = true

}
