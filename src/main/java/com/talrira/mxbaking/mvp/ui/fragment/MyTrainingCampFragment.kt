/*
 * Lists the user's training camps. initParam reads an int "type" from the arguments, and
 * fetchDataWithCusPresenter passes it to the Dagger-injected presenter. The list that comes back
 * goes to processDataList, and assembleCardListWithData wraps each CampInfo in a CampItemInfo
 * together with the isPurchased() flag. The class is open, so a subclass can override isPurchased
 * to change that flag for every item it shows.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonres.view.errormask.CustomErrorMaskView
import com.talrira.commonservice.entity.CampInfo
import com.talrira.mxbaking.R
import com.talrira.mxbaking.contract.MyTrainingCampView
import com.talrira.mxbaking.di.DaggerMyTrainingCampComponent
import com.talrira.mxbaking.module.MyTrainingCampModule
import com.talrira.mxbaking.mvp.presenter.MyTrainingCampPresenter
import com.talrira.mxbaking.mvp.ui.binder.CampItemInfo
import com.talrira.mxbaking.mvp.ui.binder.CampItemInfoViewBinder

open class MyTrainingCampFragment: BaseSmartListFragment<MyTrainingCampPresenter, CampInfo>(), MyTrainingCampView {

    private var mType: Int = 0

    companion object {
        fun newInstance(bundle: Bundle?) : MyTrainingCampFragment{
            val fragment = MyTrainingCampFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerMyTrainingCampComponent
            .builder()
            .appComponent(appComponent)
            .module(MyTrainingCampModule(this))
            .build()
            .inject(this)
    }

    override fun initParam() {
        super.initParam()
        // A missing bundle or missing key both give type 0.
        mType = arguments?.getInt("type") ?: 0
    }

    override fun customErrorMask(errorMaskView: CustomErrorMaskView?) {
        errorMaskView?.setEmptyTextId(R.string.tip_mx85)
    }

    override fun assembleCardListWithData(list: List<CampInfo>) {
        list.forEach {
            // isPurchased() is evaluated once per item, so every card in one load carries the same
            // flag unless an override varies it.
            cardList.add(CampItemInfo(it, isPurchased()))
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        fixRecyclerTopPadding(0f, 10f, 0f, 40f)
    }

    override fun fetchDataWithCusPresenter(requestType: HttpRequestType?) {
        // If mPresenter is null, no request is made and processDataList is never called.
        mPresenter?.getMyTrainingCampList(mType) { error, list ->
            processDataList(requestType, error, list?.toMutableList())
        }
    }

    override fun registMultiType() {
        super.registMultiType()
        // The binder gets this fragment as its argument.
        multiTypeAdapter.register(CampItemInfo::class.java, CampItemInfoViewBinder(this))
    }

    /**
     * Returns true here, marking every camp card as purchased.
     */
    open fun isPurchased() : Boolean {
        return true
    }

}
