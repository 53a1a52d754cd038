/*
 * Reacts to permission results by showing a warning toast from a string resource. Denials where
 * the user chose never to be asked again get their own message.
 */
package com.talrira.commonsdk.utils

import com.jess.arms.utils.PermissionUtil
import com.talrira.commonsdk.R

/**
 * 权限申请反馈，使用 Toast 直接提示用户。
 *
 * 可通过构造函数自定义文案，若资源 id 为 0 则不展示相应提示。
 */
open class PermissionToastCallback @JvmOverloads constructor(
    private val failureRes: Int = R.string.permission_apply_fail,
    private val neverRes: Int = R.string.permission_apply_fail_always
) : PermissionUtil.RequestPermission {

    override fun onRequestPermissionSuccess() {}

    override fun onRequestPermissionFailureWithAskNeverAgain(permissions: MutableList<String>) {
        // A zero or negative id suppresses the toast, for both this and the plain failure case.
        if (neverRes > 0) {
            ToastUtils.showWarningById(neverRes)
        }
    }

    override fun onRequestPermissionFailure(permissions: MutableList<String>) {
        if (failureRes > 0) {
            ToastUtils.showWarningById(failureRes)
        }
    }
}
