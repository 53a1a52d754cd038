/*
 * Holds a GroupBlockTimeSettingView and gives it back through getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.GroupBlockTimeSettingView

class ActivityModule(private val view: GroupBlockTimeSettingView) {
    fun getView(): GroupBlockTimeSettingView = view
}
