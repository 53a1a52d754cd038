/*
 * Shows a two-column staggered list of Inspiration cards for one category, with a horizontal
 * category tab strip above it. On each fetch that is not a load-more, while no categories are
 * held, it asks the presenter for categories, prepends an "all" entry with id -1, selects the
 * entry whose id matches categoryId and reveals the tab strip. Every fetch then requests a page of
 * inspirations for the current categoryId and passes the result to processDataList. Tapping
 * another tab updates category, categoryId and the selected flags, then scrolls to the top and
 * calls autoRefresh, which fetches again with the new id.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ui.BaseSmartListFragment
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import com.talrira.commonres.view.NavigatorFakeHelper
import com.talrira.commonres.view.SimplePagerTitleViewV2
import com.talrira.commonres.view.decoration.MiddleDividerDecoration
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonservice.entity.Category
import com.talrira.commonservice.entity.Inspiration
import com.talrira.commonservice.entity.SubCategory
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.InspirationListPresenter
import com.talrira.mxbaking.mvp.ui.binder.InspirationCardBinder
import kotlinx.android.synthetic.main.fragment_inspiration_list.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator
import com.talrira.mxbaking.di.DaggerInspirationListComponent
import com.talrira.mxbaking.module.InspirationListModule
import com.talrira.mxbaking.contract.InspirationListView
import com.jess.arms.di.component.AppComponent

class InspirationListFragment: BaseSmartListFragment<InspirationListPresenter, Inspiration>(), InspirationListView, InspirationCardBinder.Event {
    @Autowired
    @JvmField
    var categoryId: Long = -1
    /**
     * Property initializers run at construction, before injection sets categoryId, so this starts
     * with id -1 whatever the arguments hold.
     */
    private var category = Category(id = categoryId, name = "全部")
    private val categories = mutableListOf<Category>()
    private lateinit var categoriesAdapter: CommonNavigatorAdapter
    private val naviHelper = NavigatorFakeHelper()

    // Prepends the "all" entry when there are categories
    private fun fillDataToCategories(categoryList: MutableList<Category>) {
        // The inserted entry has id -1, the same as categoryId's default, so loadCategory selects
        // it when no id was injected.
        if (categoryList.isNotEmpty()) {
            categoryList.add(0, Category(id = -1, name = "全部"))
        }
    }
    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerInspirationListComponent.builder()
                .appComponent(appComponent)
                .inspirationListModule(InspirationListModule(this))
                .build().inject(this)
        injectFragment()
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_inspiration_list
    }

    /**
     * Wires a CommonNavigator with 15dp side padding into the indicator and the helper. The
     * adapter reads items on every call, so changes to the list appear after notifyDataSetChanged
     * on the returned adapter.
     */
    private fun initCategoryAdapter(magicIndicator: MagicIndicator, naviHelper: NavigatorFakeHelper,
        items: List<*>, callback: (index: Int) -> Unit): CommonNavigatorAdapter {
        val commonNavigator = CommonNavigator(context)
        commonNavigator.leftPadding = SizeUtils.dp2px(15f)
        commonNavigator.rightPadding = SizeUtils.dp2px(15f)
        val naviAdapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return items.size
            }
            override fun getIndicator(context: Context?): IPagerIndicator {
                val indicator: WrapPagerIndicator = WrapPagerIndicator(this@InspirationListFragment.context)
                indicator.setFillColor(ColorUtils.getColor(R.color.c_10_fe4b54))
                indicator.verticalPadding = SizeUtils.dp2px(4f)
                indicator.horizontalPadding = SizeUtils.dp2px(10f)
                indicator.setRoundRadius(SizeUtils.dp2px(4f).toFloat())
                return indicator
            }
            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                val v = SimplePagerTitleViewV2(this@InspirationListFragment.context)
                val item = items.getOrNull(index)
                // The text is set only when the item is a SubCategory; for any other item it is
                // null.
                v.text = (item as? SubCategory)?.name
                v.setPadding(SizeUtils.dp2px(12f), 0, SizeUtils.dp2px(12f), 0)
                v.setNormalColor(ColorUtils.getColor(R.color.c_666666))
                v.setSelectedColor(ColorUtils.getColor(R.color.c_e5131e))
                v.includeFontPadding = false
                v.textSize = 14f
                // Passes the tapped tab's index to callback, with repeated taps throttled.
                v.setOnThrottleClickListener {
                    callback.invoke(index)
                }
                return v
            }
        }
        commonNavigator.adapter = naviAdapter
        magicIndicator.navigator = commonNavigator
        naviHelper.attachMagicIndicator(magicIndicator)
        return naviAdapter
    }

    private fun loadCategory() {
        // The list is replaced only on success with a non-empty result. Example: categoryId 5 and
        // a response of ids [3, 5] give [-1, 3, 5], and id 5 is marked selected. The helper then
        // moves to index 2, and the strip and divider become visible.
        mPresenter?.getInspirationCategories{success, categories ->
            if (success && categories != null && categories.isNotEmpty()) {
                this.categories.clear()
                this.categories.addAll(categories)
                fillDataToCategories(this.categories)
                this.categories.firstOrNull { it.id == categoryId }?.let {
                    category = it
                    category.selected = true
                }
                // The index comes from the selected flags rather than from the match, so with no
                // match it falls back to any flag the response already set, or stays -1 and the
                // helper is not moved.
                val index = this.categories.indexOfFirst { it.selected }
                categoriesAdapter.notifyDataSetChanged()
                if (index >= 0) {
                    naviHelper.handlePageSelected(index, false)
                }
                rv_tags.visibility = View.VISIBLE
                v_divider.visibility = View.VISIBLE
            }
        }
    }

    override fun afterAssembleCardListNotify(isLoadMore: Boolean) {
        super.afterAssembleCardListNotify(isLoadMore)
        // Replaces the generic empty-state text with an inspiration-specific message.
        if (isEmptyList){
            mSmartBlankErrorMaskCard.emptyTextRes = R.string.res_no_inspiration
        }
    }

    override fun assembleCardListWithData(list: List<Inspiration>) {
        // Appends the page to cardList. Nothing here clears the list.
        cardList.addAll(list)
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // Categories are requested only on first load or refresh, and only while the list is
        // empty. A failed request is therefore retried on the next refresh, and after a successful
        // one the categories are never requested again.
        if (requestType != HttpRequestType.GET_LIST_LOAD_MORE && categories.isEmpty()) {
                loadCategory()
        }
        // The current categoryId is read at call time, so after a tab change the refresh loads the
        // new category.
        mPresenter?.getInspirations(categoryId, offset, pageSize) { success, data ->
            processDataList(requestType, success, data)
        }
    }

    override fun getInspirationList(): List<Inspiration> {
        // cardList can hold other card types, so only the Inspiration entries are returned.
        return cardList.filterIsInstance(Inspiration::class.java)
    }

    override fun getInspirationsType(): Int {
        return 0
    }
    override fun getInspirationsCId(): Long  = categoryId

    override fun initLayoutManager(): RecyclerView.LayoutManager {
        // Two columns that scroll vertically.
        return StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL)
    }

    private val decoration: MiddleDividerDecoration = MiddleDividerDecoration()
    override fun initView(view: View) {
        super.initView(view)
        decoration.setDividerSize(SizeUtils.dp2px(10f))
        fixRecyclerTopPadding(3.5f, 15.5f, 3.5f, 23f)
        // An index outside the list is ignored. Tapping the current tab skips the selection swap
        // but still scrolls to the top and refreshes, so it reloads the same category.
        categoriesAdapter = initCategoryAdapter(rv_tags, naviHelper, categories) {
            categories.getOrNull(it)?.let { item ->
                if (item.id != category.id) {
                    category.selected = false
                    item.selected = true
                    category = item
                    categoryId = item.id
                    naviHelper.handlePageSelected(it, true)
                }
                recyclerView.scrollToPosition(0)
                smartContainer.autoRefresh()
            }
        }
    }

    override fun registMultiType() {
        super.registMultiType()
        // This fragment is passed as the binder's Event handler.
        multiTypeAdapter.register(InspirationCardBinder(this))
    }

    companion object {
        /**
         * The Injector reads categoryId from these arguments, so the Bundle should carry the
         * "categoryId" key.
         */
        fun newInstance(bundle: Bundle?): InspirationListFragment {
            val fragment = InspirationListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
