/*
 * Builds the home recommendation feed as a two-column grid of cards. A refresh requests a HomeV3
 * header, showing the presenter's cached copy first when nothing is on screen yet. It turns the
 * banners, album lists and sections into header cards, then appends lessons as alternating left
 * and right grid items; load-more pages only append lessons. cardList is the shared state: the
 * assembly methods append to it, the span lookup reads it by position, and the multitype
 * registrations map each card class to its binder. Login and logout events zero the stored refresh
 * time so the next onResume requests a fresh refresh.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonres.multitype.CardDividerItemInfoViewBinder
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonsdk.utils.cache.ValueCache
import com.talrira.commonservice.SP
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.Column
import com.talrira.commonservice.entity.ColumnBanner
import com.talrira.commonservice.entity.HomeSection
import com.talrira.commonservice.entity.HomeV3
import com.talrira.commonservice.entity.Lesson
import com.talrira.commonservice.entity.event.UserEvt
import com.talrira.log.R
import com.talrira.mxbaking.MainActivity
import com.talrira.mxbaking.di.component.DaggerRecommendComponent
import com.talrira.mxbaking.module.RecommendModule
import com.talrira.mxbaking.manage.UserManager
import com.talrira.mxbaking.contract.RecommendView
import com.talrira.mxbaking.mvp.presenter.RecommendPresenter
import com.talrira.mxbaking.mvp.ui.activity.AlbumListActivity
import com.talrira.mxbaking.mvp.ui.binder.HomeAlbumGridBinder
import com.talrira.mxbaking.mvp.ui.binder.HomeAlbumGridItem
import com.talrira.mxbaking.mvp.ui.binder.HomeAlbumsBinder
import com.talrira.mxbaking.mvp.ui.binder.HomeAlbumsCard
import com.talrira.mxbaking.mvp.ui.binder.LessonItemInfo
import com.talrira.mxbaking.mvp.ui.binder.LessonItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.VipBannerBinder
import com.talrira.mxbaking.mvp.ui.binder.VipBannerCard
import com.talrira.mxbaking.mvp.ui.binder.VipCampColumnItemInfo
import com.talrira.mxbaking.mvp.ui.binder.VipCampColumnItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.VipInspirationsBinder
import com.talrira.mxbaking.mvp.ui.binder.VipInspirationsCard
import com.talrira.mxbaking.mvp.ui.binder.VipLessonsBinder
import com.talrira.mxbaking.mvp.ui.binder.VipLessonsBinderV2
import com.talrira.mxbaking.mvp.ui.binder.VipLessonsCard
import com.talrira.mxbaking.mvp.ui.binder.VipNavigatorBinder
import com.talrira.mxbaking.mvp.ui.binder.VipNavigatorCard
import com.talrira.mxbaking.mvp.ui.binder.VipSessionTitleCard
import com.talrira.mxbaking.mvp.ui.binder.VipTipsBinder
import com.talrira.mxbaking.mvp.ui.binder.VipTipsCard
import com.talrira.mxbaking.mvp.ui.binder.VipTitleSessionBinder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecommendFragment :
    BaseSmartListFragment<RecommendPresenter, Lesson>()
    , RecommendView {

    companion object {
        /**
         * 1000 * 60 * 3 = 180,000 ms, that is three minutes.
         */
        const val REFRESH_TIME_INTERVAL = 1000 * 60 * 3

        /**
         * The default argument gives the fragment an empty Bundle, so arguments are null only when
         * a caller passes null explicitly.
         */
        fun newInstance(bundle: Bundle? = Bundle()): RecommendFragment =
            RecommendFragment().apply {
                arguments = bundle
            }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        // The module is built with this fragment, which links the injected presenter to this view.
        DaggerRecommendComponent
            .builder()
            .appComponent(appComponent)
            .recommendModule(RecommendModule(this))
            .build().inject(this)
    }

    override fun assembleHeaderCards(header: Any?, isLoadMore: Boolean, list: List<Lesson>?) {
        // Header cards are built only on refresh; a load-more page must not repeat banners and
        // sections above its lessons.
        if (isLoadMore) return
        // A null header, or one that is not HomeV3, adds no header cards at all.
        val v3 = header as? HomeV3 ?: return
        val banners = v3.banners ?: arrayListOf()
        for (col in banners) {
            // A banner column without template_ration passes -1f to its card.
            val v = col.extend?.template_ration ?: -1f
            // Items that are not ColumnBanner are dropped; if the column has no items, the card
            // gets null.
            val list = col.items?.filterIsInstance<ColumnBanner>()?.let { ArrayList(it) }
            cardList.add(VipBannerCard(v, list))
        }

        addAlbumSection("最新上线专辑", v3.newest_albums)
        addAlbumSection("精选专辑", v3.featured_albums)

        // Sections with null or empty items are skipped, so no title card appears without content
        // under it.
        val hasItemSections = (v3.sections ?: arrayListOf()).filter { !it.items.isNullOrEmpty() }
        for (section in hasItemSections) {
            assembleHomeSection(section)
        }
        cardList.add(CardDividerItemInfo().space(20f).color(R.color.white))
        // This title is the last header card, so the lessons added by assembleCardListWithData
        // follow it.
        cardList.add(VipSessionTitleCard(null, "精品课程", null))
    }

    private fun addAlbumSection(name: String, albums: List<Column>?) {
        // Null or empty album lists add nothing, not even the divider or title.
        if (albums.isNullOrEmpty()) return
        cardList.add(CardDividerItemInfo().space(10f).color(R.color.white))
        // The title's click switches to tab index 2 only when the host is MainActivity; otherwise
        // it does nothing.
        cardList.add(VipSessionTitleCard(null, name) { (activity as? MainActivity)?.selectTab(2) })
        cardList.add(HomeAlbumsCard(albums))
    }

    private fun assembleHomeSection(section: HomeSection) {
        val items = section.items ?: return
        // moreClick is null when the section has no more items, so the title card gets no more
        // action.
        val moreClick = if (section.has_more) {
            {
                // If the fragment has no context, such as after detaching, the click does nothing.
                context?.also {
                    val extras = bundleOf("title" to section.name, "section_id" to section.id)
                    startActivity(Intent(it, AlbumListActivity::class.java).putExtras(extras))
                }
                // The explicit Unit makes the lambda return Unit instead of the Context that also
                // returns.
                Unit
            }
        } else {
            null
        }
        cardList.add(CardDividerItemInfo().space(10f).color(R.color.white))
        cardList.add(VipSessionTitleCard(null, section.name, moreClick))

        if (section.isAlbum()) {
            // Items of the wrong type for the section kind are dropped by filterIsInstance.
            val columns = items.filterIsInstance<Column>()
            if (section.isGrid()) {
                // In grid mode each album is its own card with span 1; indices 0, 1, 2 become
                // left, right, left.
                columns.forEachIndexed { i, column -> cardList.add(HomeAlbumGridItem(column, i % 2 == 0)) }
            } else {
                cardList.add(HomeAlbumsCard(columns))
            }
        } else {
            val lessons = items.filterIsInstance<Lesson>()
            if (section.isGrid()) {
                lessons.forEachIndexed { i, lesson -> cardList.add(LessonItemInfo(lesson, i % 2 == 0)) }
            } else {
                // A non-grid lesson section becomes one full-width card that holds every lesson.
                cardList.add(VipLessonsCard(2, lessons))
            }
        }
    }

    override fun assembleCardListWithData(list: List<Lesson>) {
        // 资源 更新列表
        var isLeft = !((cardList.lastOrNull() as? LessonItemInfo)?.isLeft ?: false)
        for (i in list) {
            val info = LessonItemInfo(i, isLeft)
            cardList.add(info)
            isLeft = !isLeft
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun onResume() {
        // The refresh runs only after the lazy load, and only when no successful refresh time is
        // stored (null or 0) or nothing has rendered successfully yet.
        if (isLazyLoaded && ((SP.Home.homePageLasRefreshTime ?: 0L) == 0L || !isUiHasSuccRendered())) {
            startRequest(HttpRequestType.GET_LIST_REFRESH)
        }
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 清除缓存
        ValueCache.remove("list")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUserInfo(evt: UserEvt) {
        // A user update only scrolls to the top; login and logout also zero the refresh time, so
        // the next onResume refreshes. Nothing happens before a successful render.
        if (evt.isUserLogin || evt.isUserUpdate || evt.isUserLogout) {
            if (isUiHasSuccRendered()) {
                recyclerView.scrollToPosition(0)
                if (evt.isUserLogout || evt.isUserLogin) {
                    SP.Home.homePageLasRefreshTime = 0
                }
            }
        }
    }

    private fun fetchDataByRefresh(requestType: HttpRequestType?) {
        // 获取数据
        val presenter = mPresenter
        // With no presenter, failure is reported at once so the list leaves its loading state.
        if (presenter == null) {
            processDataList(requestType, false, null, null)
            return
        }
        // 列表中还没有课程或 banner 时，先尝试使用缓存的首页数据
        val shouldCheckCache =
            cardList.any { it is LessonItemInfo || it is VipBannerCard }.not()
        val homeV3ForCache: HomeV3? = if (shouldCheckCache) presenter.getCachedHomeV3() else null
        // Cached data is processed as a success before the network call, so content appears while
        // the request runs; a network success then processes the list again with the same request
        // type.
        if (homeV3ForCache != null) {
            // 如果残留课程信息，先直接处理缓存数据
            processDataList(
                requestType,
                true,
                homeV3ForCache.lessons?.list,
                homeV3ForCache
            )
        }
        presenter.getHomeV3 { succ, result ->
            if (succ && result != null) {
                // The success time is stored, so onResume no longer sees 0 and does not refresh on
                // every resume.
                SP.Home.homePageLasRefreshTime = System.currentTimeMillis()
                processDataList(
                    requestType,
                    true,
                    result.lessons?.list,
                    result
                )
            } else {
                // 请求失败且既没有缓存也没有已展示的内容时，展示失败结果
                if (homeV3ForCache == null && shouldCheckCache) {
                    // Failure is shown only when nothing came from the cache and nothing was shown
                    // before; otherwise the existing content stays.
                    processDataList(requestType, false, null, null)
                }
            }
        }
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        when (requestType) {
            HttpRequestType.GET_LIST_LOAD_MORE -> {
                // Load more uses the base class offset and pageSize, and its lessons go through
                // assembleCardListWithData, which continues the left and right alternation.
                mPresenter?.getVipLessons(offset, pageSize) { succ, data ->
                    processDataList(HttpRequestType.GET_LIST_LOAD_MORE, succ, data)
                }
            }
            else -> {
                // 未登录且不是游客时，先获取游客信息
                if (!User.isLogin() && !User.isVisitor()) {
                    // The visitor request is not awaited and its result is ignored; the refresh
                    // below starts at the same time.
                    UserManager.getVisitorInfoByLogin { _, _ -> }
                }
                // 刷新或重试
                fetchDataByRefresh(requestType)
            }
        }
    }

    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter.register(VipBannerCard::class.java, VipBannerBinder())
        multiTypeAdapter.register(VipNavigatorCard::class.java, VipNavigatorBinder())
        multiTypeAdapter.register(VipSessionTitleCard::class.java, VipTitleSessionBinder())
        multiTypeAdapter.register(HomeAlbumsCard::class.java, HomeAlbumsBinder())
        multiTypeAdapter.register(HomeAlbumGridItem::class.java, HomeAlbumGridBinder())
        multiTypeAdapter.register(VipLessonsCard::class.java, VipLessonsBinder())
        multiTypeAdapter.register(VipInspirationsCard::class.java, VipInspirationsBinder())
        multiTypeAdapter.register(VipCampColumnItemInfo::class.java, VipCampColumnItemInfoViewBinder())
        // The linker picks a binder per item: uiType 1 uses VipLessonsBinder, and any other value
        // uses VipLessonsBinderV2.
        multiTypeAdapter
            .register(VipLessonsCard::class)
            .to(VipLessonsBinder(), VipLessonsBinderV2())
            .withKotlinClassLinker { _, c ->
                when (c.uiType) {
                    1 -> VipLessonsBinder::class
                    else -> VipLessonsBinderV2::class
                }
            }
        multiTypeAdapter.register(VipTipsCard::class.java, VipTipsBinder())
        multiTypeAdapter.register(CardDividerItemInfo::class.java, CardDividerItemInfoViewBinder())
        // Registered for Any, this binder serves item classes that no more specific registration
        // above matches.
        multiTypeAdapter.register(Any::class.java, LessonItemInfoViewBinder())
    }

    override fun initView(view: View) {
        super.initView(view)
        // Two spans per row; the lookup below decides whether a card fills one span or both.
        val gridManager = GridLayoutManager(context, 2)
        gridManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Lesson and album grid items take one span, so two fit in a row; every other card
                // and any position outside cardList take the full width.
                val spanSize = if (cardList.getOrNull(position) is LessonItemInfo || cardList.getOrNull(position) is HomeAlbumGridItem) {
                    1
                } else {
                    2
                }
                return spanSize
            }
        }
        recyclerView.layoutManager = gridManager
        // Pull-to-refresh is off; refreshes come from onResume and the load path instead.
        smartContainer.setEnableRefresh(false)
    }
}
