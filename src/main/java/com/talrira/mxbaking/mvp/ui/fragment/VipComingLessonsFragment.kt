/*
 * Shows upcoming VIP lessons in a list with sticky headers, built on the shared smart-list
 * fragment base. fetchDataWithCusPresenter asks the presenter for lessons and hands the outcome to
 * the base class's processDataList. Each assembled batch is the lessons followed by one footer
 * card, after which the sticky headers are invalidated. The decoration reads the same
 * VipLessonTimetableAdapter that holds cardList.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonres.view.sticky.StickyRecyclerHeadersDecoration
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonservice.entity.ScheduleLesson
import com.talrira.mxbaking.contract.VipComingLessonsView
import com.talrira.mxbaking.di.DaggerVipComingLessonsComponent
import com.talrira.mxbaking.module.VipComingLessonsModule
import com.talrira.mxbaking.mvp.presenter.VipComingLessonsPresenter
import com.talrira.mxbaking.mvp.ui.adapter.VipLessonTimetableAdapter
import com.talrira.mxbaking.mvp.ui.binder.ScheduleLessonBinder
import com.talrira.mxbaking.mvp.ui.binder.ScheduleLessonFooter
import com.talrira.mxbaking.mvp.ui.binder.ScheduleLessonFooterBinder

class VipComingLessonsFragment : BaseSmartListFragment<VipComingLessonsPresenter, ScheduleLesson>(),
        VipComingLessonsView {

    /**
     * Null until initItemDecoration runs, so an invalidate before then is skipped.
     */
    private var decortion: StickyRecyclerHeadersDecoration? = null

    /**
     * Appends to cardList rather than replacing it. An empty list still gets a footer, whose
     * sessionId comes from longOrDefault on null.
     */
    override fun assembleCardListWithData(list: List<ScheduleLesson>) {
        cardList.addAll(list)
        // The footer carries the session id of the last lesson in the page
        cardList.add(ScheduleLessonFooter().apply { sessionId = list.lastOrNull()?.sessionId.longOrDefault() })
    }

    override fun afterAssembleCardListNotify(isLoadMore: Boolean) {
        // Runs after both refresh and load more, so headers are rebuilt after any change to
        // cardList.
        decortion?.invalidateHeaders()
    }

    override fun initParam() {
        super.initParam()
        // Must stay a VipLessonTimetableAdapter, because initItemDecoration casts multiTypeAdapter
        // to this type.
        multiTypeAdapter = VipLessonTimetableAdapter(cardList)
    }

    override fun initView(view: View) {
        super.initView(view)
        enableSmartLoadMore(false)
        fixRecyclerTopPadding(0f, 0f, 0f, 0f)
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // The callback gives a success flag and a possibly null list, passed on with the original
        // requestType.
        mPresenter?.getVipComingLessons { isSuccess: Boolean, list: List<ScheduleLesson>? ->
            processDataList(requestType, isSuccess, list)
        }
    }

    override fun initItemDecoration(): RecyclerView.ItemDecoration? {
        decortion = StickyRecyclerHeadersDecoration(multiTypeAdapter as VipLessonTimetableAdapter)
        return decortion
    }

    override fun registMultiType() {
        super.registMultiType()
        // The second binder renders the trailing footer that assembleCardListWithData adds.
        multiTypeAdapter.register(ScheduleLesson::class.java, ScheduleLessonBinder())
        multiTypeAdapter.register(ScheduleLessonFooter::class.java, ScheduleLessonFooterBinder())
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerVipComingLessonsComponent
                .builder()
                .appComponent(appComponent)
                .vipComingLessonsModule(VipComingLessonsModule(this))
                .build()
                .inject(this)
    }


    companion object {
        fun newInstance(bundle: Bundle?): VipComingLessonsFragment {
            // A null bundle leaves arguments unset.
            return VipComingLessonsFragment().apply { arguments = bundle }
        }
    }
}
