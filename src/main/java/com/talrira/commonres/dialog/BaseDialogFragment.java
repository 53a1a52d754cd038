package com.talrira.commonres.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

/** 对话框 Fragment 的基类：参数键，以及让对话框窗口延伸到透明状态栏下 */
public class BaseDialogFragment extends DialogFragment {
    public static final String EXTRA_INT = "extra_int";
    public static final String EXTRA_INFO = "extra_info";
    public static final String EXTRA_TITLE = "extra_title";

    protected void setTranslucentStatus(Dialog dialog) {
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) return;
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
