/*
 * Shows a group blackboard notice in a modal dialog with the last editor's nickname, the formatted
 * update time, the notice text with detected links, and a confirm button that closes it. The
 * constructor inflates the layout, blocks closing by outside taps, and registers a lifecycle
 * observer that dismisses the dialog on destroy. If no owner is passed, the context must be a
 * LifecycleOwner, or construction throws. Callers fill in and display the dialog through pop,
 * which ends by calling show.
 */
package com.talrira.imsdk.ui.dialog

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.lifecycle.LifecycleOwner

import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.talrira.commonservice.entity.BlackBoardInfo
import com.talrira.commonservice.utils.formatTime
import com.talrira.imsdk.R
import com.talrira.imsdk.utils.interceptHyperLink

import kotlinx.android.synthetic.main.chat_group_pop_blockboard.view.*

class GroupPopBlackboardDialog(context: Context, owner: LifecycleOwner? = null)
    : Dialog(context, inferTheme(context, MaterialDialog.DEFAULT_BEHAVIOR)) {
    private lateinit var rootView: View

    init {
        rootView = LayoutInflater.from(context).inflate(R.layout.chat_group_pop_blockboard, null)
        setContentView(rootView)
        setCanceledOnTouchOutside(false)
        lifecycleOwner(owner)
    }

    private fun windowAttrsSet() {
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(window?.attributes)
        lp.width = SizeUtils.dp2px(275f)
        window?.attributes = lp
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    @SuppressLint("SetTextI18n")
    fun pop(blackboard: BlackBoardInfo) {
        rootView.run {
            tv_publish_time.text = "${blackboard.update_user?.nickname} | ${blackboard.update_time.formatTime()}"

            tv_content.apply {
                // The mask is set before the text because the TextView applies link detection when
                // text is assigned.
                autoLinkMask = (Linkify.EMAIL_ADDRESSES
                        or Linkify.PHONE_NUMBERS or Linkify.WEB_URLS
                        or Linkify.MAP_ADDRESSES)
                blackboard.content.let {
                    text = it
                }
                this.setLinkTextColor(ColorUtils.getColor(R.color.c_1a3476))
                interceptHyperLink(this)
            }

            btn_sure.setOnThrottleClickListener {
                dismiss()
            }
        }
        show()
    }

    override fun show() {
        // Every show first copies the current window attributes, fixes the width at 275dp and
        // clears the window background.
        windowAttrsSet()
        super.show()
    }
}
