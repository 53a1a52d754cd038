/*
 * IView plus a nullable ChatSettingFragment property, so callers must handle a null fragment.
 */
package com.talrira.mxbaking.contract

import com.jess.arms.mvp.IView
import com.talrira.mxbaking.mvp.ui.fragment.ChatSettingFragment

interface ChatSettingView : IView {
    val fragment: ChatSettingFragment?
}
