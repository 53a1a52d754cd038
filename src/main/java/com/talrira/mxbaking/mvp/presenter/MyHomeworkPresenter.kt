package com.talrira.mxbaking.mvp.presenter

import com.talrira.mxbaking.contract.MyHomeworkView as HomeworkView
import com.talrira.mxbaking.contract.MyHomeworkDataSource as MyHomeworkModel

/**
 * Adds nothing of its own; all behaviour comes from PostPresenter.
 */
class MyHomeworkPresenter(model: MyHomeworkModel, rootView: HomeworkView) : PostPresenter(model, rootView)
