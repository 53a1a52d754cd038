/*
 * Abstract bottom sheet fragment whose subclasses choose a theme and decide whether the back key
 * is swallowed. onCreate applies the theme before the dialog is built. onCreateDialog installs a
 * key listener that asks interceptBackEvent on each key event, so the answer can change while the
 * sheet is showing. setFullScreenStatus is a helper that subclasses call themselves, passing a
 * built dialog.
 */
package com.talrira.commonres.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * 底部弹框基类：子类可给出自己的主题（getCustomTheme，0 为默认），
 * 可拦截返回键（interceptBackEvent），弹框铺满屏幕宽度。
 */
public abstract class CustomBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public abstract int getCustomTheme();

    /** 返回 true 时返回键不关闭弹框 */
    public abstract boolean interceptBackEvent();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to happen here, before onCreateDialog builds the dialog. getCustomTheme is
        // read twice, so it should return the same value both times.
        if (getCustomTheme() != 0) {
            setStyle(STYLE_NORMAL, getCustomTheme());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Returning true consumes the event. Only the back key is consumed, and only while
        // interceptBackEvent returns true. The listener receives both key down and key up.
        dialog.setOnKeyListener((d, keyCode, event) ->
                keyCode == KeyEvent.KEYCODE_BACK && interceptBackEvent());
        return dialog;
    }

    /** 弹框窗口铺满屏幕宽度 */
    protected void setFullScreenStatus(BottomSheetDialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            // Height is set to match parent as well as width.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
