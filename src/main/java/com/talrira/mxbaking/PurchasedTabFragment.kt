/*
 * Shows the signed-in user's purchased camps as a pull-to-refresh list below a collapsing app bar.
 * The app bar's header can hold a horizontal row of live cards. fetchDataWithCusPresenter loads
 * camps through the presenter first, then, except on load-more, loads live items. It uses both
 * results to size the header, show or hide the empty view and pass the data to the base class's
 * processDataList. Scrolling the app bar drives onOffsetChanged, which fades the "more" button and
 * switches the status-bar font through MainActivity, remembering the last font in
 * mStatusBarFontBlack. Main-thread EventBus events patch a camp's live progress, start a refresh,
 * or reapply the login-dependent layout.
 */
package com.talrira.mxbaking

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.recyclerview.smart.PullRefreshLayout
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonres.ui.ITabClickListener
import com.talrira.commonres.view.errormask.CustomErrorMaskView
import com.talrira.commonsdk.extend.booleanOrDefault
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.SP
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.CampInfo
import com.talrira.commonservice.entity.StudyItemInfo
import com.talrira.commonservice.entity.event.ProgramLiveEvt
import com.talrira.commonservice.entity.event.StudyEvt
import com.talrira.commonservice.entity.event.UserEvt
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.utils.getDimenPixelSize
import com.talrira.commonservice.utils.setAppBarScrollFlags
import com.talrira.mxbaking.contract.StudyTabView
import com.talrira.mxbaking.di.DaggerStudyTabComponent
import com.talrira.mxbaking.module.StudyTabModule
import com.talrira.mxbaking.mvp.presenter.StudyTabPresenter
import com.talrira.mxbaking.mvp.ui.binder.CampLiveViewBinder
import com.talrira.mxbaking.mvp.ui.binder.LivePushCardViewBinder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlin.math.abs
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A list fragment of CampInfo cards driven by StudyTabPresenter. It also listens to tab clicks,
 * presenter callbacks and app bar offsets, so it registers itself with the AppBarLayout in
 * initListener and removes itself in onDestroyView.
 */
class PurchasedTabFragment: BaseSmartListFragment<StudyTabPresenter, CampInfo>(), ITabClickListener,
    StudyTabView, AppBarLayout.OnOffsetChangedListener {

    companion object

    /**
     * Backing list of the header's live row. It is cleared and refilled in assembleHeaderCards.
     */
    private val liveCards = mutableListOf<StudyItemInfo>()
    /**
     * The adapter wraps liveCards itself, so changing the list and calling notifyDataSetChanged is
     * enough to redraw rv_lives.
     */
    private val liveAdapter = MultiTypeAdapter(liveCards)
    /**
     * Starts at -1 so that the first offset reported, normally 0, counts as a change and is
     * handled.
     */
    private var preVerticalOffset = -1
    /**
     * Scroll distance that counts as full progress. At density 3 this is 900 px, so an offset of
     * -450 gives progress 0.5.
     */
    private val maxVerticalOffset = SizeUtils.dp2px(300f)
    var mStatusBarFontBlack: Boolean = false

    /**
     * Skips work when the requested font matches the cached one, so tintDarkFont runs only on real
     * changes. The cache is updated even when the host is not MainActivity.
     */
    private fun initStatusBar(isBlackFont: Boolean) {
        if (this.mStatusBarFontBlack==isBlackFont) return
        this.mStatusBarFontBlack = isBlackFont
        (this.activity as? MainActivity)?.apply {
            tintDarkFont(isBlackFont)
        }
    }

    /**
     * Switches between two header layouts. With live items there is a dark header 340dp plus the
     * status bar tall, the live row is shown and btn_more is hidden. Without them there is a white
     * bar 68dp plus the status bar tall. For example, a 72 px status bar at density 3 gives 1092
     * px in the first case. ll_empty gets the same value as its top margin so it starts below the
     * bar.
     */
    fun updateTopBars(hasHeader: Boolean) {
        val statusBarHeight = BarUtils.getStatusBarHeight()
        if (hasHeader) {
            // Light status-bar text over the dark header colour.
            initStatusBar(false)
            view?.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)?.setBackgroundColor(ColorUtils.getColor(R.color.c_333c64))
            val verticalOffset = dpToPx(340) + statusBarHeight
            view?.findViewById<View>(R.id.collapsing_toolbar)?.apply {
                layoutParams = layoutParams.apply {
                    height = verticalOffset
                }
            }
            view?.findViewById<AppCompatTextView>(R.id.tv0)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.tv_more_lives)?.visibility = View.VISIBLE
            view?.findViewById<RecyclerView>(R.id.rv_lives)?.visibility = View.VISIBLE
            view?.findViewById<AppCompatImageView>(R.id.btn_more)?.apply {
                visibility = View.GONE
                alpha = 0f
            }
            view?.findViewById<View>(R.id.ll_empty)?.apply {
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = verticalOffset
                }
            }
        } else {
            // Dark status-bar text over the white bar.
            initStatusBar(true)
            view?.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)?.setBackgroundColor(ColorUtils.getColor(R.color.white))
            val verticalOffset = dpToPx(68) + statusBarHeight
            view?.findViewById<View>(R.id.collapsing_toolbar)?.apply {
                layoutParams = layoutParams.apply {
                    height = verticalOffset
                }
            }
            view?.findViewById<AppCompatTextView>(R.id.tv0)?.visibility = View.GONE
            view?.findViewById<TextView>(R.id.tv_more_lives)?.visibility = View.GONE
            view?.findViewById<RecyclerView>(R.id.rv_lives)?.visibility = View.GONE
            view?.findViewById<AppCompatImageView>(R.id.btn_more)?.apply {
                visibility = View.VISIBLE
                alpha = 1f
            }
            view?.findViewById<View>(R.id.ll_empty)?.apply {
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = verticalOffset
                }
            }
        }
    }

    /**
     * When signed out, the list and error mask are hidden. Signing in shows them again and
     * re-enables refresh and manual load-more; auto load-more stays off.
     */
    private fun updateUI() {
        if (User.isLogin()) {
            view?.findViewById<PullRefreshLayout>(R.id.srl_refreshLayout)?.visibility = View.VISIBLE
            view?.findViewById<CustomErrorMaskView>(R.id.vw_maskView)?.visibility = View.VISIBLE
            setToggleOnListRemoval(true)
            setToggleOnSmartBlankErrorCard(true)
            (smartContainer as? SmartRefreshLayout)?.apply {
                setEnableAutoLoadMore(false)
                setEnableRefresh(true)
                setEnableLoadMore(true)
            }
        } else {
            view?.findViewById<PullRefreshLayout>(R.id.srl_refreshLayout)?.visibility = View.GONE
            view?.findViewById<CustomErrorMaskView>(R.id.vw_maskView)?.visibility = View.GONE
        }
    }

    /**
     * The button stays hidden until progress passes 0.5, then fades in linearly. Progress 0.72
     * gives alpha (0.72-0.5)/0.44 = 0.5, and anything from 0.94 up is clamped to 1. Dark
     * status-bar text starts above 0.74.
     */
    private fun updateViewsWhenAppBarScroll(progress: Float) {
        LogHelper.logDebug(this, "updateViewsWhenAppBarScroll progress:==$progress")
        if (progress > 0.5f) {
            //显示按钮，按钮Alpha 取 [0.5f, 0.94f] 的范围
            ViewUtils.setViewVisibility(view?.findViewById<View>(R.id.btn_more), View.VISIBLE)
            val alpha = ((progress - 0.5f) / 0.44f).coerceAtMost(1f)
            view?.findViewById<AppCompatImageView>(R.id.btn_more)?.apply {
                // Sets alpha only when it differs, to avoid repeated writes while scrolling.
                if (alpha != this.alpha) {
                    this.alpha = alpha
                }
            }
            if (progress > 0.74f) {
                initStatusBar(true)
            } else {
                initStatusBar(false)
            }
        } else {
            ViewUtils.setViewVisibility(view?.findViewById<View>(R.id.btn_more), View.GONE)
            initStatusBar(false)
        }
    }

    override fun assembleCardListWithData(dataList: List<CampInfo>) {
        // Appends the page without clearing cardList.
        cardList.addAll(dataList)
    }

    /**
     * Only a List is accepted, and elements that are not StudyItemInfo are dropped. Null or
     * non-list data leaves the current live cards as they are.
     */
    override fun assembleHeaderCards(headCardData: Any?, isLoadMore: Boolean, dataList: List<CampInfo>?) {
        (headCardData as? List<*>)?.let {
            val itemList = it.filterIsInstance<StudyItemInfo>()
            liveCards.clear()
            liveCards.addAll(itemList)
            liveAdapter.notifyDataSetChanged()
        }
    }

    override fun fetchDataWithCusPresenter(type: HttpRequestType?) {
        // Signed-out users get no request at all.
        if (!User.isLogin()) return
        mPresenter?.getMyCamps(1) { isCampSucc, campList ->
            if (HttpRequestType.GET_LIST_LOAD_MORE != type) {
                // The live request is nested inside the camp callback, so both results are known
                // before the layout is decided.
                mPresenter?.getLearnLivingLives { isLove0Succ, love0List ->
                    val hasCampData = campList?.isNotEmpty()==true
                    val hasLiveLovesData = love0List?.isNotEmpty()==true
                    // The app bar's scroll flags depend only on whether camps came back.
                    view?.findViewById<AppBarLayout>(R.id.appbar_layout)?.setAppBarScrollFlags(hasCampData)
                    updateTopBars(hasLiveLovesData)
                    if (HttpRequestType.GET_LIST_LOAD_MORE != type && hasCampData) {
                        // The time is stored only when camps exist. onResume treats a non-positive
                        // stored time as a sign that it should refresh.
                        SP.Common.lastGetDataTimeOfStudy = System.currentTimeMillis()
                    }
                    // The empty view appears only on init, retry or refresh, when both requests
                    // succeeded and the camp list is empty. A failed request hides it.
                    if ((HttpRequestType.LIST_INIT == type || HttpRequestType.GET_ERROR_RETRY == type || HttpRequestType.GET_LIST_REFRESH == type)
                        && isCampSucc && isLove0Succ && !hasCampData) {
                        view?.findViewById<LinearLayout>(R.id.ll_empty)?.visibility = View.VISIBLE

                    } else {
                        view?.findViewById<LinearLayout>(R.id.ll_empty)?.visibility = View.GONE
                    }
                    processDataList(type, isCampSucc, campList, love0List)
                    // 失败的时候也生效一下
                    if (isLove0Succ && !isCampSucc) {
                        assembleHeaderCards(love0List, false, null)
                    }
                }
            } else {
                // Load-more hides the empty view and sends no header data, so the live row keeps
                // its current cards.
                view?.findViewById<LinearLayout>(R.id.ll_empty)?.visibility = View.GONE
                processDataList(type, isCampSucc, campList, null)
            }
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_purchase
    }

    /**
     * Click handlers use the throttled listener to ignore rapid repeat taps. The app bar offset
     * listener added here is removed in onDestroyView.
     */
    override fun initListener() {
        super.initListener()
        view?.findViewById<View>(R.id.empty_text2)?.setOnThrottleClickListener {
            ArouterUtils.jumpTrainingCampActivity(context, true)
        }
        view?.findViewById<View>(R.id.tv_more_lives)?.setOnThrottleClickListener {
            ArouterUtils.jumpMyLearnLivesActivity(context)
        }
        view?.findViewById<View>(R.id.btn_more)?.setOnThrottleClickListener {
            // performClick runs tv_more_lives' listener even while that view is GONE, so the
            // collapsed button opens the same screen.
            view?.findViewById<TextView>(R.id.tv_more_lives)?.performClick()
        }
        view?.findViewById<AppBarLayout>(R.id.appbar_layout)?.apply {
            addOnOffsetChangedListener(this@PurchasedTabFragment)
        }
    }

    override fun initParam() {
        super.initParam()
        // The blank error card starts off; updateUI turns it on once the user is signed in.
        setToggleOnSmartBlankErrorCard(false)
    }

    /**
     * Lays out the header relative to the status bar and starts in the no-header state until the
     * first fetch decides otherwise. It also attaches the live row's adapter.
     */
    override fun initView(rootView: View) {
        super.initView(rootView)
        view?.findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)?.apply {
            setCollapsedTitleTypeface(Typeface.DEFAULT_BOLD);
            setExpandedTitleTypeface(Typeface.DEFAULT_BOLD);
            setCollapsedTitleTextColor(ColorUtils.getColor(R.color.c_191919))
            setExpandedTitleColor(ColorUtils.getColor(R.color.c_191919))
        }
        val statusBarHeight = BarUtils.getStatusBarHeight()
        view?.findViewById<Toolbar>(R.id.toolbar)?.apply {
            // The toolbar grows by the status-bar height, and the top padding below keeps its
            // content under the status bar.
            layoutParams.height = getDimenPixelSize(R.dimen.titlebar_height) + statusBarHeight
        }
        view?.findViewById<Toolbar>(R.id.toolbar)?.apply {
            setPadding(0, statusBarHeight, 0, 0)
        }
        view?.findViewById<AppCompatTextView>(R.id.tv0)?.let { tv0 ->
            (tv0.layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
                layoutParams.topMargin = dpToPx(20) + statusBarHeight
                tv0.layoutParams = layoutParams
            }
        }
        view?.findViewById<TextView>(R.id.tv_more_lives)?.let { tv ->
            (tv.layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
                layoutParams.topMargin = dpToPx(20) + statusBarHeight
                tv.layoutParams = layoutParams
            }
        }
        view?.findViewById<RecyclerView>(R.id.rv_lives)?.let { rv ->
            (rv.layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
                layoutParams.topMargin = statusBarHeight + dpToPx(68)
                rv.layoutParams = layoutParams
            }
        }
        // Starts from the compact white layout with no scrolling, so a signed-out or empty user
        // sees a fixed bar.
        updateTopBars(false)
        updateUI()
        view?.findViewById<AppBarLayout>(R.id.appbar_layout)!!.setAppBarScrollFlags(false)
        fixRecyclerTopPadding(0f, 0f, 0f, 20f)
        enableSmartLoadMore(false)
        view?.findViewById<RecyclerView>(R.id.rv_lives)?.adapter = liveAdapter
    }

    /**
     * Unregisters the offset listener added in initListener.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        view?.findViewById<AppBarLayout>(R.id.appbar_layout)?.apply {
            removeOnOffsetChangedListener(this@PurchasedTabFragment)
        }
    }

    /**
     * Finds the first camp whose id and live id match the event, updates its learn_ratio in place
     * and redraws only that row. The event is ignored before the first successful render or when
     * signed out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventProgramLiveUpdate(evt: ProgramLiveEvt) {
        if (isUiHasSuccRendered() && User.isLogin()) {
            val index:Int = cardList?.indexOfFirst {
                (it is CampInfo) && it.id==evt.programId && it.learn_live?.live_id==evt.liveId
            } ?: -1
            if (index>=0) {
                (cardList?.getOrNull(index) as? CampInfo)?.learn_live?.apply {
                    learn_ratio = evt.ratio
                }
                multiTypeAdapter?.notifyItemChanged(index)
            }
        }
    }

    /**
     * If this screen is not showing (top activity is not MainActivity, or its tab index is not 0),
     * the refresh is deferred with isNeedRefreshOnResume. Otherwise, when the list is idle, it
     * expands the bar, scrolls to the top and triggers a pull refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventStudyUpdate(evt: StudyEvt) {
        LogHelper.logDebug(this, "onEventStudyUpdate evt:===$evt")
        if (isUiHasSuccRendered()) {
            val topActivity = ActivityUtils.getTopActivity()
            if (topActivity !is MainActivity || topActivity.mCurrentIndex != 0) {
                isNeedRefreshOnResume = true
                return
            }
            if (isSmartIdleState) {
                view?.findViewById<AppBarLayout>(R.id.appbar_layout)?.apply {
                    setExpanded(true)
                    recyclerView.scrollToPosition(0)
                    (smartContainer as? SmartRefreshLayout)?.apply {
                        autoRefresh()
                    }
                }
            }
        }
    }

    /**
     * Login and logout both reset the bar to expanded and reapply the signed-in or signed-out
     * layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUserInfo(evt: UserEvt) {
        if (evt.isUserLogin || evt.isUserLogout) {
            view?.findViewById<AppBarLayout>(R.id.appbar_layout)?.setExpanded(true)
            updateUI()
        }
    }

    /**
     * Duplicate offsets are ignored, and progress is computed only while the live row is visible.
     * Offset -270 at density 3 gives progress 0.3, which hides the button.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        LogHelper.logDebug(this, "onOffsetChanged verticalOffset:==$verticalOffset")
        if (preVerticalOffset != verticalOffset) {
            preVerticalOffset = verticalOffset
            val finalVerticalOffset = abs(verticalOffset)
            if (booleanOrDefault(view?.findViewById<RecyclerView>(R.id.rv_lives)?.visibility == View.VISIBLE, false)) {
                updateViewsWhenAppBarScroll(1f * finalVerticalOffset / maxVerticalOffset)
            }
        }
    }

    /**
     * After the first lazy load, refreshes on resume whenever no successful camp fetch time is
     * stored.
     */
    override fun onResume() {
        super.onResume()
        if (isLazyLoaded && longOrDefault(SP.Common.lastGetDataTimeOfStudy, 0)<=0L) {
            startRequest(HttpRequestType.GET_LIST_REFRESH)
        }
    }

    /**
     * Camp rows go to the main list adapter and live cards go to the header adapter, each with its
     * own binder.
     */
    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter?.register(CampInfo::class.java, CampLiveViewBinder())
        liveAdapter.register(StudyItemInfo::class.java, LivePushCardViewBinder())
    }

    /**
     * Expands the app bar before scrolling the list, and does neither if the app bar is not found.
     */
    override fun scrollToStart() {
        view?.findViewById<AppBarLayout>(R.id.appbar_layout)?.apply {
            setExpanded(true)
            super.scrollToStart()
        }
    }

    /**
     * Builds the Dagger component with this fragment as the view for StudyTabModule, which
     * supplies mPresenter.
     */
    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerStudyTabComponent
            .builder()
            .appComponent(appComponent)
            .studyTabModule(StudyTabModule(this))
            .build()
            .injectTab(this)
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
