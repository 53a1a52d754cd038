/*
 * Stores the GroupReportView passed in and returns it unchanged from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.GroupReportView

class GroupReportModule(private val view: GroupReportView) {
    fun getView(): GroupReportView = view
}
