/*
 * Shows the signed-in user's purchased system courses as a paged list of CampInfo, with a
 * PurchasedPager that de-duplicates on CampInfo.id. Data comes from the presenter's getMyCamps
 * with offset and pageSize. Each response is wrapped by the pager's onDataReceived and
 * onRequestComplete around the base class's processDataList.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.view.View

import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonres.view.errormask.CustomErrorMaskView
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.CampInfo
import com.talrira.mxbaking.contract.StudyTabView
import com.talrira.mxbaking.di.DaggerStudyTabComponent
import com.talrira.mxbaking.module.StudyTabModule
import com.talrira.mxbaking.mvp.presenter.StudyTabPresenter
import com.talrira.mxbaking.mvp.ui.binder.CampLiveViewBinder

/**
 * 已购系统课列表
 */
class PurchasedSystemCourseFragment : BaseSmartListFragment<StudyTabPresenter, CampInfo>(), StudyTabView {

    /** 分页加载器（分页状态 + 底部条 + 去重），单课程/系统课各持一个 */
    private val pager: PurchasedPager by lazy {
        // Lazy like the self-study list; fetch checks login and fetchDataWithCusPresenter checks
        // again, so a load-more or retry while logged out sends nothing.
        PurchasedPager(
            fragment = this,
            adapter = multiTypeAdapter,
            pageSize = this.pageSize,
            // 系统课以 CampInfo.id 去重
            idOf = { (it as? CampInfo)?.id },
            // 未登录时不发请求
            fetch = { if (User.isLogin()) fetchDataWithCusPresenter(it) }
        )
    }

    override fun assembleCardListWithData(list: List<CampInfo>) {
        cardList.addAll(pager.filterNewItems(list))
    }

    override fun customErrorMask(errorMaskView: CustomErrorMaskView?) {
        errorMaskView?.setEmptyText("暂无已购系统课")
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // 未登录不请求
        if (!User.isLogin()) return
        // The same 6 is also given to CampLiveViewBinder at registration.
        mPresenter?.getMyCamps(6, offset, pageSize) { isRefresh, result ->
            pager.onDataReceived(isRefresh, result)
            processDataList(requestType, isRefresh, result)
            pager.onRequestComplete(isRefresh, requestType)
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        pager.setupAutoLoad()
    }

    override fun registMultiType() {
        super.registMultiType()
        // Registered alongside the CampInfo binder so the RetryState entry the pager appends to
        // cardList has a view type.
        pager.registerFooterBinder()
        multiTypeAdapter.register(CampInfo::class.java,
            CampLiveViewBinder(6)
        )
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerStudyTabComponent.builder()
            .appComponent(appComponent)
            .studyTabModule(StudyTabModule(this))
            .build()
            .injectSystemCourse(this)
    }

    companion object {
        fun create(): PurchasedSystemCourseFragment = PurchasedSystemCourseFragment()
    }
}
