/*
 * Builds a simple error tip card on top of BaseTalriRaDialogCardFragment. newInstance stores the
 * title and body text in the arguments Bundle, and initParams reads them back. The inflate
 * callbacks then fill the base card's title, a padded text body and a single confirm button. The
 * keys written in newInstance must match the ones read in initParams.
 */
package com.talrira.mxbaking.stream.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.talrira.commonsdk.utils.ViewUtils;
import com.talrira.log.R;

public class CommonErrorStateTipDialogFragment extends BaseTalriRaDialogCardFragment {
    public  static final String TAG = "CommonErrorStateTipDialogFragment";

    private String mTitleInfo;
    private String mContentInfo;


    /**
     * The strings go through the arguments rather than fields, so they are kept when the framework
     * recreates the fragment.
     */
    public static CommonErrorStateTipDialogFragment newInstance(String title, String content){

        CommonErrorStateTipDialogFragment fragment = new CommonErrorStateTipDialogFragment();
        Bundle bundle  = new Bundle();
        bundle.putString("extra_string", title);
        bundle.putString("extra_string2", content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View inflateTitleView() {

        mTitle.setText(mTitleInfo);
        return null;
    }

    @Override
    public View inflateContentView() {
        TextView mContentTv = new TextView(getContext());
        // Twenty density-independent pixels converted for the screen, for example about 60 px at
        // density 3.
        int padding = SizeUtils.dp2px(20f);
        mContentTv.setPadding(padding,padding,padding,padding);
        mContentTv.setText(mContentInfo);
        mContentTv.setTextSize(13);
        mContentTv.setTextColor(getResources().getColor(R.color.c_666666));
        return mContentTv;
    }

    @Override
    public View inflateButtonView() {

        // Only the right button stays in use, labelled as a confirm action.
        ViewUtils.setViewVisibility(mLeftButton, View.GONE);
        ViewUtils.setViewVisibility(mClose, View.GONE);
        mRightButton.setText(R.string.btn_confirm);

        disbleBackKey(true);
        return null;
    }

    @Override
    public void initParams() {

        // With no arguments, both strings stay null and the title and body show empty text.
        if (getArguments() != null){

            mTitleInfo = getArguments().getString("extra_string");
            mContentInfo = getArguments().getString("extra_string2");
        }

    }

    @Override
    public void initView(View view) {
        super.initView(view);

        panelCenter();

    }
}
