/*
 * A view contract that can show and dismiss an operation loading dialog.
 */
package com.talrira.commonservice.share

import com.jess.arms.mvp.IView

interface ShareLoadingView : IView {
    fun showOperateLoadingDialog()
    fun dismissOperateLoadingDialog()
}
