/*
 * Shows the stop-live confirmation card as a standalone DialogFragment with its own layouts.
 * onCreateView picks a landscape or portrait layout by the current orientation, looks up the views
 * and wires the buttons. It then fills in the play time and online count read from the bound
 * MultiLiveEventBusDelegate. The delegate and StopLiveActionListener are set only through
 * newInstance, so initParams closes the card when they are missing. Only the finish button reaches
 * the listener; close, cancel and the back key simply dismiss, and touches outside the card are
 * ignored.
 */
package com.talrira.mxbaking.stream.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.talrira.log.R;
import com.talrira.mxbaking.stream.StreamFormatUtils;
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate;
import com.orhanobut.logger.Logger;

public class EndCardStateStopLiveDialogFragment extends DialogFragment {

    public static final String TAG = "EndCardStateStopLiveDialogFragment";

    private MultiLiveEventBusDelegate mMultiLiveEventBusDelegate;

    private TextView tvPlaytime;
    private TextView tvOnlinePeople;
    private TextView btnFinishPgm;
    private TextView btnCancel;
    private ImageView ivClose;

    private StopLiveActionListener mDialogActionListener;


    /**
     * Needs initView to have run first, since each listener is attached to a view found there.
     */
    private void initListener() {
        ivClose.setOnClickListener(v->{
            dismiss();
        });


        // The listener runs before dismiss; with no listener the button just closes the card.
        btnFinishPgm.setOnClickListener(v->{
            if (mDialogActionListener != null){
                mDialogActionListener.onFinishPgmClicked();
            }
            dismiss();
        });
        btnCancel.setOnClickListener(v -> dismiss());
    }


    /**
     * Runs last in onCreateView, so the text views exist; it reads play time and view count
     * through getDelegateInfo().getInfo().
     */
    private void initParams() {
        // Rebuilt by the framework (rotation, process restore), the card has neither delegate nor listener, so it closes.
        if (mMultiLiveEventBusDelegate == null) {
            dismissAllowingStateLoss();
            return;
        }
        tvPlaytime.setText(StreamFormatUtils.formatPlayTime(mMultiLiveEventBusDelegate.getDelegateInfo().getInfo().getPlay_time()));
        // StreamFormatUtils.formatCount gets the view count with an empty second argument, and the
        // result fills the stream_stop_live_online_count format string.
        tvOnlinePeople.setText(String.format(getString(R.string.stream_stop_live_online_count),StreamFormatUtils.formatCount(mMultiLiveEventBusDelegate.getDelegateInfo().getInfo().getView_count(),"")));

    }

    private void initView(View view) {

        tvPlaytime = view.findViewById(R.id.tv_playtime);
        tvOnlinePeople = view.findViewById(R.id.tv_online_people);
        btnFinishPgm = view.findViewById(R.id.btn_finish_pgm);
        btnCancel = view.findViewById(R.id.btn_cancel);
        ivClose= view.findViewById(R.id.iv_close);
    }





    public static EndCardStateStopLiveDialogFragment newInstance(MultiLiveEventBusDelegate multiLiveEventBusDelegate,StopLiveActionListener listener){
        EndCardStateStopLiveDialogFragment fragment = new EndCardStateStopLiveDialogFragment();
        fragment.bindEventDelegate(multiLiveEventBusDelegate);
        fragment.setDialogActionListener(listener);

        return fragment;
    }


    public void bindEventDelegate(MultiLiveEventBusDelegate multiLiveEventBusDelegate){
        mMultiLiveEventBusDelegate = multiLiveEventBusDelegate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses STYLE_NO_FRAME with the wrap_dialog style; the theme set here is what getTheme
        // returns in onCreateDialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.wrap_dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The back press dismisses through the fragment and does not notify the listener.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {

                dismiss();
            }
        };

        Window window = dialog.getWindow();
        // The window attributes are read, changed and written back so that the card sits centred
        // on screen.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        return dialog;
    }


    /**
     * landscape  横屏
     * portrait: 竖屏
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.t(TAG).d("onCreateView  ===== 竖屏");

        // Both branches run the same steps in the same order; only the layout resource differs.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            View view = inflater.inflate(R.layout.view_endcard_stop_landscape, container, false);
            initView(view);
            initListener();
            initParams();
            // Touches outside are ignored, so the card closes only through its controls or the
            // back key.
            getDialog().setCanceledOnTouchOutside(false);
            return view;
        } else {
            View view = inflater.inflate(R.layout.view_endcard_stop_lv, container, false);
            initView(view);
            initListener();
            initParams();
            getDialog().setCanceledOnTouchOutside(false);
            return view;
        }
    }

    public void setDialogActionListener(StopLiveActionListener listener) {
        this.mDialogActionListener = listener;
    }

    /**
     * Fired once when the user confirms finishing, just before the card closes.
     */
    public interface StopLiveActionListener{
        void onFinishPgmClicked();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
