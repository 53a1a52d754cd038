/*
 * Shows the signed-in user's purchased camps as a pull-to-refresh list. A lazily built
 * PurchasedPager shares this fragment's multiTypeAdapter and pageSize, and it triggers
 * fetchDataWithCusPresenter. The presenter callback then feeds the result back to the pager, posts
 * an EmptyEvent, sets the empty view and passes the data to the base class's processDataList.
 * EventBus handlers on the main thread patch live progress in place, refresh after study events
 * and re-apply visibility on login or logout.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.jess.arms.di.component.AppComponent
import com.jess.arms.integration.EventBusManager
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.recyclerview.smart.PullRefreshLayout
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonres.view.errormask.CustomErrorMaskView
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonservice.SP
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.CampInfo
import com.talrira.commonservice.entity.event.EmptyEvent
import com.talrira.commonservice.entity.event.ProgramLiveEvt
import com.talrira.commonservice.entity.event.StudyEvt
import com.talrira.commonservice.entity.event.UserEvt
import com.talrira.mxbaking.MainActivity
import com.talrira.mxbaking.R
import com.talrira.mxbaking.contract.StudyTabView
import com.talrira.mxbaking.di.DaggerStudyTabComponent
import com.talrira.mxbaking.module.StudyTabModule
import com.talrira.mxbaking.mvp.presenter.StudyTabPresenter
import com.talrira.mxbaking.mvp.ui.binder.CampLiveViewBinder
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PurchasedTrainingCampFragment : BaseSmartListFragment<StudyTabPresenter, CampInfo>(), StudyTabView {

    override fun getContentViewId(): Int = R.layout.fragment_livecamp_myjoin

    /**
     * Lazy, so the adapter and pageSize are read on first use in registMultiType or initView. idOf
     * yields the CampInfo id, or null for any other item type, and fetch does nothing while logged
     * out.
     */
    private val pager by lazy {
        PurchasedPager(
            fragment = this,
            adapter = multiTypeAdapter,
            pageSize = pageSize,
            idOf = { (it as? CampInfo)?.id },
            fetch = { reqType -> if(User.isLogin()) fetchDataWithCusPresenter(reqType)}
        )
    }
    /**
     * Moves ll_empty below whatever sits above it: 340dp plus status bar with the header, 68dp
     * plus status bar without it. At a density of 3 with a 72px status bar, the false branch gives
     * 204 + 72 = 276px.
     */
    private fun updateTopBars(showTopHeader: Boolean) {
        val statusBarHeight = BarUtils.getStatusBarHeight();
        if(showTopHeader) {
            val barHeight = (340.dpToPx() + statusBarHeight)
            // empty 位置下调
            (requireView().findViewById<View>(R.id.ll_empty).layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = barHeight
            }.let {
                // Assigning layoutParams back makes the view re-lay itself out with the new
                // margin.
                requireView().findViewById<View>(R.id.ll_empty).layoutParams = it
            }
        } else {
            val barHeight = (68.dpToPx() + statusBarHeight)

            // empty 位置下调
            (requireView().findViewById<View>(R.id.ll_empty).layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = barHeight
            }.let {
                requireView().findViewById<View>(R.id.ll_empty).layoutParams = it
            }
        }
    }
    /**
     * The refresh and blank-card toggles are only switched on here; the logged-out branch hides
     * the views but leaves those toggles as they were.
     */
    private fun updateUI() {
        val isLogin = User.isLogin()
        if (isLogin) {
            requireView().findViewById<PullRefreshLayout>(R.id.srl_refreshLayout).visibility = View.VISIBLE
            requireView().findViewById<CustomErrorMaskView>(R.id.vw_maskView).visibility = View.VISIBLE
            setToggleOnListRemoval(true)
            setToggleOnSmartBlankErrorCard(true)

            (smartContainer as? SmartRefreshLayout)?.apply {
                // Only pull-to-refresh is enabled; load-more is left off.
                setEnableRefresh(true)
                setEnableLoadMore(false)
            }
        } else {
            requireView().findViewById<PullRefreshLayout>(R.id.srl_refreshLayout).visibility = View.GONE
            requireView().findViewById<CustomErrorMaskView>(R.id.vw_maskView).visibility = View.GONE
        }
    }

    override fun useEventBus(): Boolean = true

    override fun initListener() {
        super.initListener()
    }

    override fun initParam() {
        super.initParam()
        // Starts with the blank error card off; updateUI turns it on once a user is logged in.
        setToggleOnSmartBlankErrorCard(false)
    }

    override fun initView(view: View) {
        super.initView(view)

        // Margins and visibility must be set before the pager starts loading, so the first result
        // lands in a laid-out list.
        updateTopBars(false);

        updateUI()

        fixRecyclerTopPadding(bottom = 20f);

        pager.setupAutoLoad()
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerStudyTabComponent
            .builder()
            .appComponent(appComponent)
            .studyTabModule(StudyTabModule(this))
            .build()
            .injectTrainingCamp(this)
    }



    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter.register(CampInfo::class.java, CampLiveViewBinder())
        // The pager supplies its own footer binder, registered after the CampInfo binder.
        pager.registerFooterBinder()
    }

    override fun assembleCardListWithData(list: List<CampInfo>) {
        // Only items returned by pager.filterNewItems are appended, so the pager decides which
        // fetched camps are kept.
        cardList.addAll(pager.filterNewItems(list))
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        if (!User.isLogin()) return
        // Always asks for page 1 and relies on offset and pageSize for position. The pager sees
        // every result before the list does.
        mPresenter?.getMyCamps(1, offset, pageSize) { hasMore, result ->
            pager.onDataReceived(hasMore, result)
            if(requestType != HttpRequestType.GET_LIST_LOAD_MORE) {
                // A null result counts as empty, the same as an empty list.
                val hasValidData = result.let {
                    it != null && it.isNotEmpty()
                }
                EventBusManager.getInstance().post(EmptyEvent(hasValidData, flag = null))
                if (hasValidData) {
                    SP.Common.lastGetDataTimeOfStudy = System.currentTimeMillis()
                }
                // Shown only when the server reports more data but this response had none. For
                // example, an empty refresh with hasMore=false hides it.
                requireView().findViewById<View>(R.id.ll_empty).visibility = if(hasMore && !hasValidData) View.VISIBLE else View.GONE

                processDataList(requestType, hasMore, result)
            } else {
                // Load-more responses never show the empty view and never post an EmptyEvent.
                requireView().findViewById<View>(R.id.ll_empty).visibility = View.GONE
                processDataList(requestType, hasMore, result)
            }
            // Runs after processDataList, so the pager sees the list already updated.
            pager.onRequestComplete(hasMore, requestType)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventProgramLiveUpdate(event: ProgramLiveEvt) {
        if(!isUiHasSuccRendered() || !User.isLogin()) {
            return
        }
        // A row matches only when both programId and liveId agree; just the first match is
        // updated.
        val index = cardList.indexOfFirst {
            (it as? CampInfo)?.id == event.programId && (it as? CampInfo)?.learn_live?.live_id == event.liveId
        }
        if(index >= 0) {
            cardList.getOrNull(index).let { it as? CampInfo }?.let {
                it.learn_live?.learn_ratio = event.ratio
            }
            // Relies on cardList indexes matching adapter positions.
            multiTypeAdapter.notifyItemChanged(index)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventStudyUpdate(evt: StudyEvt) {
        LogHelper.logDebug(
            this,
            "onEventStudyUpdate evt:===${evt}"
        )
        if(!isUiHasSuccRendered()) {
            return
        }
        val top = ActivityUtils.getTopActivity()
        // Refreshes at once only while MainActivity shows tab 0 and the list is idle. On tab 0
        // with a busy list the event is dropped; on any other tab a refresh is deferred to resume.
        if (top is MainActivity && top.mCurrentIndex == 0) {
            if (isSmartIdleState) {
                recyclerView.scrollToPosition(0)
                (smartContainer as? SmartRefreshLayout)?.autoRefresh()
                // Tells listeners the data is being reloaded, marked with the "true" flag.
                EventBusManager.getInstance().post(EmptyEvent(false, flag = "true"))
            }
        } else {
            isNeedRefreshOnResume = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUserInfo(event: UserEvt) {
        // Other user updates are ignored; only login and logout change what is visible.
        if(event.isUserLogin || event.isUserLogout) {
            updateUI()
        }
    }

    companion object {
        fun create() = PurchasedTrainingCampFragment()
    }
}
