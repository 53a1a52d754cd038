/*
 * Base class for dialog fragments. It holds shared argument keys and passes dismissal on to an
 * optional listener after the framework has handled it. It also offers a helper that lets a dialog
 * window draw under a transparent status bar. The helper does nothing until the dialog and its
 * window exist, so it must be called with a dialog that is already built.
 */
package com.talrira.commonres.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/** 对话框 Fragment 的基类：参数键，以及让对话框窗口延伸到透明状态栏下 */
public class BaseDialogFragment extends DialogFragment {
    public static final String EXTRA_INT = "extra_int";
    public static final String EXTRA_INFO = "extra_info";
    public static final String EXTRA_TITLE = "extra_title";

    /**
     * A single listener slot: setting a new listener replaces the old one, and null turns
     * forwarding off.
     */
    private DialogInterface.OnDismissListener mOnDismissListener;

    /** Called back when the dialog is dismissed. */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // super runs first, so the fragment's own dismissal handling finishes before the outside
        // listener sees the event.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) mOnDismissListener.onDismiss(dialog);
    }

    protected void setTranslucentStatus(Dialog dialog) {
        // A null dialog, or a dialog without a window, makes this method do nothing.
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) return;
        // setStatusBarColor only takes effect when system bar backgrounds are drawn and the
        // translucent flag is cleared. The transparent color then lets the dialog content show
        // through.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
