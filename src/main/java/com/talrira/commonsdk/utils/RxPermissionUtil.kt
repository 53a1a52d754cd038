/*
 * Requests Android runtime permissions through RxPermissions, asks only for those not yet granted,
 * and reports the outcome to a PermissionUtil.RequestPermission callback. The storage,
 * storage-and-camera and audio helpers all go through requestPermissions. The lifecycle variants
 * wrap a block in a PermissionToastCallback that runs it on success. On a permanent denial that
 * wrapper shows a settings-guide dialog tied to the LifecycleOwner, or falls back to
 * PermissionToastCallback's own handling when there is no owner. showPermissionDialog builds that
 * dialog from permission labels and an app name.
 */
package com.talrira.commonsdk.utils

import android.Manifest
import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.StringUtils
import com.jess.arms.utils.PermissionUtil
import com.talrira.commonsdk.R
import com.talrira.commonsdk.base.AppConfig
import com.talrira.commonsdk.extend.booleanOrDefault
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.orhanobut.logger.Logger
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

// Human-readable label of a permission, shown in the permission dialog
private fun permissionLabel(p: String): String {
    // Any permission not listed here gets the generic label from the else branch.
    return when (p) {
        Manifest.permission.CAMERA -> "相机"
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE -> "存储"
        Manifest.permission.RECORD_AUDIO -> "录音"
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION -> "定位"
        Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_PHONE_NUMBERS -> "手机信息"
        Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS -> "通讯录"
        Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG -> "通话记录"
        Manifest.permission.BODY_SENSORS -> "身体传感"
        Manifest.permission.SEND_SMS -> "发送短信"
        Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS -> "接受短信"
        Manifest.permission.RECEIVE_MMS -> "短信监控"
        "android.permission.RECEIVE_WAP_PUSH" -> "推送消息"
        Manifest.permission.CALL_PHONE -> "拨打电话"
        "android.permission.ANSWER_PHONE_CALLS" -> "接听电话"
        Manifest.permission.USE_SIP -> "网络通话"
        Manifest.permission.PROCESS_OUTGOING_CALLS -> "拨打电话"
        Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR -> "日历"
        "com.android.voicemail.permission.ADD_VOICEMAIL" -> "语音邮件"
        else -> "必要权限"
    }
}

private fun joinPermissionLabels(permissions: List<String>): String {
    val sb = StringBuilder()
    permissions.forEach { p ->
        sb.append("“${permissionLabel(p)}”，")
    }
    // Cuts off the final full-width comma, so [CAMERA, RECORD_AUDIO] becomes “相机”，“录音”. The list
    // must be non-empty: with no items, sb.length - 1 is -1 and substring throws.
    return sb.toString().substring(0, sb.length - 1)
}

/**
 * Generates a one-argument overload for Java with a null callback. The request still runs, but
 * every callback?. call is then skipped.
 */
@JvmOverloads
fun requestStoragePermission(rxPermissions: RxPermissions, callback: PermissionUtil.RequestPermission? = null): Disposable? {
    return requestPermissions(
        callback,
        rxPermissions,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
}

fun RxPermissions.requestWithLifecycle(owner: LifecycleOwner?, block: () -> Unit): Disposable? {
    // Asks for storage only. block runs once storage write access is granted, immediately if it
    // already is.
    return requestStoragePermission(this, ownerPermissionCallback(owner, block))
}

private fun ownerPermissionCallback(owner: LifecycleOwner?, block: () -> Unit): PermissionUtil.RequestPermission {
    // Only a permanent denial is intercepted here. A denial that can be asked again goes to
    // PermissionToastCallback's own onRequestPermissionFailure.
    val wrapped = object : PermissionToastCallback() {
        override fun onRequestPermissionSuccess() {
            block()
        }

        override fun onRequestPermissionFailureWithAskNeverAgain(permissions: MutableList<String>) {
            if (owner != null) {
                owner.showPermissionDialog(permissions)
            } else {
                super.onRequestPermissionFailureWithAskNeverAgain(permissions)
            }
        }
    }
    // The callback chain holds wrapped directly.
    return wrapped
}

@JvmOverloads
fun requestStorageAndCamera(rxPermissions: RxPermissions, callback: PermissionUtil.RequestPermission? = null): Disposable? {
    return requestPermissions(
        callback,
        rxPermissions,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
}

/**
 * Unlike requestWithLifecycle, this returns nothing, so the caller cannot dispose the pending
 * request.
 */
fun RxPermissions.requestStorageAndCameraWithLifecycle(owner: LifecycleOwner?, block: () -> Unit) {
    val wrapped = object : PermissionToastCallback() {
        override fun onRequestPermissionSuccess() {
            block()
        }

        override fun onRequestPermissionFailureWithAskNeverAgain(permissions: MutableList<String>) {
            if (owner != null) {
                owner.showPermissionDialog(permissions)
            } else {
                super.onRequestPermissionFailureWithAskNeverAgain(permissions)
            }
        }
    }
    requestStorageAndCamera(this, wrapped)
}

/**
 * Requests only the permissions not yet granted. Exactly one of onRequestPermissionSuccess (all granted),
 * onRequestPermissionFailure (some denied but can be asked again) or
 * onRequestPermissionFailureWithAskNeverAgain (some denied permanently) is invoked per result batch.
 */
fun requestPermissions(
    callback: PermissionUtil.RequestPermission?,
    rxPermissions: RxPermissions,
    vararg permissions: String
): Disposable? {
    // With no permissions there is nothing to ask, and no callback fires at all.
    if (permissions.isEmpty()) {
        return null
    }

    // onSubscribe runs synchronously inside subscribe, so this is set before the function returns.
    // It stays null when everything is already granted.
    var result: Disposable? = null

    val unaccredited = mutableListOf<String>()
    permissions.forEach {
        if (!rxPermissions.isGranted(it)) {
            unaccredited.add(it)
        }
    }

    // If every permission is already granted, success fires synchronously and no system prompt
    // appears.
    if (unaccredited.isEmpty()) {
        callback?.onRequestPermissionSuccess()
    } else {
        // requestEach emits one Permission per requested name. buffer gathers them into a list, so
        // onNext judges the batch as a whole.
        rxPermissions
            .requestEach(*unaccredited.toTypedArray())
            .buffer(permissions.size)  //会对每个申请的权限返回一次状态
            .subscribe(object : ErrorHandleSubscriber<List<Permission>>(AppConfig.getErrorHandler()) {
                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                    // Returning this Disposable lets the caller cancel the pending request.
                    result = d
                }

                override fun onNext(info: List<Permission>) {
                    // failure counts every denial, and denied counts only those the system would
                    // still prompt for. The difference is the number of permanent denials.
                    var failure = 0
                    var denied = 0

                    val reject = mutableListOf<String>()
                    val forbid = mutableListOf<String>()
                    info.forEach { item ->
                        if (!item.granted) {
                            failure++
                            if (item.shouldShowRequestPermissionRationale) {
                                denied++
                                reject.add(item.name)
                            } else {
                                forbid.add(item.name)
                            }
                        }
                    }

                    // Re-askable denials take priority. If camera is denied once and storage
                    // permanently, only onRequestPermissionFailure fires, with [CAMERA], and the
                    // storage denial is not reported.
                    if (denied > 0) {
                        Logger.t("RxPermissionUtil").d("Request permissions failure")
                        callback?.onRequestPermissionFailure(reject)
                    } else if (failure > 0) {
                        Logger.t("RxPermissionUtil").d("Request permissions failure with ask never again")
                        callback?.onRequestPermissionFailureWithAskNeverAgain(forbid)
                    } else {
                        Logger.t("RxPermissionUtil").d("Request permissions success")
                        callback?.onRequestPermissionSuccess()
                    }
                }
            })
    }
    return result
}

@JvmOverloads
fun LifecycleOwner.showPermissionDialog(
    permissions: List<String>,
    leftBtnTextRes: Int = R.string.permission_apply_btn_left,
    rightBtnTextRes: Int = R.string.permission_apply_btn_right,
    leftBtnCb: (() -> Unit)? = null,
    rightBtnCb: (() -> Unit)? = null
): MaterialDialog? {
    // Only an Activity or a Fragment can supply a Context. Any other owner, or a Fragment not
    // attached, gets no dialog and a null result.
    val context = (if (this is Activity) {
        this
    } else if (this is Fragment) {
        context
    } else {
        null
    }) ?: return null

    val dialog = com.afollestad.materialdialogs.MaterialDialog(context, ModalDialog).apply {
        cancelOnTouchOutside(false)
        customView(R.layout.permissions_apply_dialog, noVerticalPadding = true)
        // Caps the width at 291dp, converted to pixels.
        maxWidth(null, 291.dpToPx())
        cornerRadius(12f)
        // Binding the dialog to the owner's lifecycle dismisses it when the owner is destroyed.
        lifecycleOwner(this@showPermissionDialog)
        show()
    }

    // findViewById returns null for a missing id, so the nullable types keep a layout without
    // these ids from crashing.
    val contentView: TextView? =
        dialog.getCustomView().findViewById<TextView>(R.id.tv_content)
    val leftButton: TextView? =
        dialog.getCustomView().findViewById<TextView>(R.id.left_button)
    val rightButton: TextView? =
        dialog.getCustomView().findViewById<TextView>(R.id.right_button)

    // Uses DIR_NAME unless it is blank. Otherwise the name is chosen by the owner class's package
    // prefix, with a generic phrase when no prefix matches.
    val appName = FileOperateUtils.DIR_NAME.takeIf { !it.isNullOrBlank() }
        ?: this.javaClass.canonicalName.let {
            when {
                it?.startsWith("com.talrira.mixionglib").booleanOrDefault() -> "星河Common库"
                it?.startsWith("com.talrira.video").booleanOrDefault() -> "星河"
                it?.startsWith("com.talrira.mxbaking").booleanOrDefault() -> "晨光"
                else -> "该应用"
            }
        }

    contentView?.text = StringUtils.getString(
        R.string.permission_apply_content_format,
        appName,
        joinPermissionLabels(permissions)
    )
    // An id of 0 or less keeps the button text defined in the layout.
    if (leftBtnTextRes > 0) {
        leftButton?.setText(leftBtnTextRes)
    }
    if (rightBtnTextRes > 0) {
        rightButton?.setText(rightBtnTextRes)
    }

    // The callback runs before the dialog is dismissed.
    leftButton?.setOnThrottleClickListener {
        leftBtnCb?.invoke()
        dialog.dismiss()
    }
    rightButton?.setOnThrottleClickListener {
        // With no rightBtnCb, ?: opens the app's system settings page, where permanently denied
        // permissions can be granted. With a callback, invoke returns Unit, not null, so only the
        // callback runs.
        rightBtnCb?.invoke() ?: PermissionUtils.launchAppDetailsSettings()
        dialog.dismiss()
    }

    return dialog
}

/**
 * This is requestWithLifecycle with no owner, so a permanent denial is left to
 * PermissionToastCallback.
 */
fun RxPermissions.requestWithCallback(block: () -> Unit): Disposable? {
    return requestWithLifecycle(null, block)
}

/**
 * 录音权限，永久拒绝时与 requestWithLifecycle 一样弹出设置引导。
 */
fun RxPermissions.requestAudioWithLifecycle(owner: LifecycleOwner?, block: () -> Unit): Disposable? {
    // Asks for RECORD_AUDIO only. block runs at once if it is already granted.
    return requestPermissions(ownerPermissionCallback(owner, block), this, Manifest.permission.RECORD_AUDIO)
}

/**
 * The same calls, for callers that name RxPermissionUtil.
 */
object RxPermissionUtil {
    /**
     * Each method takes the RxPermissions instance as its first argument in place of the extension
     * receiver.
     */
    @JvmStatic
    fun requestWithLifecycle(rxPermissions: RxPermissions, owner: LifecycleOwner?, block: () -> Unit): Disposable? =
        rxPermissions.requestWithLifecycle(owner, block)

    @JvmStatic
    fun requestStorageAndCameraWithLifecycle(rxPermissions: RxPermissions, owner: LifecycleOwner?, block: () -> Unit) =
        rxPermissions.requestStorageAndCameraWithLifecycle(owner, block)

    @JvmStatic
    fun requestAudioWithLifecycle(rxPermissions: RxPermissions, owner: LifecycleOwner?, block: () -> Unit): Disposable? =
        rxPermissions.requestAudioWithLifecycle(owner, block)
}
