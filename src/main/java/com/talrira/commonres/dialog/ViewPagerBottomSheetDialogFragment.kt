/*
 * Abstract bottom sheet fragment that inflates the layout id given by the subclass. Once the view
 * exists, it runs initData, initView and setListener in that order. Dragging is applied to the
 * sheet behavior on every start, so isCanDrag set before the sheet appears takes effect.
 */
package com.talrira.commonres.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * 底部弹框 Fragment：布局由 setLayoutId() 给出，视图建好后依次 initData → initView → setListener；
 * behavior 为弹框的 BottomSheetBehavior（弹框建好后可用）。
 */
abstract class ViewPagerBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Null until the dialog exists, or when the dialog is not a BottomSheetDialog.
     */
    val behavior: BottomSheetBehavior<*>?
        get() = (dialog as? BottomSheetDialog)?.behavior

    /** 能否下拉收起弹框 */
    var isCanDrag = true

    abstract fun setLayoutId(): Int

    open fun initData() {
    }

    open fun initView() {
    }

    open fun setListener() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(setLayoutId(), container, false)

    override fun onStart() {
        super.onStart()
        // Applied in onStart, when the dialog exists. Changing isCanDrag later needs another start
        // or a direct behavior call.
        behavior?.isDraggable = isCanDrag
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()
        setListener()
    }
}
