package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.mxbaking.contract.CommonWordsManageDataSource as CommonWordsManageModel
import com.talrira.mxbaking.contract.CommonWordsManageView

/**
 *
 * 常用语管理界面的Presenter
 *
 */
class CommonWordsManagePresenter(model: CommonWordsManageModel, rootView: CommonWordsManageView) :
        MxBasePresenter<CommonWordsManageModel, CommonWordsManageView>(model, rootView) {

}
