/*
 * Shows a paged list of ScheduleLesson items with sticky section headers. initParam replaces the
 * base adapter with a VipLessonTimetableAdapter over cardList, and initItemDecoration casts to
 * that type to build the sticky header decoration, so the replacement must happen first.
 * fetchDataWithCusPresenter asks the presenter for one page at offset and pageSize and hands the
 * result to processDataList; assembled items are appended to cardList and headers are recalculated
 * after each notify.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonres.view.sticky.StickyRecyclerHeadersDecoration
import com.talrira.commonservice.entity.ScheduleLesson
import com.talrira.mxbaking.contract.VipPreLessonsView
import com.talrira.mxbaking.di.DaggerVipPreLessonsComponent
import com.talrira.mxbaking.module.VipPreLessonsModule
import com.talrira.mxbaking.mvp.presenter.VipPreLessonsPresenter
import com.talrira.mxbaking.mvp.ui.adapter.VipLessonTimetableAdapter
import com.talrira.mxbaking.mvp.ui.binder.ScheduleLessonBinder

/**
 * 会员预约列表
 */

class VipPreLessonsFragment : BaseSmartListFragment<VipPreLessonsPresenter, ScheduleLesson>(), VipPreLessonsView {

    /**
     * Kept so headers can be invalidated after new data; null until initItemDecoration runs.
     */
    private var decortion: StickyRecyclerHeadersDecoration? = null

    companion object {
        fun newInstance(bundle: Bundle?): VipPreLessonsFragment {
            return VipPreLessonsFragment().apply { arguments = bundle }
        }
    }

    override fun registMultiType() {
        super.registMultiType()
        // Binds ScheduleLesson rows to ScheduleLessonBinder on whatever adapter multiTypeAdapter
        // holds at call time.
        multiTypeAdapter.register(ScheduleLesson::class.java, ScheduleLessonBinder())
    }

    override fun initParam() {
        super.initParam()
        multiTypeAdapter = VipLessonTimetableAdapter(cardList)
    }

    override fun initView(view: View) {
        super.initView(view)
        // Only the bottom gets extra padding, 23; the other three sides get 0.
        fixRecyclerTopPadding(0f, 0f, 0f, 23f)
    }

    override fun initItemDecoration(): RecyclerView.ItemDecoration? {
        // The cast throws ClassCastException if multiTypeAdapter is not the
        // VipLessonTimetableAdapter assigned in initParam.
        decortion = StickyRecyclerHeadersDecoration(multiTypeAdapter as VipLessonTimetableAdapter)
        return decortion
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerVipPreLessonsComponent.builder()
                .appComponent(appComponent)
                .vipPreLessonsModule(VipPreLessonsModule(this))
                .build()
                .inject(this)
    }

    override fun assembleCardListWithData(list: List<ScheduleLesson>) {
        // Appends each page to the end of cardList; nothing is cleared here.
        cardList.addAll(list)
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // If mPresenter is null no request is made and processDataList is never called.
        mPresenter?.getVipPreLessons(offset, pageSize) { success, data ->
            processDataList(requestType, success, data)
        }
    }


    override fun afterAssembleCardListNotify(isLoadMore: Boolean) {
        // Runs after every load, refresh or load-more alike, so the sticky headers are rebuilt for
        // the new list.
        decortion?.invalidateHeaders()
    }
}
