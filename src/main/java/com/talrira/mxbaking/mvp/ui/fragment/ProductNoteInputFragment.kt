/*
 * A bottom-sheet dialog for writing, editing or deleting a product note, where all reads and
 * writes go through the delegate's note, updateLiveNote and deleteNote. onCreateDialog inflates
 * the layout and hooks the sheet's state changes. It then runs initView before initListener,
 * because the text watcher and the counter use the views that initView caches. While the user
 * types, the text watcher keeps the save button and the counter in step. Saving or deleting shows
 * a loading dialog and closes the sheet only when the delegate's callback reports success.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.talrira.commonres.util.listen.CustomTextWatcher
import com.talrira.commonres.util.listen.SimpleCustomMultiTextWacher
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.utils.getByteLength
import com.talrira.commonservice.utils.hideSoftInput
import com.talrira.commonservice.utils.showKeyboardDelayed
import com.talrira.mxbaking.R
import com.talrira.mxbaking.stream.presenter.BaseProductDelegate

class ProductNoteInputFragment : ClassDetailBaseDialogFragment() {
    private var etInput: EditText? = null
    /**
     * Set by the caller before the dialog is created, because initListener reads the existing note
     * from it. It is cleared in onDestroyView, so any later delegate?. call does nothing.
     */
    var delegate : BaseProductDelegate? = null
    private var tvAction: TextView? = null
    private var tvCounter: TextView? = null
    private val bottomMargin : Int by lazy { SizeUtils.dp2px(4f) }
    override fun getWatchRootView(): View {
        // Falls back to a new detached View while mRootView is still null, that is, before
        // initView has run.
        return mRootView ?: View(context)
    }

    init {
        skipOnCreate = true
    }

    companion object {
        const val TAG = "ProductNoteInputFragment"
    }

    private var bottomMarginOffset = mExpandHeight - mPeekHeight

    /**
     * 确认删除
     */
    private fun confirmDelete() {
        // Without a context no AlertDialog can be built, so nothing happens.
        context?: return
        // The labels are swapped from the usual meaning: the positive button only dismisses, and
        // the negative "删除" button performs the delete.
        val dialog = AlertDialog.Builder(context!!).setMessage("确定删除这条笔记吗？删除后无法恢复")
            .setPositiveButton("取消", null)
            .setNegativeButton("删除") { _, _ ->
                delegate?:return@setNegativeButton
                showOperateLoadingDialog()
                delegate?.deleteNote {
                    dismissOperateLoadingDialog()
                    if (it){
                        ToastUtils.showNormal("已删除")
                        dismissAllowingStateLoss()
                    }else{
                        ToastUtils.showNormal("删除失败，请重试")
                    }
                }
            }.show().getButton(DialogInterface.BUTTON_NEGATIVE)
        // Here the variable holds the negative button returned after show(), and recolouring it
        // grey only works once the dialog has been shown.
        dialog?.setTextColor(Color.parseColor("#999999"))
    }

    /**
     * 笔记是否改变
     */
    private fun noteChanged():Boolean{
        val trimNote = delegate?.note?.note
        val nowNote = etInput?.text.toString()
        // A missing stored note and a blank input count as unchanged, so an empty new note is
        // never saved.
        if ((trimNote.isNullOrBlank()) && (nowNote.isBlank())){//之前没有输入过笔记，并且现在也没有输入
            return false
        }
        // The comparison is exact, so "abc" stored and "abc " typed counts as a change, and so
        // does a null stored note against any non-blank text.
        return trimNote != nowNote
    }

    //软键盘显示
    override fun onSoftKeyShow() {
        super.onSoftKeyShow()
        LogHelper.logDebug(this,"onSoftKeyShow")
        updateCounterView()
    }

    //软键盘消失
    override fun onSoftKeyDismiss() {
        super.onSoftKeyDismiss()
        LogHelper.logDebug(this,"onSoftKeyDismiss")
        updateCounterView()
        // Focus moves from the EditText to the root view, so the input no longer holds focus once
        // the keyboard is gone.
        etInput?.clearFocus()
        mRootView?.requestFocus()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        initParams()
        val dialog = super.onCreateDialog(savedInstanceState)
        // 笔记输入布局
        contentView = View.inflate(context, R.layout.dialog_product_note_input, null)
        dialog.setContentView(contentView)
        dialog.setCanceledOnTouchOutside(false)
        LogHelper.logDebug(this, " onCreateDialog peekHeight：====" + mPeekHeight)
        // A peek height of zero or less leaves the behavior's default peek height in place.
        if (mPeekHeight > 0) {
            mBottomSheetBehavior?.peekHeight = mPeekHeight
        }
        getBottomSheetBehavior()?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                LogHelper.logDebug(this, "onStateChanged newState:=====$newState")
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED ->{
                        val llNoteParent = contentView.findViewById<LinearLayout>(R.id.note_container)
                        // The same bottom padding as initView. For example, a screen width of 1080
                        // px gives 1080*9/16 = 607 px, minus 28dp.
                        llNoteParent.setPadding(0, 0, 0, ScreenUtils.getScreenWidth()*9/16-SizeUtils.dp2px(28f))//底边距等于9/16宽度-28dp

                        bottomMarginOffset = mExpandHeight - mPeekHeight
                        updateCounterView()
                        event?.onBottomSheetLeak()
                    }
                    BottomSheetBehavior.STATE_EXPANDED ->{
                        val llNoteParent2 = contentView.findViewById<LinearLayout>(R.id.note_container)
                        // When expanded, the padding is removed so the note area takes the full
                        // height.
                        llNoteParent2.setPadding(0, 0, 0, 0)

                        bottomMarginOffset = 0
                        updateCounterView()
                        event?.onBottomSheetCover()
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        event?.onBottomSheetLeak()
                    }else -> {
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                LogHelper.logDebug(this, "onSlide slideOffset:====$slideOffset")
            }
        })
        initView(contentView)
        initListener(contentView)
        // The sheet container behind the inflated layout is made transparent, so only the layout's
        // own background shows.
        val parent = contentView.parent
        (parent as? View)?.setBackgroundResource(R.color.transparent)
        addBottomNavListener()
        initWindow(dialog)
        return dialog
    }

    /**
     * The watcher is attached before the stored note is written back, so that setText below fires
     * afterTextChanged and enables the save button for an existing note.
     */
    override fun initListener(contentView: View) {
        // 添加监听
        contentView.findViewById<EditText>(R.id.et_note).addTextChangedListener(
            CustomTextWatcher(
                contentView.findViewById(R.id.et_note), 2000,
                object : SimpleCustomMultiTextWacher() {
                    override fun afterTextChanged(content: String) {
                        tvAction?.isEnabled = validEdit()
                    }
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // The count is half the byte length, rounded up. For example, a byte
                        // length of 5 gives (5+1) shr 1 = 3.
                        val byteLength = (s.toString().getByteLength() + 1) shr 1  //按字节长度折半计数
                        updateInputCountView(byteLength, 2000)
                    }
                }))
        //笔记回填
        val note = delegate?.note
        if (!note?.note.isNullOrBlank()){
            contentView.findViewById<EditText>(R.id.et_note).setText(note?.note)
            //设置光标在最后面
            contentView.findViewById<EditText>(R.id.et_note).setSelection(contentView.findViewById<EditText>(R.id.et_note).length())
        }
        // Sets the counter once for the back-filled text, because the watcher only reacts to later
        // edits.
        val byteLength = (contentView.findViewById<EditText>(R.id.et_note).text.toString().getByteLength() + 1) shr 1  //按字节长度折半计数
        updateInputCountView(byteLength, 2000)
        //取消
        contentView.findViewById<TextView>(R.id.tv_cancel).setOnThrottleClickListener {
            dismissAllowingStateLoss()
        }
        // A note id greater than 0 means edit mode. A null or non-positive id falls back to 0,
        // which means a new note.
        val editMode = longOrDefault(delegate?.note?.id, 0) > 0
        contentView.findViewById<TextView>(R.id.tv_title).text = if (editMode) "我的笔记" else "写笔记"
        contentView.findViewById<TextView>(R.id.tv_delete).visibility =  if (editMode) View.VISIBLE else View.GONE
        contentView.findViewById<TextView>(R.id.tv_delete).setOnThrottleClickListener {
            confirmDelete()
        }
        //确定保存
        contentView.findViewById<TextView>(R.id.tv_action).setOnThrottleClickListener {
            val editStr = contentView.findViewById<EditText>(R.id.et_note).text.toString()
            // In edit mode, saving an empty text is treated as a delete request and goes through
            // the confirmation dialog.
            if (editMode&&editStr.isBlank()){//删除
                confirmDelete()
            }else{
                // An unchanged note, or a missing delegate, leaves the dialog open with no request
                // sent.
                if (noteChanged()) {//只有笔记被修改过才保存
                    delegate?.let {
                        showOperateLoadingDialog()
                        it.updateLiveNote(editStr){
                            dismissOperateLoadingDialog()
                            // Only a successful update closes the sheet; on failure the dialog
                            // stays open so the user can retry.
                            if (it){
                                ToastUtils.showSuccess("保存成功！")
                                dismissAllowingStateLoss()
                            }else{
                                ToastUtils.showSuccess("保存失败，请重试！")
                            }
                        }
                    }
                }
            }
        }
        addGlobalLayoutListener()
    }

    override fun initView(contentView: View) {
        val llNoteParent = contentView.findViewById<LinearLayout>(R.id.note_container)
        llNoteParent.setPadding(0, 0, 0, ScreenUtils.getScreenWidth()*9/16-SizeUtils.dp2px(28f))//底边距等于9/16宽度-28dp
        mRootView = contentView.findViewById<RelativeLayout>(R.id.root_view)
        tvAction = contentView.findViewById(R.id.tv_action)
        tvCounter = contentView.findViewById(R.id.tv_counter)
        etInput = contentView.findViewById(R.id.et_note)
        // The save button starts disabled and is enabled by afterTextChanged only when the text is
        // not blank.
        tvAction?.isEnabled = false
        // The keyboard opens after 500 ms, once the dialog has had time to show.
        contentView.findViewById<EditText>(R.id.et_note).showKeyboardDelayed(500)
    }

    /**
     * 内容是否合规，都为空时不让保存
     */
    private fun validEdit(): Boolean {
        val nowNote = etInput?.text.toString()
        return !(nowNote.isBlank())
    }

    //隐藏字数显示
    private fun updateCounterView() {
        // Called on every keyboard and sheet-state change, so the counter stays hidden even though
        // updateInputCountView keeps updating its text and colour.
        ViewUtils.setViewVisibility(tvCounter, View.GONE)
    }

    /**
     * 实时更新并显示输入字数
     */
    private fun updateInputCountView(currentLength: Int, max: Int) {
        // max is halved to match the halved count. With 2000 the label reads "n/1000".
        tvCounter?.text = StringBuffer(currentLength.toString()).append("/").append(max shr 1).toString()
        // Infix shr binds tighter than >=, so this tests currentLength >= 1000 and turns the text
        // red at the limit.
        if (currentLength >= max shr 1) {
            tvCounter?.setTextColor(ColorUtils.getColor(R.color.c_e5131e))
        } else {
            tvCounter?.setTextColor(ColorUtils.getColor(R.color.c_999999))
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        LogHelper.logDebug(this, "onDismiss")
        // The keyboard is hidden before the dismiss goes on, and only if the base class reports it
        // as shown.
        if (softKeyShow) {
            hideSoftInput(getWatchRootView())
        }
        super.onDismiss(dialog)
    }

    override fun onDestroyView() {
        // The delegate is dropped when the view goes away, so pending callbacks and later clicks
        // cannot reach it through this fragment.
        delegate = null
        super.onDestroyView()
    }
}
