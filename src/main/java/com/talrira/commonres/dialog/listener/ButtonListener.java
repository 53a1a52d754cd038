/*
 * Receives clicks from a dialog's two buttons, left and right.
 */
package com.talrira.commonres.dialog.listener;

/** 对话框左右两个按钮的点击 */
public interface ButtonListener {
    void onLeftClick();

    void onRightClick();
}
