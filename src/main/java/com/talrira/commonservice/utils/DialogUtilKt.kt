/*
 * Builds the app's MaterialDialog-based dialogs as LifecycleOwner extensions. Every builder turns
 * the owner into a Context (the Activity itself, or a Fragment's context) and returns null when
 * there is none. It then configures a BottomSheet or ModalDialog with a custom layout, ties it to
 * the owner's lifecycle, shows it, and only after that finds and fills the layout's views. Buttons
 * mostly just dismiss, and callers attach real actions to the returned dialog afterwards, for
 * example with onConfirm. The two edit dialogs switch the Activity window to
 * SOFT_INPUT_ADJUST_NOTHING before showing, open the keyboard on show, and put the saved soft
 * input mode back on dismiss.
 */
@file:JvmName("DialogUtilKt")

package com.talrira.commonservice.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.bottomsheets.setPeekHeight
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.callbacks.onPreShow
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.afollestad.materialdialogs.lifecycle.lifecycleOwner
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.StringUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.ex.textColorResource
import com.talrira.commonsdk.base.AppConfig
import com.talrira.commonsdk.base.ServerSettingManager
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.image.ImageLoader2
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.R
import com.talrira.commonservice.ui.binder.ShareCard
import com.talrira.commonservice.ui.binder.ShareCardViewBinder


/**
 * Bottom sheet with a QR image, an account line and share/cancel actions, all read from
 * ServerSettingManager.getCachedSettings(). With noAutoDismiss, the sheet closes through the
 * explicit dismiss() calls here or through the caller, who receives it in onClickShare.
 */
fun LifecycleOwner.showCustomerServiceDialog(onClickShare: (MaterialDialog, String) -> Unit): MaterialDialog? {
    // A Fragment with no context, or any other kind of LifecycleOwner, ends the function with null
    // and nothing is shown.
    val context = when (this) {
        is Activity -> this
        is Fragment -> this.context
        else -> null
    } ?: return null
    val dialog = com.afollestad.materialdialogs.MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT))
    dialog.cancelOnTouchOutside(true)
    dialog.noAutoDismiss()
    // The positional flags ask the library not to wrap the layout in a scroll view and to drop its
    // vertical padding.
    dialog.customView(R.layout.dialog_customer_service, null, false, true, false, false)
    dialog.cornerRadius(14f)
    // Lets the library dismiss the dialog when this owner is destroyed, so the dialog does not
    // outlive the screen.
    dialog.lifecycleOwner(this)
    dialog.show()
    // fill data
    val dialogView = dialog.getCustomView()
    val publicServerSettings = ServerSettingManager.getCachedSettings()
    val system = publicServerSettings?.system
    val qrCode = system?.mibei_teacher_qrcode
    val qrName = system?.mibei_teacher_wechat_name
    val wechatCode = system?.mibei_teacher_wechat
    ImageLoader2.loadWithListener(dialogView.findViewById(R.id.iv_public_code), qrCode)

    // A blank qrName leaves only the account text. Otherwise the name comes first, with the
    // account in full-width parentheses.
    dialogView.findViewById<TextView>(R.id.tv_wechat).text = if (qrName.isNullOrBlank()) "微信号：$wechatCode" else "$qrName（微信号：$wechatCode）"
    dialogView.findViewById<TextView>(R.id.tv_wechat).setOnLongClickListener {
        // Long press copies wechatCode to the clipboard, or an empty string when no settings are
        // cached. Returning true consumes the event.
        ClipboardUtils.copyText(wechatCode ?: "")
        return@setOnLongClickListener true
    }
    dialogView.findViewById<TextView>(R.id.tv_share).setOnThrottleClickListener {
        // Share does not dismiss: the caller gets the dialog and the QR URL and decides when to
        // close it. Without a URL only a toast appears and the sheet stays open.
        if (qrCode != null) {
            onClickShare.invoke(dialog, qrCode)
        } else {
            ToastUtils.showNormal("系统暂时无法提供服务")
        }
    }
    dialogView.findViewById<View>(R.id.tv_cancel).setOnThrottleClickListener {
        dialog.dismiss()
    }
    return dialog
}

@JvmOverloads
fun LifecycleOwner.showMxDialog(@StringRes contentRes: Int = 0, @StringRes leftButtonRes:Int = 0,
                   @StringRes rightButtonRes:Int = 0, @StringRes titleRes:Int = 0, content : String? = null,
                   @ColorRes leftColorRes:Int = R.color.c_e5131e,  @ColorRes rightColorRes:Int = R.color.c_e5131e): MaterialDialog?{


    val context = when (this) {
        is Activity -> this
        is Fragment -> this.context
        else -> null
    } ?: return null
    val materialDialog = MaterialDialog(context, ModalDialog)
    materialDialog.cancelOnTouchOutside(false)
    materialDialog.customView(R.layout.mx_dialog, null, false, true, false, false)
    // Caps the dialog width at 291 dp, converted to pixels for the current density.
    materialDialog.maxWidth(null, 291.dpToPx())
    materialDialog.cornerRadius(12f)
    materialDialog.lifecycleOwner(this)
    materialDialog.show()

    val dialogView = materialDialog.getCustomView()

    val titleV = dialogView.findViewById<TextView>(R.id.tv_title)

    if (titleRes > 0) {
        titleV.visibility = View.VISIBLE
        titleV.setText(titleRes)
    }else {
        titleV.visibility = View.GONE
    }

    val contentV = dialogView.findViewById<TextView>(R.id.tv_content)

    // contentRes takes precedence over content. When neither is given the layout's own text stays;
    // for example, contentRes 0 with content "  " leaves tv_content untouched.
    if (contentRes > 0){
        contentV.setText(contentRes)
    }else if(content.isNullOrBlank().not()){
        contentV.setText(content)
    }

    val leftV = dialogView.findViewById<TextView>(R.id.left_button)
    val middleDividerV = dialogView.findViewById<View>(R.id.middle_vertical_divider)
    if (leftButtonRes > 0){
        leftV.visibility = View.VISIBLE
        leftV.setText(leftButtonRes)
    }else{
        leftV.visibility = View.GONE
    }

    val rightV = dialogView.findViewById<TextView>(R.id.right_button)

    if (rightButtonRes > 0){
        rightV.visibility = View.VISIBLE
        rightV.setText(rightButtonRes)
    }else{
        rightV.visibility = View.GONE
    }

    // With a single button there is nothing to separate, so the divider stays only when both
    // buttons are visible.
    if (leftV.visibility != View.VISIBLE || rightV.visibility != View.VISIBLE){
        middleDividerV.visibility = View.GONE
    }

    // Colors are set even on hidden buttons, and both default to R.color.c_e5131e.
    leftV.textColorResource = leftColorRes
    rightV.textColorResource = rightColorRes

    // Here both buttons only close the dialog. onConfirm later sets a listener on right_button
    // that runs an action before dismissing.
    materialDialog.getCustomView()?.findViewById<View>(R.id.left_button)?.setOnThrottleClickListener {
       materialDialog.dismiss()
    }
    materialDialog.getCustomView()?.findViewById<View>(R.id.right_button)?.setOnThrottleClickListener {
        materialDialog.dismiss()
    }

    return materialDialog

}

/**
 * Modal dialog with one decimal field, prefilled with value and limited to two decimal places.
 * Only left_button2 is wired here, to dismiss. The right button gets its text here but its action
 * from the caller, for example onConfirm, or a DecimalInputEnsureClickListener that reads et_input
 * and dismisses when its action accepts the number.
 */
fun LifecycleOwner.showDecimalEditDialog(titleRes:Int, @StringRes leftButtonRes:Int, @StringRes rightButtonRes:Int,
                            @StringRes hintRes:Int, value:Float?): MaterialDialog?{

    val context = when (this) {
        is Activity -> this
        is Fragment -> this.context
        else -> null
    } ?: return null
    //原本界面的键盘显示模式，对话框被关闭后会恢复原状
    val preSoftInputParam = (context as? Activity)?.window?.attributes?.softInputMode ?: 0
    val materialDialog = MaterialDialog(context, ModalDialog)
    materialDialog.cancelOnTouchOutside(false)
    materialDialog.customView(R.layout.mx_decimal_edit_dialog, null, false, true, false, false)
    materialDialog.cornerRadius(8f)
    // All three callbacks are registered before show() so they apply to this showing.
    // ADJUST_NOTHING keeps the window from resizing or panning when the keyboard opens under the
    // dialog.
    materialDialog.onPreShow {
        context?.apply {
            val activity = context as? Activity
            activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }
    materialDialog.onShow {
        //显示弹窗之后，弹出推起键盘
        val etV = materialDialog.findViewById<EditText>(R.id.et_input)
        etV.showKeyboardDelayed(delayMillis = 200)
    }

    materialDialog.onDismiss {
        //关闭弹窗之后，恢复原本的
        context?.apply {
            val activity = context as? Activity
            activity?.window?.setSoftInputMode(preSoftInputParam);
        }
    }
    materialDialog.lifecycleOwner(this)

    materialDialog.show()

    val dialogView = materialDialog.getCustomView()

    // This layout names its title tv_title2 and its left button left_button2. Its et_input and
    // right_button use the same ids as the other layouts.
    val titleV = dialogView.findViewById<TextView>(R.id.tv_title2)

    if (titleRes > 0){
        titleV.visibility = View.VISIBLE
        titleV.setText(titleRes)
    }else {
        titleV.visibility = View.GONE
    }

    val inputEt = dialogView.findViewById<EditText>(R.id.et_input)
    value?.let {
        // Float.toString turns 12.5f into "12.5", and the cursor is moved to the end. A null value
        // leaves the field empty so the hint shows.
        inputEt.setText(value.toString())
        inputEt.setSelection(inputEt.length())
    }

    if (hintRes > 0){
        inputEt.setHint(hintRes)
    }
    // Each deletion makes Android call afterTextChanged again, so trimming repeats until at most
    // two digits follow the first dot. For example, pasting "1.23456" goes "1.2356", then "1.236",
    // then "1.23", because each pass removes the third decimal digit.
    inputEt.addTextChangedListener(object:TextWatcher{
        override fun afterTextChanged(s: Editable?) {
            s?.toString()?.apply {
                val lastDotIndex = indexOf(".")
                if (lastDotIndex >= 0) {
                    if (length - lastDotIndex - 1 > 2 && s != null) {//小数不允许超过2位
                        s.delete(lastDotIndex + 3, lastDotIndex + 4)
                    }
                }
            }
        }
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    })


    val leftV = dialogView.findViewById<TextView>(R.id.left_button2)
    if (leftButtonRes > 0){
        leftV.setText(leftButtonRes)
    }

    // This is looked up by right_button, the same id onConfirm uses, so a confirm action attached
    // by the caller lands on this button.
    val rightV = dialogView.findViewById<TextView>(R.id.right_button)
    if (rightButtonRes > 0){
        rightV?.setText(rightButtonRes)
    }


    dialogView.findViewById<TextView>(R.id.left_button2).setOnThrottleClickListener {
        materialDialog.dismiss()
    }
    return materialDialog
}

/**
 * 文字输入对话框：标题、提示、最多 maxLength 个字、预填 content。显示后弹出键盘，关闭后恢复原本的键盘模式。
 * 左键关闭；右键不带动作，调用方读取 et_input 后自行关闭。
 */
fun LifecycleOwner.showInputDialog(@StringRes titleRes: Int, @StringRes hintRes: Int = 0, @StringRes rightRes: Int = 0,
                                   maxLength: Int = 0, content: String? = null): MaterialDialog? {
    val context = when (this) {
        is Activity -> this
        is Fragment -> this.context
        else -> null
    } ?: return null
    // Saved before any change so that MxEditRestoreSoftInputListener can restore it on dismiss.
    // The three listener classes repeat the pre-show, show and dismiss steps of
    // showDecimalEditDialog.
    val preSoftInputParam = (context as? Activity)?.window?.attributes?.softInputMode ?: 0
    val materialDialog = MaterialDialog(context, ModalDialog)
    materialDialog.cancelOnTouchOutside(false)
    materialDialog.customView(R.layout.mx_edit_dialog, null, false, true, false, false)
    materialDialog.cornerRadius(8f)
    materialDialog.onPreShow(MxEditWindowShowListener(context))
    materialDialog.onShow(MxEditFocusShowListener(materialDialog))
    materialDialog.onDismiss(MxEditRestoreSoftInputListener(context, preSoftInputParam))
    materialDialog.lifecycleOwner(this)
    materialDialog.show()

    val dialogView = materialDialog.getCustomView()
    if (titleRes > 0) {
        dialogView.findViewById<TextView>(R.id.tv_title).setText(titleRes)
    }
    val inputEt = dialogView.findViewById<EditText>(R.id.et_input)
    if (hintRes > 0) {
        inputEt.setHint(hintRes)
    }
    if (maxLength > 0) {
        // Assigning filters replaces any filters already on et_input. Because it runs before the
        // prefill, content is cut as well: maxLength 5 with content "abcdefg" leaves "abcde".
        inputEt.filters = arrayOf(InputFilter.LengthFilter(maxLength))
    }
    content?.let {
        inputEt.setText(it)
        inputEt.setSelection(inputEt.length())
    }
    if (rightRes > 0) {
        // InputEnsureClickListener fits this right button: it reads et_input, hands the text to
        // its action and dismisses.
        dialogView.findViewById<TextView>(R.id.right_button).setText(rightRes)
    }
    // The clear icon empties the field and keeps the dialog open. The left button only dismisses.
    dialogView.findViewById<View>(R.id.iv_text_clear).setOnThrottleClickListener(block = MxEditClearClickListener(inputEt))
    dialogView.findViewById<View>(R.id.left_button).setOnThrottleClickListener(block = MxEditDismissClickListener(materialDialog))
    return materialDialog
}

/**
 * String-based dialog using mx_dialog2. A blank title hides the title, and a blank leftText swaps
 * the left button for a close icon. The right button stays visible whatever rightText is, and both
 * buttons dismiss.
 */
fun LifecycleOwner.showMxDialog2(content:String? = null, leftText:String? = null, rightText:String? = null, title:String? = null):MaterialDialog?{

    val context = when (this) {
        is Activity -> this
        is Fragment -> this.context
        else -> null
    } ?: return null
    val materialDialog = MaterialDialog(context, ModalDialog)
    materialDialog.cancelOnTouchOutside(false)
    materialDialog.customView(R.layout.mx_dialog2, null, false, true, false, false)

    materialDialog.cornerRadius(8f)
    materialDialog.lifecycleOwner(this)
    materialDialog.show()

    updateMxDialog2(materialDialog, content, leftText, rightText, title)

    materialDialog.getCustomView()?.findViewById<View>(R.id.left_button)?.setOnThrottleClickListener {
        materialDialog.dismiss()
    }
    materialDialog.getCustomView()?.findViewById<View>(R.id.right_button)?.setOnThrottleClickListener {
        materialDialog.dismiss()
    }
    return materialDialog
}

private fun updateMxDialog2(materialDialog:MaterialDialog?, content: String?, leftText: String?, rightText: String?, title: String?) {
    // A null dialog makes this a no-op.
    if (materialDialog == null) {return}
    val dialogView = materialDialog.getCustomView()

    val titleV = dialogView.findViewById<TextView>(R.id.tv_title)
    if (title.isNullOrBlank()) {
        titleV.visibility = View.GONE
    } else {
        titleV.visibility = View.VISIBLE
        titleV.text = title
    }

    val contentV = dialogView.findViewById<TextView>(R.id.tv_content)
    // content is assigned as it is, so null empties tv_content.
    contentV.text = content

    val leftV = dialogView.findViewById<TextView>(R.id.left_button)
    val closeIv = dialogView.findViewById<View>(R.id.iv_close)
    if (leftText.isNullOrBlank()) {
        leftV.visibility = View.GONE
        closeIv.visibility = View.VISIBLE
    } else {
        leftV.visibility = View.VISIBLE
        closeIv.visibility = View.GONE
        leftV.text = leftText
    }

    val rightV = dialogView.findViewById<TextView>(R.id.right_button)
    // A blank rightText keeps the label from the layout.
    if (rightText.isNullOrBlank().not()) {
        rightV.text = rightText
    }
    // The close icon forwards to the left button's click, even while that button is GONE. It runs
    // whatever listener left_button holds at tap time, which showMxDialog2 sets to dismiss.
    closeIv.setOnThrottleClickListener { leftV.performClick() }

}

/**
 * Bottom sheet with share targets in rv_shares and actions in rv_actions, showing a card only for
 * each non-null callback. Each card carries a target code from 0 to 5, which the click listener
 * maps back to its callback before dismissing. A list with no cards is hidden, so passing only
 * onDelete shows just the delete action.
 */
fun LifecycleOwner.showShareDialog(onShareWechat:(()->Unit)? = null, onShareMoments:(()->Unit)? = null,
                      onShareGroup:(()->Unit)? = null, onCopyLink:(()->Unit)? = null,
                      onDelete:(()->Unit)? = null, onRefresh:(()->Unit)? = null): Dialog? {
    val context = when (this) {
        is Activity -> this
        is Fragment -> this.context
        else -> null
    } ?: return null
    val dialog = com.afollestad.materialdialogs.MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT))
    dialog.cancelOnTouchOutside(true)
    dialog.noAutoDismiss()
    dialog.customView(R.layout.dialog_common_share, null, false, true, false, false)
    dialog.cornerRadius(14f)
    dialog.lifecycleOwner(this)
    dialog.show()

    //预备数据
    val dialogView = dialog.getCustomView()
    val shares = mutableListOf<ShareCard>()
    val actions = mutableListOf<ShareCard>()
    if (onShareMoments != null) {
        // Display order follows these add calls, not the target codes, so the moments card (code
        // 1) comes before the wechat card (code 0).
        shares.add(ShareCard(R.drawable.svg_icon_post_action_pyq, "朋友圈", 1))
    }
    if (onShareWechat != null) {
        shares.add(ShareCard(R.drawable.svg_icon_post_action_wechat, "微信好友", 0))
    }
    if (onShareGroup != null) {
        shares.add(ShareCard(R.drawable.svg_icon_share_group, "群聊", 2))
    }
    if (onCopyLink != null) {
        actions.add(ShareCard(R.drawable.svg_icon_post_action_link, "复制链接", 3))
    }
    if (onDelete != null) {
        actions.add(ShareCard(R.drawable.svg_icon_post_action_delete, "删除", 4))
    }
    if (onRefresh != null) {
        actions.add(ShareCard(R.drawable.svg_icon_share_action_refresh, "刷新", 5))
    }
    //布局处理
    val decoration = ShareCardViewBinder.OnShareCardClickListener { position, share ->
        when(share.target) {
            // These codes must match the ShareCard targets set above. Changing only one side sends
            // taps to the wrong callback.
            0 -> onShareWechat?.invoke()
            1 -> onShareMoments?.invoke()
            2 -> onShareGroup?.invoke()
            3 -> onCopyLink?.invoke()
            4 -> onDelete?.invoke()
            5 -> onRefresh?.invoke()
        }
        // Dismisses after the callback, for every card in either list.
        dialog.dismiss()
    }
    if (shares.isNullOrEmpty()) {
        ViewUtils.setViewVisibility(dialogView.findViewById(R.id.rv_shares), View.GONE)
    } else {
        ViewUtils.setViewVisibility(dialogView.findViewById(R.id.rv_shares), View.VISIBLE)
        // Both lists share the same listener through ShareCardViewBinder, so this single when
        // handles taps from either RecyclerView.
        val adapter = MultiTypeAdapter(shares)
        adapter.register(ShareCard::class.java, ShareCardViewBinder(decoration))
        dialogView.findViewById<RecyclerView>(R.id.rv_shares)?.adapter = adapter
        adapter.notifyDataSetChanged()
    }
    if (actions.isNullOrEmpty()) {
        ViewUtils.setViewVisibility(dialogView.findViewById(R.id.rv_actions), View.GONE)
    } else {
        ViewUtils.setViewVisibility(dialogView.findViewById(R.id.rv_actions), View.VISIBLE)
        val adapter = MultiTypeAdapter(actions)
        adapter.register(ShareCard::class.java, ShareCardViewBinder(decoration))
        dialogView.findViewById<RecyclerView>(R.id.rv_actions)?.adapter = adapter
        adapter.notifyDataSetChanged()
    }
    dialogView.findViewById<View>(R.id.tv_cancel).setOnThrottleClickListener {
        dialog.dismiss()
    }
    return dialog
}
/**
 * Bottom sheet promoting VIP benefits. A non-blank title replaces the layout's title, and the buy
 * button runs onClickBuy and then dismisses.
 */
fun LifecycleOwner.showVipEquityDialog(title:String = "", onClickBuy: () -> Unit): Dialog? {
    val context = when (this) {
        is Activity -> this
        is Fragment -> this.context
        else -> null
    } ?: return null
    val dialog = com.afollestad.materialdialogs.MaterialDialog(context, BottomSheet(LayoutMode.WRAP_CONTENT))
    dialog.cancelOnTouchOutside(true)
    dialog.noAutoDismiss()
    dialog.cornerRadius(14f)
    dialog.customView(R.layout.dialog_vip_equity, null,false, true, false, false)
    dialog.lifecycleOwner(this)
    dialog.show()

    val dialogView = dialog.getCustomView()
    if (title.isNotBlank())
        dialogView.findViewById<TextView>(R.id.tv_title).setText("$title")
    dialogView.findViewById<View>(R.id.tv_cancel).setOnThrottleClickListener {
        dialog.dismiss()
    }
    dialogView.findViewById<TextView>(R.id.tv_buy_vip).setOnThrottleClickListener {
        onClickBuy.invoke()
        dialog.dismiss()
    }

    // post waits until after layout, when dialogView.height has been measured; read any earlier,
    // the height would still be 0.
    dialogView.post {
        // match the sheet's peek height to the laid-out content height
        dialog.setPeekHeight(dialogView.height)
    }
    return dialog
}

/**
 * Modal dialog that an outside tap cannot close; only the close icon dismisses it. The question
 * and share buttons run their callbacks and leave the dialog open.
 */
@SuppressLint("SetTextI18n")
fun LifecycleOwner.showVipPurchaseQuestionDialog(onClickQuestion: () -> Unit, onClickShare: (Bitmap) -> Unit): Dialog? {
    val context = when (this) {
        is Activity -> this
        is Fragment -> this.context
        else -> null
    } ?: return null
    val dialog = com.afollestad.materialdialogs.MaterialDialog(context, ModalDialog)
    dialog.cancelOnTouchOutside(false)
    dialog.noAutoDismiss()
    dialog.cornerRadius(8f)
    dialog.customView(R.layout.dialog_vip_purchase_question, null,false, true, false, false)
    dialog.lifecycleOwner(this)
    dialog.show()

    //fill data
    val publicName = ServerSettingManager.getPublicName()
    // A blank server-side name falls back to one of two string resources, chosen by
    // AppConfig.isLogEnabled.
    val finalPublicName = if (publicName.isNullOrBlank()) {
        if (AppConfig.isLogEnabled) {
            StringUtils.getString(R.string.public_name_test)
        } else {
            StringUtils.getString(R.string.public_name_release)
        }
    } else {
        publicName
    }
    val publicQrUrl = ServerSettingManager.getPublicQrUrl()
    val dialogView = dialog.getCustomView()
    dialogView.findViewById<TextView>(R.id.tv_public_name).text = "遇到问题请关注微信公众号【${finalPublicName}】，咨询客服为您答疑"
    ImageLoader2.loadWithListener(dialogView.findViewById(R.id.iv_public_code), publicQrUrl)
    dialogView.findViewById<ImageView>(R.id.iv_close).setOnThrottleClickListener {
        dialog.dismiss()
    }
    dialogView.findViewById<TextView>(R.id.tv_question).setOnThrottleClickListener {
        onClickQuestion.invoke()
    }
    dialogView.findViewById<TextView>(R.id.tv_share).setOnThrottleClickListener {
        // Converts the drawable iv_public_code holds at tap time, which is whatever ImageLoader2
        // has placed there, into a Bitmap for sharing.
        val drawable = dialogView.findViewById<ImageView>(R.id.iv_public_code).drawable
        onClickShare.invoke(drawable.toBitmap())
    }

    return dialog
}

/**
 * The confirm dialog: the content with a cancel (left) and a confirm (right) button; null as for
 * showMxDialog.
 */
fun LifecycleOwner.createConfirmDialog(@StringRes contentRes: Int, @StringRes leftButtonRes: Int, @StringRes rightButtonRes: Int): MaterialDialog? =
    showMxDialog(contentRes, leftButtonRes, rightButtonRes)

/**
 * The right (confirm) button runs the action, then dismisses the dialog.
 */
fun MaterialDialog?.onConfirm(action: () -> Unit) {
    // A null receiver, for example when showMxDialog found no context, makes this a no-op.
    this ?: return
    // Works on any dialog whose custom view has right_button. The layouts of showMxDialog,
    // showMxDialog2, showInputDialog and showDecimalEditDialog all use that id.
    getCustomView().findViewById<View>(R.id.right_button).setOnThrottleClickListener(block = RightClickListener(action, this))
}
