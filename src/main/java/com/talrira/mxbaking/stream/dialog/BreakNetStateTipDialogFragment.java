/*
 * Shows a network-disconnected notice using the base card dialog: a title from a string resource,
 * a padded grey TextView as content, and a single confirm button. The title and button methods
 * return null and configure the base layout's own views instead. The left button and close icon
 * are hidden and back is disabled, so the user can close it only with the confirm button, which
 * also calls any ButtonListener's onRightClick.
 */
package com.talrira.mxbaking.stream.dialog;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.talrira.commonsdk.utils.ViewUtils;
import com.talrira.log.R;

//网络断开的提示
public class BreakNetStateTipDialogFragment extends BaseTalriRaDialogCardFragment {
    public static final String TAG = "BreakNetStateTipDialogFragment";

    public static BreakNetStateTipDialogFragment newInstance() {
        BreakNetStateTipDialogFragment fragment = new BreakNetStateTipDialogFragment();
        return fragment;
    }

    @Override
    public View inflateButtonView() {

        // Hiding the close icon here keeps it hidden, because initViewWithOritation later changes
        // only its position, not its visibility.
        ViewUtils.setViewVisibility(mLeftButton, View.GONE);
        ViewUtils.setViewVisibility(mClose, View.GONE);

        mRightButton.setText(R.string.btn_confirm);
        //禁用返回按钮，点击返回不消失
        disbleBackKey(true);

        return null;
    }

    @Override
    public View inflateContentView() {
        TextView contentView = new TextView(getContext());
        int padding = SizeUtils.dp2px(20);
        contentView.setPadding(padding, padding, padding, padding);
        contentView.setText(R.string.dialog_net_state_tip);
        // A bare float size is read as sp.
        contentView.setTextSize(13);
        contentView.setTextColor(getResources().getColor(R.color.c_666666));
        return contentView;
    }

    @Override
    public View inflateTitleView() {
        // Setting the text on the default title view keeps hasTitle true, so the base class
        // subtracts the larger title reserve from the content height.
        mTitle.setText(R.string.dialog_net_state_tip_title);
        return null;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        panelCenter();
    }
}
