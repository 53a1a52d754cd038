/*
 * Hosts a two-page ViewPager2 with personal and team phrase pages, a tab indicator above it, one
 * top button whose action depends on the current page, and a search entry that opens a search
 * screen with a shared-element transition. mCategory is filled in initParam and must be in place
 * before initView, because initView uses it to size the pager adapter and build the tabs.
 * qaGroupList is shared by several paths: each onResume refreshes it, the button's page-1 branch
 * refetches it, and setQaGroupListVisible stores it. EventBus group selections set currGroupId and
 * currGroupName, which the page callback and the search navigation then read.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonres.NullFragPresenter
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair as SharedElementPair
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonres.view.ViewPager2PagerHelper
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.entity.AddPhraseInfo
import com.talrira.commonservice.entity.Category
import com.talrira.commonservice.entity.QaGroupListInfo
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.utils.showAddPhraseDialog
import com.talrira.commonservice.utils.showQaGroupDialog
import com.talrira.mxbaking.mvp.presenter.ShortcutPhrasePresenter
import com.talrira.mxbaking.mvp.ui.view.TypefacePagerTitleView
import kotlinx.android.synthetic.main.mxbaking_fragment_sub_shortcut_replies.*
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.abs.IPagerNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ShortcutPhraseFragment : MxBaseFragment<NullFragPresenter>() {
    @LayoutRes
    private val contentViewId: Int = com.talrira.mxbaking.R.layout.mxbaking_fragment_sub_shortcut_replies
    /**
     * Each entry's position is its page index, and initView and the tab titles both read from this
     * list.
     */
    private val mCategory = mutableListOf<Category>()
    private val mPhrasePresenter by lazy { ShortcutPhrasePresenter() }
    /**
     * Keeps the default 1 until an EventBus group event arrives while page 1 is showing.
     */
    private var currGroupId = 1
    /**
     * Stays null until a group is picked, and in that case page 1 labels the button with the first
     * group's name.
     */
    private var currGroupName: String? = null
    /**
     * Because this starts false, a first setHasData(false) returns early and leaves cl_search's
     * visibility as it is.
     */
    private var mHasData = false
    /**
     * Only non-empty fetch results are assigned here, so a failed or empty refresh keeps the
     * previous list.
     */
    internal var qaGroupList: List<QaGroupListInfo>? = null

    /**
     * Builds a CommonNavigator whose titles come from category names, then attaches it to the
     * indicator and binds it to the pager. When context is null or there are no categories it
     * returns null and binds nothing. The one caller ignores the return value.
     */
    private fun initTabIndicator(
        context: Context?,
        category: List<Category>,
        indicator: MagicIndicator,
        pager: ViewPager2,
        @ColorRes normalColorRes: Int = com.talrira.log.R.color.text_color_999999,
        @ColorRes selectorColorRes: Int = com.talrira.log.R.color.c_E5131E,
        textSize: Float = 16f
    ): IPagerNavigator? {
        if (context == null || category.isEmpty()) return null

        val navigator = CommonNavigator(context)
        navigator.adapter = object : CommonNavigatorAdapter() {
            // Reads the size of the list it was given on every call, which here is the same
            // mCategory instance.
            override fun getCount(): Int = category.size

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed 15dp lineWidth set below rather than at
                // the title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineHeight = dpToPx(3).toFloat()
                indicator.lineWidth = dpToPx(15).toFloat()
                indicator.roundRadius = dpToPx(3).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(Color.parseColor("#E5131E"))
                return indicator
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = TypefacePagerTitleView(context)
                titleView.text = category[index].name
                titleView.setTextSize(textSize)
                titleView.normalColor = ColorUtils.getColor(normalColorRes)
                titleView.setBackgroundResource(com.talrira.log.R.color.transparent)
                titleView.setPadding(dpToPx(15f), 0, dpToPx(15f), 0)
                titleView.selectedColor = ColorUtils.getColor(selectorColorRes)
                titleView.minScale = 1f
                // Tapping the tab that is already selected does nothing. Tapping another tab
                // switches the pager.
                titleView.setOnThrottleClickListener {
                    if (pager.getCurrentItem() != index) {
                        pager.setCurrentItem(index)
                    }
                }

                return titleView
            }
        }
        indicator.setNavigator(navigator)
        ViewPager2PagerHelper.bind(indicator, pager)
        return navigator
    }


    override fun getContentViewId(): Int = contentViewId

    override fun initListener() {
        super.initListener()

        // Page 0 opens the add-phrase dialog and sends the entered title and content to the
        // presenter as key_word and question. Page 1 opens the group picker anchored to this
        // button. Any other index does nothing.
        tv_recently_modified.setOnThrottleClickListener {
            when (view_pager.getCurrentItem()) {
                0 -> {
                    showAddPhraseDialog { _, title, content ->
                        mPhrasePresenter.addPhrase(AddPhraseInfo(key_word = title, question = content))
                    }
                }
                1 -> {
                    // If the groups are not loaded yet, this shows a toast, starts a refetch and
                    // returns without opening the picker, so the user has to tap again after the
                    // fetch succeeds. The fetch error is ignored.
                    if (qaGroupList.isNullOrEmpty()) {
                        ToastUtils.showToast("数据错误，请稍后再试！")
                        mPhrasePresenter.getQaGroupList { error, listInfos ->
                            if (!listInfos.isNullOrEmpty()) {
                                qaGroupList = listInfos
                            }
                        }
                        return@setOnThrottleClickListener
                    }
                    showQaGroupDialog(qaGroupList, tv_recently_modified)
                }
            }
        }

        v_search_bg.setOnThrottleClickListener {
            // Pairs each view with its transition name from string resources. The pairs are then
            // spread into makeSceneTransitionAnimation.
            val pairs = arrayOf<SharedElementPair<View, String>>(

                SharedElementPair(
                    v_search_bg,
                    StringUtils.getString(com.talrira.mxbaking.R.string.transition_search_bg)
                ),
                SharedElementPair(tv_search, StringUtils.getString(com.talrira.mxbaking.R.string.transition_search_text))
            )
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), *pairs)

            // Passes the group id only while page 1 is showing. For example, if group 5 was chosen
            // on page 1 and the user then moves to page 0, the search receives -1.
            ArouterUtils.navigateToPhraseSearch(
                context,
                if (view_pager.currentItem == 1) currGroupId else -1,
                options
            )
        }
    }

    override fun initParam() {
        super.initParam()
        // The ids 0 and 1 match the page positions that createFragment and the button's
        // when-branches switch on.
        mCategory.add(Category().apply {
            this.id = 0
            this.name = "常用语"
            this.selected = true
        }
        )
        mCategory.add(Category().apply {
            this.id = 1
            this.name = "QA知识库"
            this.selected = false
        }
        )
    }

    override fun initView(view: View) {
        super.initView(view)
        // With two pages, this limit keeps the page that is not showing loaded as well.
        view_pager.offscreenPageLimit = mCategory.size

        // Using this fragment as the host ties the child pages to this fragment's child
        // FragmentManager and lifecycle.
        view_pager.adapter = object : FragmentStateAdapter(this) {

            override fun getItemCount(): Int {
                LogUtil.logD(this, "getItemCount")
                return mCategory.size
            }

            override fun createFragment(position: Int): Fragment {
                return when (position) {
                    0 -> PersonalPhraseFragment.newInstance()
                    1 -> TeamPhraseFragment.newInstance()
                    else -> PersonalPhraseFragment.newInstance()
                }
            }
        }
        // It is unregistered in onDestroyView, so the callback does not keep touching this
        // fragment's views after they are gone.
        view_pager.registerOnPageChangeCallback(mViewPagerCallback)
        initTabIndicator(context, mCategory, tab_layout, view_pager)


    }

    override fun onDestroyView() {
        super.onDestroyView()
        view_pager.unregisterOnPageChangeCallback(mViewPagerCallback)
    }

    /**
     * This property is initialised when the fragment is constructed, so it already exists when
     * initView registers it.
     */
    private val mViewPagerCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Page 0 shows the add label with wide padding. Page 1 hides the button unless groups
            // are known, and then labels it with the chosen group or with the first group when
            // none is chosen.
            if (position == 0) {
                tv_recently_modified.visibility = View.VISIBLE
                tv_recently_modified.text = "新增"
                tv_recently_modified.setPadding(dpToPx(34f),dpToPx(7f),dpToPx(34f),dpToPx(7f))
            } else {
                tv_recently_modified.visibility = View.GONE
                val list = qaGroupList
                if (!list.isNullOrEmpty()){
                    tv_recently_modified.visibility = View.VISIBLE
                    tv_recently_modified.setPadding(dpToPx(8f),dpToPx(7f),dpToPx(8f),dpToPx(7f))
                    tv_recently_modified.text = if (currGroupName.isNullOrBlank()) list[0].group_name  else currGroupName
                }
            }

            // Only page 1 gets the end drawable. Passing 0 on page 0 clears any drawable left from
            // page 1.
            tv_recently_modified.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, if (position == 0) 0 else com.talrira.mxbaking.R.mipmap.share_pyq, 0
            )
        }
    }

    /**
     * Runs on the main thread because it updates a view. Events that arrive while page 0 is
     * showing are dropped and leave the current selection unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecentlyModifiedSwitch(card: QaGroupListInfo) {
        if (view_pager.currentItem == 1) {
            currGroupId = card.group_id
            currGroupName = card.group_name
            tv_recently_modified.text = currGroupName
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        //每次获取最新列表
        mPhrasePresenter.getQaGroupList { error, listInfos ->
            if (!listInfos.isNullOrEmpty()){
                qaGroupList = listInfos
            }
        }
    }

    /**
     * 控制搜索框显示隐藏  有数据才显示搜索框
     */
    fun setHasData(hasData: Boolean) {
        // Repeated calls with the same value return here before touching the view.
        if (hasData == mHasData) return
        mHasData = hasData

        cl_search.visibility = if (mHasData) View.VISIBLE else View.GONE
    }

    /**
     * 根据数据 设置最近修改按钮的显示隐藏
     */
    fun setQaGroupListVisible(list: List<QaGroupListInfo>?) {
        // A null or empty list is ignored and the previous list is kept.
        if (list.isNullOrEmpty()) return
        qaGroupList = list
        // If the button is already visible, its label is left alone. This keeps a chosen group
        // name, or the page-0 label, from being overwritten.
        if (tv_recently_modified.visibility == View.VISIBLE) return
        //知识库
        if (view_pager.currentItem == 1) {
            tv_recently_modified.visibility = View.VISIBLE
            tv_recently_modified.text = list[0].group_name
        }
    }

    override fun killMyself() {
        super.killMyself()
    }

    companion object {
        const val TAG = "ShortcutPhraseFragment"
        /**
         * The bundle may be null, and in that case the fragment has no arguments.
         */
        fun newInstance(bundle: Bundle?) =
            ShortcutPhraseFragment().apply {
                this.arguments = bundle
            }
    }
}
