/*
 * Shows the full training-camp list by reusing MyTrainingCampFragment and changing its request,
 * empty text, item binder and header. Pages of six come from getAllTrainingCampList at the
 * inherited offset, and the callback passes each page to processDataList. initParam must run
 * before initView. It reads "extra_from" and "extra_id". A missing id stops setup with an error
 * toast, and a "TabIndicator" origin hides the title bar.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.view.View

import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.view.errormask.CustomErrorMaskView
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.binder.CampItemInfo
import com.talrira.mxbaking.mvp.ui.binder.HomeSystemCourseItemInfoBinder

class HomeSystemCourseFragment : MyTrainingCampFragment() {
    companion object

    private var pageFrom: String? = null
    /**
     * -1 means "extra_id" was absent or no arguments bundle was set.
     */
    private var categoryId: Long = -1

    override fun customErrorMask(errorMaskView: CustomErrorMaskView?) {
        errorMaskView?.setEmptyTextId(R.string.no_train_camp_home_desc)
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        mPresenter?.getAllTrainingCampList(offset, 6) { isLoadMore, t ->
            processDataList(requestType, isLoadMore, t?.toMutableList())
        }
    }

    override fun initParam() {
        super.initParam()
        pageFrom = arguments?.getString("extra_from")
        categoryId = arguments?.getLong("extra_id", -1) ?: -1
    }

    override fun initView(view: View) {
        // Returning here skips super.initView, so the inherited list setup never runs.
        if (categoryId == -1L) {
            ToastUtils.showErrorById(R.string.error_param)
            return
        }
        super.initView(view)
        if (pageFrom == "TabIndicator") {
            mTitleBar?.visibility = View.GONE
        }
        fixRecyclerTopPadding(top = 14f, bottom = 30f)
    }

    override fun registMultiType() {
        super.registMultiType()
        multiTypeAdapter.register(CampItemInfo::class.java,HomeSystemCourseItemInfoBinder(this))
    }

    override fun isPurchased(): Boolean = false
}
