package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.mxbaking.contract.CommonWordsManageDataSource
import com.talrira.mxbaking.contract.CommonWordsManageView

/**
 *
 * 常用语管理界面的Presenter
 *
 */
class CommonWordsManagePresenter(model: CommonWordsManageDataSource, rootView: CommonWordsManageView) :
        MxBasePresenter<CommonWordsManageDataSource, CommonWordsManageView>(model, rootView) {

}
