/*
 * Asks the user to confirm finishing, with a left button labelled to continue and a right button
 * labelled to finish. newInstance keeps the event delegate, an optional type and a
 * FinishActionListener in fields. inflateButtonView binds each button to its listener method
 * followed by dismiss. initView uses the type to show or hide the second tip row in the inflated
 * content. Both factory methods set the type at creation, before initView can read it.
 */
package com.talrira.mxbaking.stream.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talrira.commonsdk.utils.ViewUtils;
import com.talrira.log.R;
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate;

public class EndCardStateFinishPgmDialogFragment extends BaseTalriRaDialogCardFragment {

    public static final String TAG = "EndCardStateFinishPgmDialogFragment";

    private MultiLiveEventBusDelegate mMultiLiveEventBusDelegate;

    protected FinishActionListener mDialogActionListener;

    /**
     * Zero, the default left by the two-argument newInstance, shows the second tip; any other
     * value hides it.
     */
    private int mType = 0;
    private LinearLayout mSecondTip;

    public static EndCardStateFinishPgmDialogFragment newInstance(MultiLiveEventBusDelegate multiLiveEventBusDelegate, FinishActionListener listener){
        EndCardStateFinishPgmDialogFragment fragment = new EndCardStateFinishPgmDialogFragment();
        fragment.bindEventDelegate(multiLiveEventBusDelegate);
        fragment.setDialogActionListener(listener);

        return fragment;
    }

    public static EndCardStateFinishPgmDialogFragment newInstance(int type, MultiLiveEventBusDelegate multiLiveEventBusDelegate, FinishActionListener listener){
        EndCardStateFinishPgmDialogFragment fragment = new EndCardStateFinishPgmDialogFragment();
        fragment.bindEventDelegate(multiLiveEventBusDelegate);
        fragment.setType(type);
        fragment.setDialogActionListener(listener);

        return fragment;
    }



    public void bindEventDelegate(MultiLiveEventBusDelegate multiLiveEventBusDelegate){
        mMultiLiveEventBusDelegate = multiLiveEventBusDelegate;
    }

    @Override
    public View inflateTitleView() {
        mTitle.setText(R.string.stream_finish_confirm);
        return null;
    }

    @Override
    public View inflateContentView() {

        return LayoutInflater.from(getContext()).inflate(R.layout.view_endcard_dialog_end, null);
    }

    @Override
    public View inflateButtonView() {
        ViewUtils.setViewVisibility(mLeftButton, View.VISIBLE);
        ViewUtils.setViewVisibility(mRightButton, View.VISIBLE);

        mLeftButton.setText(R.string.stream_pause_continue);
        mRightButton.setText(R.string.stream_finish);

        // Both buttons follow the same pattern: notify the listener if one is set, then close the
        // card, so either button still dismisses with a null listener.
        mLeftButton.setOnClickListener(v -> {

            if (mDialogActionListener != null){
                mDialogActionListener.onLeftClick();
            }
            dismiss();
        });

        mRightButton.setOnClickListener(v -> {
            if (mDialogActionListener != null){
                mDialogActionListener.onRightClick();
            }
            dismiss();
        });

        return null;
    }

    public void setDialogActionListener(FinishActionListener listener) {
        this.mDialogActionListener = listener;
    }

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * The lookup comes after super.initView; if the tip row is absent from the given view, the
     * null checks leave the card unchanged.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        mSecondTip = view.findViewById(R.id.ll_bask_second_tip);

        // For example, type 1 from newInstance(1, ...) takes the else branch and hides the row.
        if (mType == 0) {
            if (mSecondTip != null) {
                mSecondTip.setVisibility(View.VISIBLE);
            }
        } else {
            if (mSecondTip != null) {
                mSecondTip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * onLeftClick pairs with the continue button and onRightClick with the finish button.
     */
    public interface FinishActionListener{

        void onLeftClick();
        void onRightClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
