package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.mxbaking.contract.ClassGroupSelectDataSource as ClassGroupSelectModel
import com.talrira.mxbaking.contract.ClassGroupSelectView

/**
 * Adds nothing to the base presenter; all behaviour is inherited.
 */
class ClassGroupSelectPresenter(model: ClassGroupSelectModel, rootView: ClassGroupSelectView) : MxBasePresenter<ClassGroupSelectModel, ClassGroupSelectView>(model, rootView)
