/*
 * Shows the signed-in user's purchased self-study courses as a paged list built on
 * BaseSmartListFragment, handing footer, paging and de-duplication to a PurchasedPager keyed on
 * course_id. Requests go through the presenter's getSingleCourseInfo with the current offset and
 * pageSize. Each response passes through the pager before and after the base class processes it.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.view.View

import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonres.view.errormask.CustomErrorMaskView
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.SingleCourseInfo
import com.talrira.mxbaking.contract.StudyTabView
import com.talrira.mxbaking.di.DaggerStudyTabComponent
import com.talrira.mxbaking.module.StudyTabModule
import com.talrira.mxbaking.mvp.presenter.StudyTabPresenter
import com.talrira.mxbaking.mvp.ui.binder.SingleCourseListBinder

/**
 * 已购自学课列表
 */
class PurchasedSingleCourseFragment : BaseSmartListFragment<StudyTabPresenter, SingleCourseInfo>(), StudyTabView {

    /** 分页加载器（分页状态 + 底部条 + 去重），单课程/系统课各持一个 */
    private val pager: PurchasedPager by lazy {
        // Created lazily on first access, so multiTypeAdapter and pageSize are read at that point
        // rather than while the fragment is being constructed.
        PurchasedPager(
            fragment = this,
            adapter = multiTypeAdapter,
            pageSize = this.pageSize,
            // 自学课以 course_id 去重
            idOf = { (it as? SingleCourseInfo)?.course_id },
            // 未登录时不发请求
            fetch = { if (User.isLogin()) fetchDataWithCusPresenter(it) }
        )
    }

    override fun assembleCardListWithData(list: List<SingleCourseInfo>) {
        // Cards whose course_id is already in cardList, or repeated within the batch, are dropped
        // before appending.
        cardList.addAll(pager.filterNewItems(list))
    }

    override fun customErrorMask(errorMaskView: CustomErrorMaskView?) {
        errorMaskView?.setEmptyText("暂无已购自学课")
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // 未登录不请求
        if (!User.isLogin()) return
        mPresenter?.getSingleCourseInfo(offset, pageSize) { isRefresh, result ->
            pager.onDataReceived(isRefresh, result)
            // By this point the footer is out of cardList and the loading lock is released;
            // onRequestComplete then decides whether the footer comes back and whether another
            // page is fetched at once.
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
        // The footer binder must be registered so the RetryState entry that the pager adds to
        // cardList has a view type.
        pager.registerFooterBinder()
        multiTypeAdapter.register(SingleCourseInfo::class.java,
            SingleCourseListBinder()
        )
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerStudyTabComponent.builder()
            .appComponent(appComponent)
            .studyTabModule(StudyTabModule(this))
            .build()
            .injectSingleCourse(this)
    }

    companion object {
        fun create(): PurchasedSingleCourseFragment = PurchasedSingleCourseFragment()
    }
}
