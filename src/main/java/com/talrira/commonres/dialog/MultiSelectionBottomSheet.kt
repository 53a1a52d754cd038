/*
 * Bottom sheet built through its nested Builder. The Builder collects the title, action labels,
 * action colors and listener, and passes them to the parent sheet's setters. The title color is
 * kept in this class and applied after the parent has built the dialog. display ignores a null
 * fragment manager.
 */
package com.talrira.commonres.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.talrira.commonres.R

/**
 * 多条操作（至多三条）+ 取消的底部弹框；可另给标题颜色。
 */
class MultiSelectionBottomSheet : MultiSelectionWhitStyleSheet() {

    /**
     * 0 leaves the title color as the layout defines it.
     */
    @ColorRes
    private var titleColor = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (titleColor != 0) {
            // The lookup runs after super has built the dialog. If the dialog has no tv_title
            // view, the color is not set.
            dialog.findViewById<TextView>(R.id.tv_title)?.setTextColor(ContextCompat.getColor(requireContext(), titleColor))
        }
        return dialog
    }

    class Builder {
        private var actionIds = IntArray(0)
        private var actionColors = IntArray(0)
        @ColorRes
        private var titleColor = 0
        @StringRes
        private var titleId = 0
        private var listener: MultiSelctionListener? = null

        fun title(@StringRes titleId: Int) = apply { this.titleId = titleId }

        fun actions(@StringRes vararg actions: Int) = apply { actionIds = actions }

        @JvmName("actionArray")
        fun actions(actions: IntArray) = apply { actionIds = actions }

        /** 各条操作依次的文字颜色 */
        fun actionColors(@ColorRes vararg colors: Int) = apply { actionColors = colors }

        /** 所有操作同一文字颜色，另给标题颜色 */
        fun actionColors(@ColorRes textColor: Int, @ColorRes titleColor: Int) = apply {
            // One color is made per action from the current action count, so call actions before
            // this overload. With no actions yet, it still makes one entry. Example: 3 actions
            // gives [c, c, c]; 0 actions gives [c].
            actionColors = IntArray(actionIds.size.coerceAtLeast(1)) { textColor }
            this.titleColor = titleColor
        }

        fun listener(listener: MultiSelctionListener?) = apply { this.listener = listener }

        fun build(): MultiSelectionBottomSheet = MultiSelectionBottomSheet().also {
            // The parent has no title color setter here, so the nested Builder assigns this
            // class's private field directly.
            it.setListener(listener).setTitleId(titleId).setActionText(*actionIds).setActionColors(*actionColors)
            it.titleColor = titleColor
        }
    }

    override fun display(fragmentManager: FragmentManager?) {
        // With a null manager, nothing is shown.
        fragmentManager?.let { super.display(it) }
    }
}
