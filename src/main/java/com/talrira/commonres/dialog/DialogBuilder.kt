/*
 * Builds loading dialogs in three layouts that share one setup. Each inflates its layout, takes
 * the dialog_view child and places it in a Dialog with the toast_dialog style. That dialog has no
 * dimming, can be cancelled with the back key and cannot be cancelled by a touch outside. Each
 * builder returns null for a null context, and only the first sets text. Dialogs come back
 * unshown, and callers such as BaseBottomSheet show and dismiss them.
 */
package com.talrira.commonres.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.talrira.commonres.R

/**
 * 动态弹框 Dialog 包装器
 */
object DialogBuilder {

    /**
     * 等待Dialog
     *
     * @param context 上下文
     * @param text    文字
     * @return Dialog
     */
    @JvmStatic
    fun buildTransparentLoadingDialog(context: Context?, text: String? = null): Dialog? {
        if (context == null) {
            return null
        }
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null)
        val tvDialog = dialogView.findViewById(R.id.tv_loading_dialog) as TextView

        // A null text, the default, leaves the TextView empty.
        tvDialog.text = text
        val layout = dialogView.findViewById(R.id.dialog_view) as LinearLayout
        val loadingDialog = Dialog(context, R.style.toast_dialog)// 创建自定义样式dialog
        // The window is assumed non-null here. A dim amount of 0 leaves the screen behind
        // undimmed.
        loadingDialog.window!!.setDimAmount(0f)
        loadingDialog.setCancelable(true)
        loadingDialog.setCanceledOnTouchOutside(false)
        // Only the dialog_view child becomes the content, sized to wrap its own content.
        loadingDialog.setContentView(
                layout,
                LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                )
        )// 设置布局
        return loadingDialog
    }

    /**
     * 等待Dialog
     *
     * @param context 上下文
     * @return Dialog
     */
    @JvmStatic
    fun buildTransparentLoadingDialog2(context: Context?): Dialog? {
        if (context == null) {
            return null
        }
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_loading2, null)
        // Here dialog_view is cast to FrameLayout, so the cast throws unless dialog_loading2
        // declares it as one.
        val layout = dialogView.findViewById(R.id.dialog_view) as FrameLayout
        val loadingDialog = Dialog(context, R.style.toast_dialog)// 创建自定义样式dialog
        loadingDialog.window!!.setDimAmount(0f)
        loadingDialog.setCancelable(true)
        loadingDialog.setCanceledOnTouchOutside(false)
        loadingDialog.setContentView(
                layout,
                LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                )
        )// 设置布局
        return loadingDialog
    }

    /**
     * 等待Dialog
     *
     * @param context 上下文
     * @return Dialog
     */
    @JvmStatic
    fun buildTransparentLoadingDialog3(context: Context?): Dialog? {
        if (context == null) {
            return null
        }
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_loading_v3, null)
        // dialog_loading_v3 must declare dialog_view as a ConstraintLayout, or this cast throws.
        val layout = dialogView.findViewById(R.id.dialog_view) as ConstraintLayout
        val loadingDialog = Dialog(context, R.style.toast_dialog)// 创建自定义样式dialog
        loadingDialog.window!!.setDimAmount(0f)
        loadingDialog.setCancelable(true)
        loadingDialog.setCanceledOnTouchOutside(false)
        loadingDialog.setContentView(
            layout,
            LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        )// 设置布局
        return loadingDialog
    }

}
