package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.mxbaking.contract.ClassTabDataSource as ClassTabModel
import com.talrira.mxbaking.contract.ClassTabView

/**
 * Adds nothing beyond MxBasePresenter.
 */
class ClassTabPresenter(model: ClassTabModel, rootView: ClassTabView) : MxBasePresenter<ClassTabModel, ClassTabView>(model, rootView)
