/*
 * Shows the logged-in user's study list as a card list that supports pull refresh and manual
 * load-more, with an optional study-camp card as the header. A fetch goes through
 * StudyTabPresenter: the study list comes first, and then, except on load-more, the camp info, and
 * both results feed processDataList. A refresh that returns data records
 * SP.Common.lastGetDataTimeOfStudy, and onResume checks that value to decide whether to refresh.
 * EventBus handlers patch learn ratios in place, refresh now or later when study data changes, and
 * reapply the list settings on login or logout.
 */
package com.talrira.mxbaking

import com.jess.arms.mvp.IPresenter
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonservice.SP
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.StudyItemInfo
import com.talrira.commonservice.entity.event.ProgramLiveEvt
import com.talrira.commonservice.entity.event.StudyEvt
import com.talrira.commonservice.entity.event.UserEvt
import com.talrira.imsdk.entity.StudyCampItemInfo
import com.talrira.mxbaking.mvp.presenter.StudyTabPresenter
import com.talrira.mxbaking.mvp.ui.binder.StudyCampItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.StudyListBinder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.talrira.mxbaking.di.DaggerStudyTabFragComponent
import com.talrira.mxbaking.module.StudyTabFragModule
import com.talrira.mxbaking.contract.StudyTabView
import com.jess.arms.di.component.AppComponent

class StudyTabFragment : BaseSmartListFragment<IPresenter, Any>(), StudyTabView {

    // 学习营信息
    private var mStudyCampItemInfo: StudyCampItemInfo? = null

    companion object {
        fun create(): StudyTabFragment {
            return StudyTabFragment()
        }
    }

    /**
     * Turns on pull refresh and manual load-more and turns off auto load-more. It runs from
     * initView and again on every login or logout event.
     */
    private fun updateUI() {
        setToggleOnListRemoval(true)
        setToggleOnSmartBlankErrorCard(true)
        smartContainer.setEnableAutoLoadMore(false)
        smartContainer.setEnableRefresh(true)
        smartContainer.setEnableLoadMore(true)
    }

    override fun assembleCardListWithData(list: List<Any>) {
        cardList.addAll(list)
    }

    override fun assembleHeaderCards(headerData: Any?, isLoadMore: Boolean, dataList: List<Any>?) {
        // Any header that is not a StudyCampItemInfo adds nothing, and a camp with id 0 counts as
        // no camp.
        val headerData = headerData as? StudyCampItemInfo ?: return
        if (headerData.id != 0L) {
            cardList.add(headerData)
        }
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // When logged out, no request starts and processDataList is not called.
        if (!User.isLogin()) {
            return
        }
        (mPresenter as? StudyTabPresenter)?.let { presenter ->
            presenter.getStudyList(offset, pageSize) { success, dataList ->
                //判断是否是加载更多
                if (HttpRequestType.GET_LIST_LOAD_MORE != requestType) {
                    // Camp info is requested only on init, refresh or retry, so the header is
                    // rebuilt only then; load-more only appends list items.
                    presenter.getStudyCampInfo { campSuccess, studyCampItemInfo ->
                        mStudyCampItemInfo = when {
                            // A successful response with id 0 still maps to null, so no header
                            // card is shown.
                            campSuccess && studyCampItemInfo != null && studyCampItemInfo!!.id != 0L -> studyCampItemInfo
                            else -> null
                        }
                        // For example, an empty list plus a camp with id 5 still counts as data.
                        val hasData = dataList?.isNotEmpty() == true || mStudyCampItemInfo != null
                        when (requestType) {
                            HttpRequestType.LIST_INIT, HttpRequestType.GET_ERROR_RETRY -> {
                            }
                            else -> {}
                        }
                        if (HttpRequestType.GET_LIST_LOAD_MORE != requestType && hasData) {
                            // The time is stored only when data came back, so onResume keeps
                            // requesting a refresh while it stays at 0 or below.
                            SP.Common.lastGetDataTimeOfStudy = System.currentTimeMillis()
                        }
                        // Counts as success if either request succeeded: a failed list with a
                        // successful camp is still rendered with the camp header.
                        processDataList(requestType, campSuccess || success, dataList, mStudyCampItemInfo)
                    }
                } else {
                    //加载更多
                    processDataList(requestType, success, dataList, null)
                }
            }
        }
    }

    override fun initParam() {
        super.initParam()
        // updateUI, run from initView, sets this back to true.
        setToggleOnSmartBlankErrorCard(false)
    }

    override fun initView(view: View) {
        super.initView(view)
        mTitleBar?.let {
            it.visibility = View.VISIBLE
            it.middleTextView.text = "学习"
        }
        updateUI()
        fixRecyclerTopPadding(top = 12f, bottom = 20f)
        smartContainer.setBackgroundColor(ColorUtils.getColor(com.talrira.log.R.color.page_background_color))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventProgramLiveUpdate(event: ProgramLiveEvt) {
        when {
            // Events that arrive before the list has first rendered are dropped.
            isUiHasSuccRendered() -> {
                // 遍历找出用户正在学习的课程价目表，并进行更新学习百分比
                cardList.forEachIndexed { index, it ->
                    when (it) {
                        is StudyItemInfo -> {
                            if (it.learn_live?.live_id == event.liveId) {
                                if (it.learn_live?.learn_ratio != event.ratio) {
                                    it.learn_live?.learn_ratio = event.ratio
                                    // Returns null when the item is not currently laid out, which
                                    // triggers the full-adapter refresh fallback.
                                    val viewHolder = recyclerView.findViewHolderForAdapterPosition(index)
                                    (viewHolder as? StudyListBinder.ViewHolder)?.let { holder ->
                                        holder.bindView(it)
                                    }?: run {
                                        //在某些情况下，拿不到 viewHolder，就直接刷新
                                        multiTypeAdapter.notifyDataSetChanged()
                                    }
                                    // Because forEachIndexed is inline, this returns from the
                                    // whole handler, so only the first matching card whose ratio
                                    // changed is updated.
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventStudyUpdate(evt: StudyEvt) {
        LogUtil.log(this, "onEventStudyUpdate evt:===$evt")
        if (isUiHasSuccRendered()) {
            val curActivity = ActivityUtils.getTopActivity()
            // Refreshes at once only when MainActivity is on top at tab index 0 and the list is
            // idle; if it is not idle, the event is dropped without setting the resume flag.
            if (curActivity is MainActivity && curActivity!!.mCurrentIndex == 0) {
                if (isSmartIdleState) {
                    recyclerView.scrollToPosition(0)
                    smartContainer.autoRefresh()
                }
            } else {
                // When not on that tab, the refresh is deferred through isNeedRefreshOnResume.
                isNeedRefreshOnResume = true
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUserInfo(event: UserEvt) {
        when {
            event.isUserLogin || event.isUserLogout -> {
                updateUI()
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()

        when {
            isLazyLoaded -> {
                // A null or non-positive timestamp means no refresh has stored data yet, so a
                // refresh starts once the lazy load has run.
                if ((SP.Common.lastGetDataTimeOfStudy ?: 0L) <= 0L) {
                    startRequest(HttpRequestType.GET_LIST_REFRESH)
                }
            }
        }
    }

    override fun registMultiType() {
        super.registMultiType()
        // Maps StudyItemInfo rows to StudyListBinder; onEventProgramLiveUpdate relies on that
        // binder's ViewHolder type.
        multiTypeAdapter.register(StudyItemInfo::class.java, StudyListBinder())
        multiTypeAdapter.register(StudyCampItemInfo::class.java, StudyCampItemInfoViewBinder())
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        // The module receives this fragment as the view, and the injected presenter is the one
        // fetchDataWithCusPresenter casts to StudyTabPresenter.
        DaggerStudyTabFragComponent.builder()
                .appComponent(appComponent)
                .studyTabFragModule(StudyTabFragModule(this))
                .build().inject(this)
    }
}
