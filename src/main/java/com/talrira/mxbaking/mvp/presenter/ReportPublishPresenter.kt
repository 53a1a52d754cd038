/*
 * Extends PostPresenter and overrides initArguments, which reads post_id from the bundle before
 * handing the same bundle to the base implementation.
 */
package com.talrira.mxbaking.mvp.presenter

import android.os.Bundle
import com.talrira.mxbaking.contract.ReportPublishDataSource
import com.talrira.mxbaking.contract.ReportPublishView

class ReportPublishPresenter(model: ReportPublishDataSource, rootView: ReportPublishView) : PostPresenter(model, rootView) {
    override fun initArguments(bundle: Bundle?) {
        var postId = bundle?.getLong("post_id")

        super.initArguments(bundle)
    }
}
