/*
 * Shows a two-column grid of lessons under a visible title bar. Subclasses supply the title, a tag
 * id and a limit-free flag, which are sent with each paged request to getVipLessonList. Results
 * flow through the base class's processDataList into cardList.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.binder.SmartBlankErrorMaskCard
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonres.view.decoration.DividerGridItemDecoration
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonservice.entity.Lesson
import com.talrira.mxbaking.contract.LimitFreeLessonsView
import com.talrira.mxbaking.di.DaggerCommonLessonsComponent
import com.talrira.mxbaking.module.LimitFreeLessonsModule
import com.talrira.mxbaking.mvp.presenter.CommonLessonsPresenter
import com.talrira.mxbaking.mvp.ui.binder.LessonItemInfoViewBinder

abstract class CommonLessonsFragment : BaseSmartListFragment<CommonLessonsPresenter, Lesson>(), LimitFreeLessonsView {

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerCommonLessonsComponent.builder().apply {
            appComponent(appComponent)
            module(LimitFreeLessonsModule(this@CommonLessonsFragment))
        }.build().inject(this)
        injectFragment()
    }

    override fun initView(view: View) {
        super.initView(view)
        mTitleBar?.visibility = View.VISIBLE
        mTitleBar?.middleTextView?.text = getTitle()
        fixRecyclerTopPadding(17f, 10f, 17f, 40f)


        recyclerView.layoutManager = GridLayoutManager(context, 2).apply {
            // Blank/error cards span the full row
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // getOrNull gives span 1 for a position outside cardList instead of throwing.
                    return if (cardList.getOrNull(position) is SmartBlankErrorMaskCard)
                        2 else 1
                }
            }
        }
        recyclerView.addItemDecoration(DividerGridItemDecoration(dpToPx(10), 2))
    }

    override fun registMultiType() {
        super.registMultiType()
        // Registers LessonItemInfoViewBinder under Any after the base class's registrations.
        multiTypeAdapter.register(Any::class.java, LessonItemInfoViewBinder())
    }

    override fun assembleCardListWithData(list: List<Lesson>) {
        cardList.addAll(list)
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // offset and pageSize come from the base list fragment, and the filters come from the
        // abstract hooks below, so one presenter call serves every subclass.
        mPresenter?.getVipLessonList(offset, pageSize, isLimitFree(), getTagId()) { result, data ->
            processDataList(requestType, result, data)
        }
    }

    /**
     * Tag id sent as the last filter of each lesson request.
     */
    abstract fun getTagId(): Long

    /**
     * Flag sent to the presenter as an Int, not a Boolean.
     */
    abstract fun isLimitFree(): Int

    abstract fun getTitle(): String
}
