/*
 * Shows a group's blackboard text and, when canEdit is set, lets the user edit it and then publish
 * or clear it through the presenter. The saved result is handed back to the hosting activity.
 * initView picks a read-only or an edit layout from the injected arguments. initListener wires the
 * buttons, a byte-counting text watcher and a global layout listener that reports the keyboard
 * through onSoftKeyShow and onSoftKeyDismiss. isEditing, mIsSync and the publish button's enabled
 * state are shared across these paths. completeLogic compares the current text and the sync flag
 * with the original to choose between a confirmation dialog and simply leaving.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.image.loadWithListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.afollestad.materialdialogs.customview.getCustomView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.SizeUtils
import com.kyleduo.switchbutton.SwitchButton
import com.talrira.commonres.ex.setTextResource
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonres.util.listen.CustomTextWatcher
import com.talrira.commonres.util.listen.SimpleCustomMultiTextWacher
import com.talrira.commonres.view.keyboard.ISoftKeyView
import com.talrira.commonres.view.keyboard.UnspecifiedSoftKeyListener
import com.talrira.commonsdk.base.AppContextProvider
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.entity.BlackBoardInfo
import com.talrira.commonservice.utils.showKeyboardDelayed
import com.talrira.commonservice.utils.formatTime
import com.talrira.commonservice.utils.getByteLength
import com.talrira.commonservice.utils.hideKeyboardAndClearFocus
import com.talrira.commonservice.utils.showMxDialog
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.imsdk.ui.binder.BaseChatViewHolder
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.GroupBlackboardEditPresenter
import com.orhanobut.logger.Logger
import com.talrira.mxbaking.di.DaggerFragmentComponent
import com.talrira.mxbaking.contract.GroupBlackboardEditView
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.FragmentModule
import com.talrira.commonservice.utils.callback.WeakTextWatcher

class GroupBlackboardEditFragment :
    MxBaseFragment<GroupBlackboardEditPresenter>(), GroupBlackboardEditView, ISoftKeyView {

    /**
     * Created in initListener, added to root_view's ViewTreeObserver and removed in onDestroyView.
     * Removal needs the same instance, so it must not be replaced in between.
     */
    private var mOnGlobalLayoutListener: UnspecifiedSoftKeyListener<GroupBlackboardEditFragment>? = null

    /**
     * Looks the view up again on every call through requireView(), so it throws before the view is
     * created or after it is destroyed.
     */
    private fun <T : View> findViewById(id: Int): T = requireView().findViewById(id)

    /**
     * Set by GroupBlackboardEditFragment$$ARouter$$Autowired.inject from the arguments. It stays 0
     * when the key is absent.
     */
    @JvmField
    @Autowired
    var groupId:Long = 0

    /**
     * Chooses the edit or read-only layout in initView and gates the editor reopening in onResume.
     */
    @JvmField
    @Autowired
    var canEdit:Boolean = false

    /**
     * Original blackboard. Null leaves the last-editor row hidden and the text field empty.
     */
    @JvmField
    @Autowired
    var preBlackboard:BlackBoardInfo? = null

    /**
     * Read only on its first use in validEdit, so it is null when preBlackboard or its content is
     * null.
     */
    private val groupBlackboardContent by lazy {
        preBlackboard?.content
    }

    /**
     * Sent as 1 or 0 by postSaveRequest. Only the cl_toggle row changes it. When true, validEdit
     * reports a change even if the text is unchanged.
     */
    private var mIsSync = false

    // Strong reference to the content listener; the watcher only holds it weakly.
    private var mContentListener: SimpleCustomMultiTextWacher? = null

    /**
     * Counted in getByteLength units, passed both to CustomTextWatcher and to the counter, which
     * halves it for display.
     */
    private var CONTENT_LIMIT_MAX = 1000
    /**
     * Decides whether tv_publish publishes or first switches into edit mode.
     */
    private var isEditing = false

    companion object {

        /**
         * The bundle becomes the arguments that the injector reads with !!, so a null bundle makes
         * injection throw.
         */
        fun newInstance(bundle: Bundle?): GroupBlackboardEditFragment {
            val fragment = GroupBlackboardEditFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Supplies root_view as the view returned for the ISoftKeyView contract.
     */
    override fun getWatchRootView(): View? {
        return findViewById<ConstraintLayout>(R.id.root_view);
    }

    override fun initListener() {
        super.initListener()

        // Cancel defers to the activity's back handling. iv_back reaches this same listener
        // through performClick.
        findViewById<TextView>(R.id.tv_cancel).setOnThrottleClickListener {
            activity?.onBackPressed()
        }

        // Publish has two roles. While editing, it hides the keyboard and runs the save flow.
        // Otherwise it only enters edit mode.
        findViewById<TextView>(R.id.tv_publish).setOnThrottleClickListener {
            if(isEditing){
                findViewById<ConstraintLayout>(R.id.root_view).hideKeyboardAndClearFocus()
                completeLogic()
            }else{
                popSoftKeyboardEdit()
            }
        }

        // CustomTextWatcher receives the raw CONTENT_LIMIT_MAX in getByteLength units, while the
        // counter shows half of it.
        findViewById<EditText>(R.id.et_content).addTextChangedListener(
            CustomTextWatcher(
                findViewById<EditText>(R.id.et_content),
                CONTENT_LIMIT_MAX,
                WeakTextWatcher(object : SimpleCustomMultiTextWacher() {

                    // Any change enables publish, even one that restores the original text.
                    // completeLogic then uses validEdit to catch that no-op case.
                    override fun afterTextChanged(content: String) {
                        findViewById<TextView>(R.id.tv_publish).isEnabled =
                            true
                    }

                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        val textLen = s.toString().getByteLength()

                        // getByteLength counts wide characters as two, so (len + 1) / 2
                        // rounds up to whole units; 5 counted chars shows as 3.
                        updateInputCountView((textLen + 1) / 2, CONTENT_LIMIT_MAX)
                    }
                }.also { mContentListener = it })
            )
        )

        // Must be created before addGlobalLayoutListener runs, or null would be registered.
        mOnGlobalLayoutListener = UnspecifiedSoftKeyListener(this)

        addGlobalLayoutListener()

        // Dragging the scroll area dismisses the keyboard. Returning false lets NestedScrollView
        // still handle the touch and scroll.
        findViewById<NestedScrollView>(R.id.scroll_container).setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    findViewById<ConstraintLayout>(R.id.root_view).hideKeyboardAndClearFocus()
                }
            }
            false
        }
    }

    private fun addGlobalLayoutListener() {
        findViewById<ConstraintLayout>(R.id.root_view)
            .viewTreeObserver.addOnGlobalLayoutListener(mOnGlobalLayoutListener)
    }

    /**
     * Content is captured now, so typing after the dialog opens is not sent. Blank text picks the
     * clear wording, and any other text picks the publish wording. If validEdit is false (same
     * text, sync off), the screen simply closes.
     */
    private fun completeLogic() {
        if (validEdit()) {
            val content = findViewById<EditText>(R.id.et_content).text.toString()
            val dialog = showMxDialog(
                if (content.isBlank()) {
                    R.string.group_blackboard_clear_tip_content
                } else {
                    R.string.group_blackboard_publish_tip_content
                },
                rightButtonRes = if (content.isBlank()) {
                    R.string.group_blackboard_clear_tip_ensure
                } else {
                    R.string.group_blackboard_publish_tip_ensure
                }
            )

            // Saving is wired only to right_button. If the dialog or its custom view is null, the
            // confirm action does nothing.
            dialog?.getCustomView()?.let { layout ->
                layout.findViewById<View>(R.id.right_button)?.setOnThrottleClickListener {
                    postSaveRequest(content)
                    dialog.dismiss()
                }
            }
        } else {
            activity?.onBackPressed()
        }
    }

     /**
      * The callback toasts according to the content the server returned, not the text that was
      * sent, then sets RESULT_OK with the "blackboard" extra. A null result skips both, but the
      * activity still finishes.
      */
     fun postSaveRequest(content: String) {
        mPresenter?.postGroupBlackboardEdit(
            groupId,
            content,
            if (mIsSync) {
                1
            } else {
                0
            }
        ) {
            it?.let { _ ->
                if (it.content == null || it.content!!.isBlank()) {
                    ToastUtils.showToast(
                        R.string.cleared
                    )
                } else {
                    ToastUtils.showToast(
                        R.string.published
                    )
                }

                val intent = Intent()
                intent.putExtra("blackboard", it)
                activity?.setResult(Activity.RESULT_OK, intent)
            }
            activity?.finish()
        }
    }

    private fun removeGlobalLayoutListener() {
        // Any failure in the lookup or the removal is printed and swallowed, so onDestroyView
        // still reaches super.
        try {
            findViewById<ConstraintLayout>(R.id.root_view)
                .viewTreeObserver.removeGlobalOnLayoutListener(
                    mOnGlobalLayoutListener
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initView(view: View) {
        super.initView(view)

        findViewById<TextView>(R.id.tv_title).setTextResource(R.string.group_blackboard_detail)

        // Disabled by default. Only the canEdit branch and popSoftKeyboardEdit enable it.
        findViewById<EditText>(R.id.et_content).isEnabled = false

        if(canEdit){
            findViewById<View>(R.id.pop_divider).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.cl_toggle).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.iv_back).visibility = View.GONE
            findViewById<TextView>(R.id.tv_cancel).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_publish).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_edit_limit).visibility = View.GONE
            // Publish stays off until the text changes or sync is switched on.
            findViewById<TextView>(R.id.tv_publish).isEnabled = false
            findViewById<EditText>(R.id.et_content).isEnabled = true
            isEditing = true
            popSoftKeyboardEdit()
        }else{
            findViewById<View>(R.id.pop_divider).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.cl_toggle).visibility = View.GONE
            findViewById<AppCompatImageView>(R.id.iv_back).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
            findViewById<TextView>(R.id.tv_publish).isEnabled = false
            findViewById<TextView>(R.id.tv_publish).visibility = View.GONE
            findViewById<TextView>(R.id.tv_edit_limit).visibility = View.VISIBLE
        }

        // performClick runs tv_cancel's listener even while tv_cancel is GONE in read-only mode.
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener {
            findViewById<TextView>(R.id.tv_cancel).performClick()
        }

        // Shows the last-editor row only when there is an update_user and the content is not
        // blank. A missing update_time is formatted as 0.
        if(preBlackboard?.update_user != null && !isBlackboardCleared()){
            findViewById<ConstraintLayout>(R.id.cl_last_user).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_avatar).let {
                it.loadWithListener(
                    preBlackboard?.update_user!!.avatar,
                    BaseChatViewHolder.dp38,
                    BaseChatViewHolder.dp38
                )
            }
            findViewById<TextView>(R.id.tv_nickname).text = preBlackboard?.update_user?.nickname

            findViewById<TextView>(R.id.tv_time).let {
                it.text = (preBlackboard?.update_time?:0).formatTime()
            }
        }else{
            findViewById<ConstraintLayout>(R.id.cl_last_user).visibility = View.GONE
        }

        preBlackboard?.content?.let {
            findViewById<EditText>(R.id.et_content).setText(it)
            // Places the cursor after the loaded text.
            findViewById<EditText>(R.id.et_content).setSelection(findViewById<EditText>(R.id.et_content).length())
        }

        // Uses the same rounding as the watcher. For example, 7 counted units gives (7 + 1) / 2 =
        // 4, shown as "4/500".
        updateInputCountView(
            (findViewById<EditText>(R.id.et_content).text.toString().getByteLength() + 1) / 2,
            CONTENT_LIMIT_MAX
        )

        // Sets the switch to mIsSync without firing its change event.
        findViewById<SwitchButton>(R.id.sb_sync_class_group).setCheckedImmediatelyNoEvent(mIsSync)

        // Tapping anywhere on the row flips the switch, and mIsSync is read back from it. Turning
        // sync off does not disable publish again.
        findViewById<ConstraintLayout>(R.id.cl_toggle).setOnThrottleClickListener {
            findViewById<SwitchButton>(R.id.sb_sync_class_group).isChecked =
                !findViewById<SwitchButton>(R.id.sb_sync_class_group).isChecked
            mIsSync = findViewById<SwitchButton>(R.id.sb_sync_class_group).isChecked

            if (mIsSync) {
                // 开启同步到班群时，置确定按钮为可点
                findViewById<TextView>(R.id.tv_publish).isEnabled =
                    true
            }
        }
    }

    override fun onDestroyView() {
        // Runs before super so requireView still finds root_view.
        removeGlobalLayoutListener()
        super.onDestroyView()
    }

    override fun killMyself() = finish()

    override fun getContentViewId(): Int {
        return R.layout.fragment_group_blackboard_edit
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerFragmentComponent.builder()
            .appComponent(appComponent)
            .fragmentModule(
                FragmentModule(
                    this
                )
            )
            .build()
            .inject(this)
        injectFragment()
    }

    override fun onResume() {
        super.onResume()
        // Reopens the editor on resume only for an editor whose board is blank and who is not
        // already editing.
        if(canEdit && !isEditing && isBlackboardCleared()){
            popSoftKeyboardEdit()
        }
    }

    /**
     * Enters edit mode: publish is disabled until the next change and relabelled, and the keyboard
     * opens after 300 ms.
     */
    private fun popSoftKeyboardEdit(){
        isEditing = true
        findViewById<EditText>(R.id.et_content).isEnabled = true
        findViewById<TextView>(R.id.tv_publish).isEnabled = false
        findViewById<TextView>(R.id.tv_publish).setText(R.string.group_blackboard_publish_tip_ensure)
        findViewById<EditText>(R.id.et_content).showKeyboardDelayed(300L)
    }

    override fun onSoftKeyShow() {
        Logger.t(TAG).d("onSoftKeyShow")
        // The counter is visible only while the keyboard is up.
        ViewUtils.setViewVisibility(findViewById<TextView>(R.id.tv_counter), View.VISIBLE)

        if (findViewById<ConstraintLayout>(R.id.cl_last_user)?.visibility == View.VISIBLE) {
            findViewById<NestedScrollView>(R.id.scroll_container)?.let {
                    // When the last-editor row is shown, the container scrolls back by the
                    // keyboard height that UnspecifiedSoftKeyListener measured.
                    it.scrollBy(0, -UnspecifiedSoftKeyListener.mHeightDiff)
            }

        }

        resizeBottomBar(true)
    }

    override fun onSoftKeyDismiss() {
        Logger.t(TAG).d("onSoftKeyDismiss")
        ViewUtils.setViewVisibility(findViewById<TextView>(R.id.tv_counter), View.GONE)

        // Focus moves to root_view so the text field no longer holds it.
        findViewById<EditText>(R.id.et_content)?.clearFocus()
        findViewById<ConstraintLayout>(R.id.root_view)?.requestFocus()

        if (findViewById<ConstraintLayout>(R.id.cl_last_user)?.visibility == View.VISIBLE) {
            findViewById<NestedScrollView>(R.id.scroll_container)?.let {
                // Scrolls forward by the same mHeightDiff after 200 ms. The lookup is repeated
                // inside the runnable.
                it.postDelayed({
                    findViewById<NestedScrollView>(R.id.scroll_container)
                        ?.scrollBy(0, UnspecifiedSoftKeyListener.mHeightDiff)
                }, 200)
            }
        }

        resizeBottomBar(false)

    }

    /**
     * Null or whitespace-only content counts as cleared.
     */
    private fun isBlackboardCleared() :Boolean{
        return (preBlackboard?.content == null || preBlackboard?.content!!.isBlank())
    }

    /**
     * Treats the edit as a change when the text differs or sync is on. ObjectUtils.equals compares
     * null safely. With preBlackboard null and an empty field, null is not equal to "", so this
     * returns true and the clear dialog appears.
     */
    fun validEdit(): Boolean {
        return !ObjectUtils.equals(groupBlackboardContent, findViewById<EditText>(R.id.et_content).text.toString())
                || mIsSync
    }

    /**
     * With the keyboard shown, cl_toggle's bottom margin is 0. When hidden, the margin becomes
     * mHeightDiff, or 300dp if that is 0 or less. Layout params that are not margin params are
     * left unchanged.
     */
    private fun resizeBottomBar(keyboardShow: Boolean) {
        val layoutParams = findViewById<ConstraintLayout>(R.id.cl_toggle).layoutParams
        val params = if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams
        } else {
            null
        }

        if (keyboardShow) {
            params?.bottomMargin = 0
        } else {
            val keyboardHeight = UnspecifiedSoftKeyListener.mHeightDiff
            params?.bottomMargin = if (keyboardHeight <= 0) SizeUtils.dp2px(300f) else keyboardHeight
        }

        findViewById<ConstraintLayout>(R.id.cl_toggle).requestLayout()
    }

    /**
     * max shr 1 halves the byte limit for display, so 1000 gives 500. Infix shr binds tighter than
     * >=, so the counter turns red from 500 upward.
     */
    private  fun updateInputCountView(currentLength: Int, max: Int) {
        val builder = StringBuilder(currentLength.toString()).append("/")
            .append(max shr 1)
        findViewById<TextView>(R.id.tv_counter).text = builder.toString()

        if (currentLength >= max shr 1) {
            findViewById<TextView>(R.id.tv_counter).setTextColor(
                ColorUtils.getColor(
                    R.color.c_e5131e
                )
            )
        } else {
            findViewById<TextView>(R.id.tv_counter).setTextColor(
                ColorUtils.getColor(
                    R.color.c_999999
                )
            )
        }
    }
}
