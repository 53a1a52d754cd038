package com.talrira.mxbaking.mvp.presenter

import t6.HomeworkView
import t6.MyHomeworkModel

/**
 * Adds nothing of its own; all behaviour comes from PostPresenter.
 */
class MyHomeworkPresenter(model: MyHomeworkModel, rootView: HomeworkView) : PostPresenter(model, rootView)
