/*
 * Uses BasePresenter's no-argument constructor, so it is given no model or view.
 */
package com.talrira.mxbaking.mvp.presenter

import com.jess.arms.mvp.BasePresenter
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView

/**
 * 上传列表
 */
class MaterialUploadListPresenter : BasePresenter<IModel, IView>() {
    override fun onDestroy() {
        super.onDestroy()
    }
}
