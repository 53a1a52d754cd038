/*
 * Presenter for class group selection that adds no behaviour of its own; all of its work comes
 * from MxBasePresenter with the given model and view.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.mxbaking.contract.ClassGroupSelectDataSource
import com.talrira.mxbaking.contract.ClassGroupSelectView

class ClassGroupSelectPresenter(model: ClassGroupSelectDataSource, rootView: ClassGroupSelectView) : MxBasePresenter<ClassGroupSelectDataSource, ClassGroupSelectView>(model, rootView)
