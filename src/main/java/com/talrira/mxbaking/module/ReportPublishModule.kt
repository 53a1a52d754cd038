/*
 * Holds a ReportPublishView from construction and returns that same instance from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.ReportPublishView

class ReportPublishModule(private val view: ReportPublishView) {
    fun getView(): ReportPublishView = view
}
