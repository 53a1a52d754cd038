package com.talrira.mxbaking.mvp.presenter

import com.jess.arms.mvp.BasePresenter

/**
 * 上传列表
 */
class MaterialUploadListPresenter : BasePresenter<Any, Any>() {
    /**
     * This presenter has no model or view, so the base class has no state to release beyond its
     * defaults.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
