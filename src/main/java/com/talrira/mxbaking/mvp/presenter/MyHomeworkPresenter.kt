/*
 * Binds MyHomeworkDataSource and MyHomeworkView to PostPresenter without adding or overriding any
 * behaviour.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.mxbaking.contract.MyHomeworkView
import com.talrira.mxbaking.contract.MyHomeworkDataSource

class MyHomeworkPresenter(model: MyHomeworkDataSource, rootView: MyHomeworkView) : PostPresenter(model, rootView)
