/*
 * Presenter for the class tab that adds nothing of its own; it only wires the model and view into
 * MxBasePresenter.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.mxbaking.contract.ClassTabDataSource
import com.talrira.mxbaking.contract.ClassTabView

class ClassTabPresenter(model: ClassTabDataSource, rootView: ClassTabView) : MxBasePresenter<ClassTabDataSource, ClassTabView>(model, rootView)
