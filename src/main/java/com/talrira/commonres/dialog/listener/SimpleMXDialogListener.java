/*
 * No-op ButtonListener, so callers override only the button they care about.
 */
package com.talrira.commonres.dialog.listener;

/** ButtonListener 的空实现，按需覆写 */
public class SimpleMXDialogListener implements ButtonListener {
    @Override
    public void onLeftClick() {
    }

    @Override
    public void onRightClick() {
    }
}
