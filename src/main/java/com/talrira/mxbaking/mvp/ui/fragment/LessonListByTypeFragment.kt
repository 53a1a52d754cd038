/*
 * Lists the lessons of the one category named by the "extra_id" argument, as a
 * BaseSmartListFragment of Lesson items. fetchDataWithCusPresenter asks the presenter for VIP
 * lessons using categoryId with the inherited offset and pageSize, and the callback forwards each
 * page to processDataList. assembleCardListWithData appends lessons to cardList unchanged.
 * initParam must set categoryId before initView runs, because a missing id stops initView with an
 * error toast. Lessons and card dividers each get their own binder.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.view.View

import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonres.multitype.CardDividerItemInfoViewBinder
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.entity.Lesson
import com.talrira.mxbaking.R
import com.talrira.mxbaking.contract.LessonListByTypeView
import com.talrira.mxbaking.di.DaggerLessonListByTypeComponent
import com.talrira.mxbaking.module.LessonListByTypeModule
import com.talrira.mxbaking.mvp.presenter.LessonListByTypePresenter
import com.talrira.mxbaking.mvp.ui.binder.LessonListByTypeItemInfoViewBinder

/**
 * 按一级分类获取所有课
 */
class LessonListByTypeFragment : BaseSmartListFragment<LessonListByTypePresenter, Lesson>(), LessonListByTypeView {
    companion object {
        private const val TAG = "LessonListByTypeFragment"
    }
    private var categoryId:Long = -1L
    private val contentViewId:Int = R.layout.fragment_lesson_list_by_type

    /**
     * Adds the lessons as they are, with no dividers or grouping in between.
     */
    override fun assembleCardListWithData(list: List<Lesson>) {
        cardList.addAll(list)
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        mPresenter?.getVipLessonList(categoryId,offset,pageSize,
            { isLoadMore: Boolean, t: List<Lesson>? ->
                processDataList(requestType, isLoadMore, t as MutableList<Lesson>?)
            })

    }

    override fun getContentViewId(): Int = contentViewId

    override fun initParam() {
        super.initParam()
        // Falls back to -1 both when the key is absent and when arguments is null.
        categoryId = arguments?.getLong("extra_id", -1)?: -1
    }

    override fun initView(view: View) {
        // Returning before super.initView leaves the inherited list unset, so no request is made.
        if(categoryId == -1L) {
            ToastUtils.showErrorById(R.string.error_param)
            return;
        }
        super.initView(view)
        fixRecyclerTopPadding(top = 5f, bottom = 30f)
    }

    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter.register(Lesson::class.java,LessonListByTypeItemInfoViewBinder())
        multiTypeAdapter.register(CardDividerItemInfo::class.java,CardDividerItemInfoViewBinder())
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerLessonListByTypeComponent
            .builder()
            .appComponent(appComponent)
            .module(LessonListByTypeModule(this))
            .build()
            .inject(this);
    }
}
