/*
 * A mutable pair of floats, both zero until set; PopupMenuView.show reads only x.
 */
package com.talrira.commonres.view.popup

/** 长按时手指在屏幕上的位置（rawX / rawY），弹出菜单据此定位 */
class ParentViewLocationInfo {
    var x: Float = 0f
    var y: Float = 0f
}
