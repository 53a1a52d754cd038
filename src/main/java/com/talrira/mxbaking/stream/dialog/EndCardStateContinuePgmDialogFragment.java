/*
 * Shows a pause card whose single right button lets the user continue. newInstance stores the
 * event delegate and a ContinueActionListener as plain fields. inflateButtonView wires the button
 * to call the listener and then close the card. The title comes from a string resource and the
 * body from the view_endcard_dialog_pause layout. The listener is held in a field rather than in
 * the arguments, so a card recreated by the framework has none, and a click then only dismisses.
 */
package com.talrira.mxbaking.stream.dialog;

import android.view.LayoutInflater;
import android.view.View;

import com.talrira.commonsdk.utils.ViewUtils;
import com.talrira.log.R;
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate;

public class EndCardStateContinuePgmDialogFragment extends BaseTalriRaDialogCardFragment {

    public static final String TAG = "EndCardStateContinuePgmDialogFragment";

    private MultiLiveEventBusDelegate mMultiLiveEventBusDelegate;

    private ContinueActionListener mDialogActionListener;

    public static EndCardStateContinuePgmDialogFragment newInstance(MultiLiveEventBusDelegate multiLiveEventBusDelegate,ContinueActionListener listener){
        EndCardStateContinuePgmDialogFragment fragment = new EndCardStateContinuePgmDialogFragment();
        fragment.bindEventDelegate(multiLiveEventBusDelegate);
        fragment.setDialogActionListener(listener);

        return fragment;
    }


    public void bindEventDelegate(MultiLiveEventBusDelegate multiLiveEventBusDelegate){
        mMultiLiveEventBusDelegate = multiLiveEventBusDelegate;
    }

    @Override
    public View inflateTitleView() {
        mTitle.setText(R.string.stream_maybe_pause);
        return null;
    }

    @Override
    public View inflateContentView() {

        return LayoutInflater.from(getContext()).inflate(R.layout.view_endcard_dialog_pause, null);
    }

    @Override
    public View inflateButtonView() {
        ViewUtils.setViewVisibility(mLeftButton, View.GONE);

        ViewUtils.setViewVisibility(mRightButton, View.VISIBLE);
        mRightButton.setText(R.string.stream_pause_continue);
        // The listener runs first and dismiss follows; a null listener is skipped, so a click
        // always closes the card.
        mRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mDialogActionListener != null){
                    mDialogActionListener.onContinueClicked();
                }
                dismiss();
            }
        });
        return null;
    }



    public void setDialogActionListener(ContinueActionListener listener) {
        this.mDialogActionListener = listener;
    }

    /**
     * Callback for the continue button, fired once per click just before the card closes.
     */
    public interface ContinueActionListener{
        void onContinueClicked();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
