/*
 * An abstract screen for editing one text value passed in under "extra_string". It opens read-only
 * when a value exists, and otherwise enters editing from onResume. The action button enters
 * editing on the first press. On the second press it saves through completeLogic, which may show a
 * confirm dialog, then postSaveRequest and the subclass's saveRequestWithPresenter. The subclass
 * must call onSaveResult to return the new text with RESULT_OK. A global layout listener on the
 * root view shows the counter while the keyboard is up. Back with an unsaved change asks before
 * leaving.
 */
package com.talrira.commonservice.ui

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.afollestad.materialdialogs.customview.getCustomView
import com.blankj.utilcode.util.ColorUtils
import com.jess.arms.mvp.IPresenter
import com.talrira.commonres.ui.MxBaseActivity
import com.talrira.commonres.util.fixInputMethodManagerLeak
import com.talrira.commonres.util.listen.CustomTextWatcher
import com.talrira.commonres.util.listen.SimpleCustomMultiTextWacher
import com.talrira.commonres.view.keyboard.ISoftKeyView
import com.talrira.commonres.view.keyboard.UnspecifiedSoftKeyListener
import com.talrira.commonsdk.base.AppConfig
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.R
import com.talrira.commonservice.utils.getByteLength
import com.talrira.commonservice.utils.hideKeyboardAndClearFocus
import com.talrira.commonservice.utils.showKeyboardDelayed
import com.talrira.commonservice.utils.showMxDialog
import com.orhanobut.logger.Logger

/**
 * 通用单属性编辑页面
 */
abstract class SingleAttributeEditActivity<P : IPresenter> : MxBaseActivity<P>(), ISoftKeyView {
    /**
     * Becomes true in popSoftKeyboardEdit and is never reset. It makes the action button save
     * instead of entering editing, and stops onResume from reopening the keyboard.
     */
    private var isEditing = false
    /**
     * Created in initListener before being added to the root view's tree observer, and removed in
     * onDestroy.
     */
    private var mOnGlobalLayoutListener: UnspecifiedSoftKeyListener<SingleAttributeEditActivity<P>>? =
        null
    lateinit var tvTip: TextView
    lateinit var etContent: EditText
    lateinit var tvAction: TextView

    /**
     * Byte limit handed to CustomTextWatcher when initListener builds it, so later changes do not
     * reach the watcher. The counter shows half of it, so 500 displays as 250.
     */
    var CONTENT_LIMIT_MAX = 500

    /**
     * The starting value, null when the extra is absent. validEdit compares against it to detect a
     * change.
     */
    val lastAttribute: String? by lazy {
        intent.getStringExtra("extra_string")
    }

    override fun getContentViewId(): Int = R.layout.activity_single_attr_edit

    override fun initListener() {
        // Pressing the action button while editing hides the keyboard and saves. Otherwise it
        // switches the field into editing.
        tvAction.setOnThrottleClickListener {
            if (isEditing) {
                findViewById<View>(R.id.root_view).hideKeyboardAndClearFocus()
                completeLogic()
            } else {
                popSoftKeyboardEdit()
            }
        }

        findViewById<TextView>(R.id.tv_cancel).setOnThrottleClickListener {
            onBackPressed()
        }
        findViewById<EditText>(R.id.et_content).addTextChangedListener(
            CustomTextWatcher(
                findViewById(R.id.et_content), CONTENT_LIMIT_MAX,
                object : SimpleCustomMultiTextWacher() {
                    override fun afterTextChanged(content: String) {
                        tvAction.isEnabled = validEdit()
                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Halves the byte length, rounding up. For example, a byte length of 5
                        // gives (5+1)/2 = 3.
                        updateInputCountView(
                            (s.toString().getByteLength() + 1) / 2,
                            CONTENT_LIMIT_MAX
                        )
                    }
                })
        )

        // The listener must exist before addGlobalLayoutListener, or null would be registered.
        mOnGlobalLayoutListener = UnspecifiedSoftKeyListener(this)
        addGlobalLayoutListener()

        // Dragging the scroll area hides the keyboard. Returning false lets the scroll view still
        // handle the touch.
        findViewById<NestedScrollView>(R.id.scroll_container).setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_MOVE) {
                findViewById<View>(R.id.root_view).hideKeyboardAndClearFocus()
            }
            false
        }
    }

    override fun initViews() {
        super.initViews()
        // The field stays disabled until popSoftKeyboardEdit, so a shown value cannot be typed
        // into before Edit is pressed.
        findViewById<EditText>(R.id.et_content).isEnabled = false

        tvTip = findViewById(R.id.tv_tip)
        etContent = findViewById(R.id.et_content)
        tvAction = findViewById(R.id.tv_publish)
        tvAction.visibility = View.VISIBLE

        findViewById<EditText>(R.id.et_content).setText(lastAttribute)
        findViewById<EditText>(R.id.et_content).setSelection(findViewById<EditText>(R.id.et_content).length())
        // With a blank starting value both the button and the field stay disabled, so editing can
        // only begin through onResume and firstPopSoftKeyboard.
        if (lastAttribute.isNullOrBlank()) {
            tvAction.isEnabled = false
        } else {
            tvAction.isEnabled = true
            tvAction.setText(R.string.edit)
        }
        updateInputCountView(
            (findViewById<EditText>(R.id.et_content).text.toString().getByteLength() + 1) / 2,
            CONTENT_LIMIT_MAX
        )

    }

    override fun onBackPressed() {
        if (validEdit()) {
            findViewById<View>(R.id.root_view).hideKeyboardAndClearFocus()
            // Only an actual change triggers this dialog. Its left button resumes editing,
            // reopening the keyboard after 150 ms. Its right button leaves through
            // super.onBackPressed, skipping this check.
            val dialog = showMxDialog(
                R.string.program_edit_draft_abandon_content,
                R.string.program_edit_draft_continue,
                R.string.program_edit_draft_abandon
            )
            dialog?.getCustomView()?.findViewById<View>(R.id.left_button)
                ?.setOnThrottleClickListener {
                    findViewById<EditText>(R.id.et_content).showKeyboardDelayed(150)
                    dialog.dismiss()
                }
            dialog?.getCustomView()?.findViewById<View>(R.id.right_button)
                ?.setOnThrottleClickListener {
                    super.onBackPressed()
                    dialog.dismiss()
                }
        } else {
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()

        // Opens editing once, by default only when there was no starting value.
        if (!isEditing && firstPopSoftKeyboard()) {
            popSoftKeyboardEdit()
        }
    }

    override fun finish() {
        LogHelper.logDebug(this, "finish overridePendingTransition")
        super.finish()
        // The exit animation is set right after finish so it applies to this screen's close.
        overridePendingTransition(0, R.anim.act_dialog_exit)
    }

    /**
     * Leaves without the unsaved-change dialog, because it calls the superclass back handling
     * directly.
     */
    open fun finishSelf() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()

        removeGlobalLayoutListener()
        fixInputMethodManagerLeak(this)
    }

    override fun getWatchRootView(): View? {
        return findViewById<ConstraintLayout>(R.id.root_view)
    }

    /**
     * The counter is visible only while the keyboard is shown.
     */
    override fun onSoftKeyShow() {
        Logger.t(TAG).d("onSoftKeyShow")
        ViewUtils.setViewVisibility(findViewById<TextView>(R.id.tv_counter), View.VISIBLE)
    }

    override fun onSoftKeyDismiss() {
        Logger.t(TAG).d("onSoftKeyDismiss")
        ViewUtils.setViewVisibility(findViewById<TextView>(R.id.tv_counter), View.GONE)
        // Moving focus to the root keeps the field from holding focus after the keyboard closes.
        findViewById<EditText>(R.id.et_content)?.clearFocus()
        findViewById<ConstraintLayout>(R.id.root_view)?.requestFocus()
    }

    private fun addGlobalLayoutListener() {
        val vto = findViewById<ConstraintLayout>(R.id.root_view).getViewTreeObserver()
        vto.addOnGlobalLayoutListener(mOnGlobalLayoutListener)
    }

    private fun removeGlobalLayoutListener() {
        // Exceptions thrown while detaching are printed, so onDestroy still continues.
        try {
            val vto = findViewById<ConstraintLayout>(R.id.root_view).getViewTreeObserver()
            vto.removeGlobalOnLayoutListener(mOnGlobalLayoutListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun popSoftKeyboardEdit() {
        isEditing = true
        findViewById<EditText>(R.id.et_content).isEnabled = true
        // The button stays disabled until validEdit reports a change, and its label changes from
        // edit to publish.
        tvAction.isEnabled = false
        tvAction.setText(R.string.publish)
        findViewById<EditText>(R.id.et_content).showKeyboardDelayed(300)
    }

    open fun firstPopSoftKeyboard(): Boolean {
        return lastAttribute.isNullOrBlank()
    }

    /**
     * Blank text with a positive tip id shows the tip and stops. Changed text is saved at once, or
     * only through the dialog's right button when all three dialog ids are positive. Unchanged
     * text falls to onBackPressed, which then leaves without a dialog.
     */
    private fun completeLogic() {
        val name = findViewById<EditText>(R.id.et_content).text.toString()
        val tip = getInputBlankTip()
        if (name.isBlank() && tip > 0) {
            ToastUtils.showNormalById(tip)
            return
        }
        if (validEdit()) {
            val dialogContent = getSaveDialogContentId()
            val dialogLeft = getSaveDialogLeftId()
            val dialogRight = getSaveDialogRightId()
            if (dialogContent > 0 && dialogLeft > 0 && dialogRight > 0) {
                showMxDialog(
                    dialogContent,
                    dialogLeft,
                    dialogRight
                )?.let { dialog ->
                    dialog.getCustomView()?.findViewById<View>(R.id.right_button)
                        ?.setOnThrottleClickListener {
                            postSaveRequest(name)
                            dialog.dismiss()
                        }
                }
            } else {
                postSaveRequest(name)
            }
        } else {
            onBackPressed()
        }
    }

    /**
     * Examples: starting value null with text "" or "  " gives false; starting value "a" with text
     * "" gives true, because clearing counts as a change; "a" with "a" gives false.
     */
    private fun validEdit(): Boolean {
        val name = findViewById<EditText>(R.id.et_content).text.toString()
        if (lastAttribute.isNullOrBlank() && name.isBlank()) {
            return false
        }
        return lastAttribute != name
    }

    /**
     * Shows "count/half of max" and turns red at or above half. For example, 250 of 500 gives
     * "250/250" in red.
     */
    private fun updateInputCountView(counter: Int, maxCount: Int) {
        findViewById<TextView>(R.id.tv_counter).text =
            StringBuffer(counter.toString()).append("/").append(maxCount shr 1).toString()
        if (counter >= maxCount shr 1) {
            findViewById<TextView>(R.id.tv_counter).setTextColor(ColorUtils.getColor(R.color.c_e5131e))
        } else {
            findViewById<TextView>(R.id.tv_counter).setTextColor(ColorUtils.getColor(R.color.c_999999))
        }
    }

    fun postSaveRequest(inputStr: String?) {
        // The Boolean returned by the subclass is ignored here.
        saveRequestWithPresenter(inputStr)
    }

    abstract fun saveRequestWithPresenter(inputStr: String?): Boolean

    /**
     * On success it toasts cleared or published depending on whether the text is blank. It returns
     * the text under "extra_string" and leaves via super.onBackPressed, skipping the
     * unsaved-change dialog. On failure it does nothing.
     */
    fun onSaveResult(isSucc: Boolean) {
        if (isSucc) {
            val name = findViewById<EditText>(R.id.et_content).text.toString()
            if (name.isBlank()) {
                com.talrira.commonservice.utils.ToastUtils.show(
                    AppConfig.getApplication(),
                    R.string.cleared
                )
            } else {
                com.talrira.commonservice.utils.ToastUtils.show(
                    AppConfig.getApplication(),
                    R.string.published
                )
            }

            val intent = Intent()
            intent.putExtra("extra_string", name)
            setResult(Activity.RESULT_OK, intent)
            super.onBackPressed()
        }
    }

    /**
     * 0 means blank text is not blocked. A positive string id is shown as a toast, and the blank
     * save is refused.
     */
    open fun getInputBlankTip(): Int {
        return 0
    }

    /**
     * If any of the three dialog ids is 0, saving happens without a confirm dialog.
     */
    open fun getSaveDialogContentId(): Int {
        return 0
    }

    open fun getSaveDialogLeftId(): Int {
        return 0
    }

    open fun getSaveDialogRightId(): Int {
        return 0
    }

    companion object {
        private const val TAG = "SingleAttributeEditActivity"
    }
}
