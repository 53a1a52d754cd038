/*
 * Abstract base for full-screen, frameless, translucent dialogs about a live test result. It holds
 * three result flags and their extra keys for subclasses; nothing shown here reads them. The
 * dialog's window is centered. A back press dismisses the dialog with state loss allowed and then
 * calls the listener's onDismissed if a listener is set.
 */
package com.talrira.mxbaking.stream.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class AbsTestLiveResultDialogFragment extends DialogFragment {

    public static final String TAG = AbsTestLiveResultDialogFragment.class.getSimpleName();

    /**
     * Bundle key names for the three flags below; this class neither writes nor reads them.
     */
    public static final String EXTRA_LESS1MIN = "EXTRA_LESS1MIN";
    public static final String EXTRA_DEVICE_STATUS = "EXTRA_DEVICE_STATUS";
    public static final String EXTRA_NET_STATUS = "EXTRA_NET_STATUS";
    public boolean isLess1Min;
    public boolean isDeviceOk;
    public boolean isNetOk;

    public OnClickEventListener mOnClickEventListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created, because onCreateDialog builds the Dialog with
        // getTheme(), which returns the theme set here.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // Dismisses before notifying, so onDismissed runs after the dismissal has been
                // requested, and it still works after state has been saved.
                dismissAllowingStateLoss();

                if (mOnClickEventListener != null) {
                    mOnClickEventListener.onDismissed();
                }
            }
        };
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The single callback fires only on a back press; no other dismissal path in this class calls
     * it.
     */
    public interface OnClickEventListener {

        void onDismissed();

    }

    public void setOnClickListener(OnClickEventListener onClickEventListener) {
        mOnClickEventListener = onClickEventListener;
    }
}
