/*
 * Shows a paged list of member lessons, filtered by a top category picked from a horizontal tab
 * strip and a sub-category picked from a side list. The category tree loads on the first
 * non-load-more request, and the lesson request that triggered it is held until that load returns.
 * Once loaded, an "all" entry with id -1 is put at the head of the top list and of every non-empty
 * sub list, and the entries matching the incoming ids are selected. Tab and side clicks update the
 * shared selection fields and restyle the lists. They then scroll the lessons to the top and start
 * a refresh.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ui.BaseSmartListFragment
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.talrira.commonres.view.NavigatorFakeHelper
import com.talrira.commonres.view.SimplePagerTitleViewV2
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.entity.Category
import com.talrira.commonservice.entity.Lesson
import com.talrira.commonservice.entity.SubCategory
import com.talrira.mxbaking.R
import com.talrira.mxbaking.contract.VipLessonListView
import com.talrira.mxbaking.di.DaggerVipLessonListComponent
import com.talrira.mxbaking.module.VipLessonListModule
import com.talrira.mxbaking.mvp.presenter.VipLessonListPresenter
import com.talrira.mxbaking.mvp.ui.binder.LessonListItemInfoViewBinder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.baking_fragment_vip_lesson_list.*
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator

// 会员课程列表（支持两列分类查询）
class VipLessonListFragment : BaseSmartListFragment<VipLessonListPresenter, Lesson>(),
    VipLessonListView {

    /**
     * Assigned in initView. loadCategory calls notifyDataSetChanged on it, which throws if it is
     * still unassigned.
     */
    private lateinit var categoriesAdapter1: CommonNavigatorAdapter

    @Autowired
    @JvmField
    var fromTab = false

    /**
     * Selected sub-category. Null means none, and both the lesson query and the default lookup
     * send that as -1.
     */
    private var subCategory: SubCategory? = null

    /**
     * Top category to preselect once categories load. The default of -1 matches the inserted "all"
     * entry.
     */
    @Autowired
    @JvmField
    var categoryId: Long = -1

    /**
     * Current top category. After loading, this detached "all" object is replaced by the matching
     * list entry. If categoryId matches nothing it stays, so lessons are queried with id -1 and no
     * tab is highlighted.
     */
    private var category = Category(id = -1, name = "全部")

    /**
     * categories1 backs the tab strip. categories2 holds the sub-categories of the selected tab
     * and backs SideAdapter, so it is cleared and refilled whenever the tab changes.
     */
    private val categories1: MutableList<Category> = mutableListOf()
    private val categories2: MutableList<SubCategory> = mutableListOf()

    // 侧边侧类目 adapter
    private val sideAdapter: SideAdapter = SideAdapter()

    private val naviHelper1 = NavigatorFakeHelper()

    /**
     * Request type held back while categories load. loadCategory clears it and replays it once.
     */
    private var pendingRequestType: HttpRequestType? = null


    override fun getContentViewId(): Int = R.layout.baking_fragment_vip_lesson_list

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerVipLessonListComponent
            .builder()
            .appComponent(appComponent)
            .vipLessonListModule(VipLessonListModule(this))
            .build()
            .inject(this)
        injectFragment()
    }

    /**
     * Mutates in place. For a top list [A, B] where only A has subs [x], the result is [all, A, B]
     * and A's subs become [all, x]. An empty input and empty or null sub lists get no "all" entry.
     */
    private fun fillDataToCategories(categories: MutableList<Category>) {
        if (!categories.isNullOrEmpty()) {
            categories.add(
                0,
                Category(id = -1, name = "全部")
            )

            categories.forEach {
                if (!it.categories.isNullOrEmpty()) {
                    it.categories?.add(
                        0,
                        SubCategory(id = -1, name = "全部")
                    )
                }
            }
        }
    }

    private fun loadCategory() {
        // The callback runs whether or not the request succeeds. On failure or an empty list,
        // categories1 stays empty, so the next non-load-more request loads categories again.
        mPresenter?.getVipLessonCategoryList { success, list ->
            if (success && !list.isNullOrEmpty()) {
                categories1.clear()
                categories1.addAll(list)

                fillDataToCategories(categories1)

                // With the default categoryId of -1 this picks the inserted "all" tab.
                val defaultCategory =
                    categories1.firstOrNull { it.id == categoryId }
                defaultCategory?.let {
                    category = it
                    it.selected = true

                    categories2.clear()
                    it.categories?.let { list ->
                        if (list.isNotEmpty()) {
                            categories2.addAll(list)

                            // subCategory is null on first load, so -1 selects the inserted "all"
                            // entry. A subCategory that is already set is matched by its id.
                            val defaultSubCategory =
                                categories2.firstOrNull { cc -> cc.id == longOrDefault(subCategory?.id, -1L) }

                            defaultSubCategory?.let { sc ->
                                subCategory = sc
                                sc.selected = true
                            }
                        }
                    }
                }

                // Index of the highlighted tab, or -1 when no category matched, in which case the
                // strip is left unselected.
                val selectPosition1 = categories1.indexOfFirst { it.selected }
                categoriesAdapter1.notifyDataSetChanged()
                if (selectPosition1 >= 0) {
                    naviHelper1.handlePageSelected(selectPosition1, false)
                }

                ViewUtils.setViewVisibility(
                    rv_categories1,
                    View.VISIBLE
                )

                ViewUtils.setViewVisibility(
                    top_anchor,
                    View.VISIBLE
                )

                refreshSide()

            }
            // This sits outside the success check, so the held-back lesson request is always sent.
            // It uses whatever category and sub-category are set, even after a failed category
            // load.
            pendingRequestType?.let { type ->
                pendingRequestType = null
                fetchLessonList(type)
            }
        }
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // Load-more requests skip this check and page through the current selection.
        if (requestType != HttpRequestType.GET_LIST_LOAD_MORE) {
            // Categories load only once, on the first non-load-more request. The lesson query
            // waits until the category request finishes, so it uses the selected category.
            if (categories1.isEmpty()) {
                pendingRequestType = requestType
                loadCategory()
                return
            }
        }

        fetchLessonList(requestType)
    }

    private fun fetchLessonList(requestType: HttpRequestType?) {
        // offset and pageSize come from the base list fragment. The result goes to processDataList
        // along with the request type that started it.
        mPresenter?.getVipLessonList(
            category.id,
            longOrDefault(subCategory?.id, -1L),
            offset,
            pageSize
        ) { success, list ->
            processDataList(requestType, success, list)
        }
    }

    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter.register(
            Lesson::class.java,
            LessonListItemInfoViewBinder()
        )
    }

    /**
     * Lessons are appended as cards unchanged, one card per lesson.
     */
    override fun assembleCardListWithData(list: List<Lesson>) {
        cardList.addAll(list)
    }

    override fun initView(view: View) {
        super.initView(view)

        smartContainer.setEnableRefresh(true)

        categoriesAdapter1 = initCategoryAdapter(
            rv_categories1,
            naviHelper1,
            categories1
        ) {
            // Out-of-range indexes are ignored. Clicking the current tab again skips the switch
            // but still scrolls up and refreshes.
            categories1.getOrNull(it)?.let { category1 ->
                if (category1.id != category.id) {

                    // 切换分类1
                    category.selected = false
                    category1.selected = true
                    category = category1
                    naviHelper1.handlePageSelected(it, true)


                    // 切换二级分类
                    subCategory?.selected = false
                    subCategory = null


                    // 刷新分类2
                    categories2.clear()
                    // The new tab's first sub-category becomes selected, which after
                    // fillDataToCategories is the "all" entry of any non-empty list. A null or
                    // empty list leaves categories2 empty, and refreshSide then hides the side
                    // list.
                    category1.categories?.let { cc2->
                        subCategory = cc2.firstOrNull()
                        subCategory?.selected = true
                        categories2.addAll(cc2)
                    }
                    refreshSide()
                }
                recyclerView.scrollToPosition(0)
                // A refresh is started only when the container is a SmartRefreshLayout; with any
                // other container the click just scrolls.
                if (smartContainer is SmartRefreshLayout) {
                    (smartContainer as SmartRefreshLayout).autoRefresh()
                }
            }
        }

        // When shown as a tab, the back icon is hidden but keeps its space, and the title bar is
        // pushed down by the status bar height.
        if (fromTab) {
            mTitleBar?.let { titleBar ->
                titleBar.leftImg?.visibility = View.INVISIBLE
                titleBar.middleTextView?.text = "分类"

                val lp = titleBar.layoutParams as ViewGroup.MarginLayoutParams
                lp.apply {
                    topMargin = BarUtils.getStatusBarHeight()
                }

                titleBar.layoutParams = lp
            }
        }

        // The side list is driven by SideAdapter over categories2, and refreshSide sets its
        // visibility.
        val rv2 = rv_side
        rv2.layoutManager = LinearLayoutManager(context)
        rv2.adapter = sideAdapter
        fixRecyclerTopPadding(top = 10f, bottom = 40f)

        recyclerView.layoutManager = LinearLayoutManager(context)
    }

    private fun initCategoryAdapter(
        magicIndicator: MagicIndicator,
        naviHelper: NavigatorFakeHelper,
        data: List<*>,
        onTabClick: (Int) -> Unit
    ): CommonNavigatorAdapter {
        val commonNavigator = CommonNavigator(context).apply {
            setLeftPadding(SizeUtils.dp2px(15f))
            setRightPadding(SizeUtils.dp2px(15f))
        }
        val adapter: CommonNavigatorAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                // The count is read from the list live, so changing the list and calling
                // notifyDataSetChanged is enough to rebuild the tabs.
                return data.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val indicator = SimplePagerTitleViewV2(this@VipLessonListFragment.context).apply {
                    // This is a safe cast, so an item that is not a SubCategory gives a tab with
                    // no text.
                    val category = data.getOrNull(index) as? SubCategory
                    text = category?.name
                    setPadding(
                        SizeUtils.dp2px(12f),
                        0,
                        SizeUtils.dp2px(12f),
                        0
                    )
                    normalColor = ColorUtils.getColor(R.color.c_666666)
                    selectedColor = ColorUtils.getColor(R.color.c_e5131e)
                    includeFontPadding = false
                    textSize = 14f
                    setOnThrottleClickListener {
                        // Only the index is passed on. Highlighting is left to the click handler,
                        // which calls handlePageSelected on the helper.
                        onTabClick(index)
                    }
                }
                return indicator
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator = WrapPagerIndicator(this@VipLessonListFragment.context)
                // A rounded block drawn behind the selected title, with 10 dp horizontal and 4 dp
                // vertical padding and 4 dp corners.
                indicator.fillColor = ColorUtils.getColor(R.color.c_10_fe4b54)
                indicator.verticalPadding = SizeUtils.dp2px(4f)
                indicator.horizontalPadding = SizeUtils.dp2px(10f)
                indicator.roundRadius = SizeUtils.dp2px(4f).toFloat()
                return indicator
            }
        }
        commonNavigator.setAdapter(adapter)
        magicIndicator.navigator = commonNavigator
        // The helper is attached here so that handlePageSelected calls made later can move the
        // strip's highlight.
        naviHelper.attachMagicIndicator(magicIndicator)
        return adapter
    }

    companion object {
        fun newInstance(args: Bundle?): VipLessonListFragment {
            val fragment = VipLessonListFragment()
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * An unset subCategory compares unequal to every id, so the first click always selects. As
     * with a tab click, clicking the current entry again still scrolls up and refreshes.
     */
    private fun onSideClick(position: Int) {
        categories2.getOrNull(position)?.let {
            if (it.id != subCategory?.id) {
                subCategory?.selected = false
                it.selected = true
                subCategory = it

                sideAdapter.notifyDataSetChanged()
            }

            recyclerView.scrollToPosition(0)
            if (smartContainer is SmartRefreshLayout) {
                (smartContainer as SmartRefreshLayout).autoRefresh()
            }
        }

    }

    /**
     * Hides the side column when the selected tab has no sub-categories, then redraws its rows.
     */
    private fun refreshSide() {
        ViewUtils.setViewVisibility(
            rv_side,
            if (categories2.isNotEmpty()) View.VISIBLE else View.GONE
        )
        sideAdapter.notifyDataSetChanged()
    }


    private inner class SideAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return categories2.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Styling follows the selected flag: red bold text on white when selected, grey
            // regular text on a transparent background otherwise.
            val c2 = categories2[position]

            holder.itemView.apply {
                val tv = this as TextView

                tv.text = c2.name
                tv.setTextColor(
                    ColorUtils.getColor(
                        if (c2.selected) {
                            R.color.c_e5131e
                        } else {
                            R.color.c_666666
                        }
                    )
                )
                tv.typeface = if (c2.selected) {
                    Typeface.DEFAULT_BOLD
                } else {
                    Typeface.DEFAULT
                }
                tv.setBackgroundColor(if (c2.selected) Color.WHITE else Color.TRANSPARENT)


                // adapterPosition is read at click time, so it matches the current data. If it is
                // NO_POSITION (-1), getOrNull returns null and the click does nothing.
                setOnThrottleClickListener {
                    onSideClick(holder.adapterPosition)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Each row is a bare TextView, which the cast in onBindViewHolder relies on.
            return object : RecyclerView.ViewHolder(
                TextView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    gravity = Gravity.CENTER
                    textSize = 14f
                    maxLines = 2

                    /**
                     * Rows get 8 dp horizontal and 15 dp vertical padding, with the text centred
                     * and capped at two lines.
                     */
                    val ph = dpToPx(8)
                    val pv = dpToPx(15)
                    setPadding(ph, pv, ph, pv)

                }
            ) {}
        }
    }

}
