package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import t6.CommonWordsManageModel
import t6.CommonWordsManageView

/**
 *
 * 常用语管理界面的Presenter
 *
 */
class CommonWordsManagePresenter(model: CommonWordsManageModel, rootView: CommonWordsManageView) :
        MxBasePresenter<CommonWordsManageModel, CommonWordsManageView>(model, rootView) {

}
