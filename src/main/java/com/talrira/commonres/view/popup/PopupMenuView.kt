/*
 * Builds a horizontal strip of text buttons, one per requested id, and adds each id as an item in
 * the supplied MenuBuilder. The strip is shown in a focusable PopupWindow. The constructor first
 * decides whether the int argument is an item layout or a theme. It then inflates or creates one
 * TextView per id and wires its click to the listener. show measures the strip, centers it on the
 * touch x or on the target view, and places it above the target or, when there is no room, below
 * it.
 */
package com.talrira.commonres.view.popup

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.view.menu.MenuBuilder
import com.talrira.commonres.R

/**
 * 聊天消息长按的横排菜单：menuIds 为操作编号（0 复制、1 回复、2 禁言、3 保存、4 解答、5 听筒、6 扬声器、
 * 7 删除、8 撤回），点击回调给出该项在列表中的位置。styleOrItemLayout 为菜单主题，或每项的布局（一个 TextView）。
 */
class PopupMenuView(context: Context, styleOrItemLayout: Int, private val menu: MenuBuilder, vararg menuIds: Int) {

    fun interface OnMenuClickListener {
        fun onMenuClick(position: Int, menuItem: MenuItem?): Boolean
    }

    /**
     * The resource type name picks the mode. A layout id inflates every item from that layout, any
     * other nonzero id is used as a theme, and zero uses the plain context.
     */
    private val isItemLayout = styleOrItemLayout != 0 &&
            context.resources.getResourceTypeName(styleOrItemLayout) == "layout"
    private val themedContext = if (styleOrItemLayout != 0 && !isItemLayout) ContextThemeWrapper(context, styleOrItemLayout) else context
    private val container = LinearLayout(themedContext).apply {
        orientation = LinearLayout.HORIZONTAL
        setBackgroundColor(Color.parseColor("#E6333333"))
    }
    private val popupWindow = PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
    }
    private var marginAnchor = 0
    private var listener: OnMenuClickListener? = null

    init {
        menuIds.forEachIndexed { position, id ->
            val title = context.getString(MENU_TITLES.getOrElse(id) { R.string.popup_menu_copy })
            val item = menu.add(0, id, position, title)
            val itemView = if (isItemLayout) {
                LayoutInflater.from(context).inflate(styleOrItemLayout, container, false) as TextView
            } else {
                TextView(themedContext).apply {
                    setTextColor(Color.WHITE)
                    // 10dp vertically and one and a half times that horizontally; for example,
                    // density 3 gives 30 px top and bottom and 45 px at the sides.
                    val pad = (10 * context.resources.displayMetrics.density).toInt()
                    setPadding(pad + pad / 2, pad, pad + pad / 2, pad)
                }
            }
            itemView.text = title
            itemView.setOnClickListener {
                // The popup is dismissed when no listener is set or the listener returns true;
                // only an explicit false keeps it open.
                if (listener?.onMenuClick(position, item) != false) dismiss()
            }
            container.addView(itemView)
        }
    }

    /** 菜单与长按控件之间的间距（px） */
    fun setMarginAnchor(margin: Int) {
        marginAnchor = margin
    }

    fun setOnMenuClickListener(listener: OnMenuClickListener?) {
        this.listener = listener
    }

    /**
     * 在长按控件上方弹出（横向居中于手指位置），上方放不下（超出 bounds 可见区）则放在下方。
     */
    fun show(anchor: View, responseView: View?, info: ParentViewLocationInfo?, bounds: Rect?) {
        val target = responseView ?: anchor
        val targetRect = Rect().also { target.getGlobalVisibleRect(it) }
        // Unspecified specs let the strip take its natural size, which is needed before x and y
        // can be computed.
        container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val width = container.measuredWidth
        val height = container.measuredHeight
        // A touch x of zero or less counts as absent, and the target's visible center is used
        // instead.
        val centerX = info?.x?.toInt()?.takeIf { it > 0 } ?: targetRect.centerX()
        val screenWidth = anchor.resources.displayMetrics.widthPixels
        // Keeps the strip on screen. For example, with a screen of 1080 and a width of 400,
        // centerX 100 gives -100, clamped to 0, and centerX 1000 gives 800, clamped to 680. A
        // strip wider than the screen is pinned at 0.
        val x = (centerX - width / 2).coerceIn(0, (screenWidth - width).coerceAtLeast(0))
        val top = bounds?.top ?: 0
        // The strip goes above the target when its top stays at or below bounds.top, which is 0
        // without bounds. For example, target top 300, height 120 and margin 20 give y 160.
        // Otherwise it goes below the target's bottom plus the margin.
        val y = if (targetRect.top - height - marginAnchor >= top) {
            targetRect.top - height - marginAnchor
        } else {
            targetRect.bottom + marginAnchor
        }
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
    }

    fun dismiss() {
        // Does nothing when the popup isn't showing, so item clicks and callers can both call it.
        if (popupWindow.isShowing) popupWindow.dismiss()
    }

    companion object {
        /**
         * The position in this list is the menu id passed to the constructor, so ids and order
         * must match.
         */
        private val MENU_TITLES = listOf(
            R.string.popup_menu_copy, R.string.popup_menu_reply, R.string.popup_menu_block,
            R.string.popup_menu_save, R.string.popup_menu_answer, R.string.popup_menu_receiver,
            R.string.popup_menu_speaker, R.string.popup_menu_delete, R.string.popup_menu_revoke
        )
    }
}
