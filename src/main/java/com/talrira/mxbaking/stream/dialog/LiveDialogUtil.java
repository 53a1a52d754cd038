package com.talrira.mxbaking.stream.dialog;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.talrira.commonres.dialog.listener.ButtonListener;
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate;

/**
 * Shows the live-room state cards and tip dialogs over a fragment of the room.
 */
public class LiveDialogUtil {

    /**
     * End card of the room (type: LiveEndStateCardFragment.TYPE_*), placed in layoutId of the
     * fragment, or as a dialog when layoutId is 0.
     */
    public static DialogFragment showEndDialog(Fragment fragment, int layoutId, int type, String text,
                                               MultiLiveEventBusDelegate delegate) {
        LiveEndStateCardFragment card = new LiveEndStateCardFragment();
        card.display(fragment.getChildFragmentManager(), layoutId, type, text,
                fragment instanceof DialogInterface.OnDismissListener ? (DialogInterface.OnDismissListener) fragment : null);
        return card;
    }

    /**
     * State card for a live-state message of the room (type: LiveEndStateCardFragment.TYPE_*).
     */
    public static DialogFragment showLiveStateDialog(Fragment fragment, int type, String message,
                                                     MultiLiveEventBusDelegate delegate) {
        return showEndDialog(fragment, 0, type, message, delegate);
    }

    public static DialogFragment show(Fragment fragment, int type, String message,
                                      MultiLiveEventBusDelegate delegate) {
        return showLiveStateDialog(fragment, type, message, delegate);
    }

    /**
     * The push lost its network.
     */
    public static void showPushNetBreakDialog(Fragment fragment, ButtonListener listener) {
        BreakNetStateTipDialogFragment.newInstance().display(fragment.getChildFragmentManager(), listener);
    }

    public static void showBreakDialog(Fragment fragment, String title, String content, ButtonListener listener) {
        CommonErrorStateTipDialogFragment.newInstance(title, content).display(fragment.getChildFragmentManager(), listener);
    }

    /**
     * Result of a test live: network, devices, and whether it lasted under a minute.
     */
    public static void showTestResultDialog(Fragment fragment, boolean isNetOk, boolean isDeviceOk, boolean isLess1Min,
                                            AbsTestLiveResultDialogFragment.OnClickEventListener listener) {
        TestLivePhoneResultDialogFragment dialog = TestLivePhoneResultDialogFragment.newInstance(isNetOk, isDeviceOk, isLess1Min);
        dialog.setOnClickListener(listener);
        dialog.show(fragment.getChildFragmentManager(), TestLivePhoneResultDialogFragment.TAG);
    }
}
