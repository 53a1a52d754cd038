/*
 * Callback for a multi-option sheet: it reports the chosen action's index, and cancel is optional
 * to implement.
 */
package com.talrira.commonres.dialog;

/** 多选项底部弹框的回调：点了第几项，或取消 */
public interface MultiSelctionListener {
    void onAction(int actionIndex);

    default void onCancel() {
    }
}
