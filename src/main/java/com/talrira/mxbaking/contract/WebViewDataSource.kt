/*
 * Data-source contract whose single added member supplies an MxJockeyInfo value.
 */
package com.talrira.mxbaking.contract

import com.jess.arms.mvp.IModel
import com.talrira.mxbaking.mvp.model.entity.MxJockeyInfo

interface WebViewDataSource : IModel {
    fun getJockeyInfo(): MxJockeyInfo
}
