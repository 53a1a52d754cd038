/*
 * Shows an end-of-live status card with an icon and one or two lines of text, either embedded in a
 * container or as a full-screen dialog. display stores a type code and a title in the arguments
 * and commits the fragment. onCreateView inflates view_endcard_tips and binds its views with
 * ButterKnife. onViewCreated then reads the arguments, picks the icon by type and sizes the text
 * by orientation. onConfigurationChanged re-applies the text sizes, and onDestroyView releases the
 * bindings.
 */
package com.talrira.mxbaking.stream.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talrira.commonres.dialog.BaseDialogFragment;
import com.talrira.commonsdk.utils.ViewUtils;
import com.talrira.log.R;
import com.orhanobut.logger.Logger;

/**
 * 直播进行 空态 页面
 */
public class LiveEndStateCardFragment extends BaseDialogFragment {

    public static final String TAG = LiveEndStateCardFragment.class.getSimpleName();

    @BindView(R.id.root_view)
    public ConstraintLayout mRootView;
    @BindView(R.id.state_icon)
    public ImageView mStateIcon;
    @BindView(R.id.state_text)
    public TextView mStateText;
    @BindView(R.id.state_text_2)
    public TextView mStateText2;

    /**
     * One of the TYPE_PROGRAM_* codes below, read from the arguments in initParams.
     */
    private int mType;
    private String mTitleStr;
    private Unbinder mViewBinder;


    /**
     * 节目取消
     */
    public final static int TYPE_PROGRAM_CANCELED = 0;
    /**
     * 节目违规
     */
    public final static int TYPE_PROGRAM_VIOLATION = 1;
    /**
     * 节目暂停结束
     */
    public final static int TYPE_PROGRAM_PAUSE_ENDED = 2;


    /**
     * 网络错误
     */
    public final static int TYPE_PROGRAM_NET_ERROR = 3;
    /**
     * 直播结束
     */
    public final static int TYPE_PROGRAM_LIVE_ENDED = 4;

    /**
     * 回放状态
     */
    public final static int TYPE_PROGRAM_NOVOD = 5;


    /**
     * Landscape uses 18 and 14 sp for the two lines, and portrait uses 16 and 12 sp.
     */
    private void resizeScreen(boolean needResize) {
        if (needResize) {
            mStateText.setTextSize(18);
            mStateText2.setTextSize(14);
        } else {
            mStateText.setTextSize(16);
            mStateText2.setTextSize(12);
        }
    }

    /**
     * A null manager leaves the card unshown, and a null dismiss listener is simply not set.
     */
    public void display(FragmentManager manager, int layoutId, int type, String title, DialogInterface.OnDismissListener dismissListener) {
        if (manager == null) {
            return;
        }
        if (dismissListener != null) {
            setOnDismissListener(dismissListener);
        }
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_INT, type);
        bundle.putString(EXTRA_TITLE, title);
        setArguments(bundle);

        try {
            // A positive layoutId places the card inside that container, replacing its current
            // fragment. Otherwise the card is added under TAG with no container, which makes the
            // DialogFragment show it as a dialog.
            if (layoutId > 0) {
                manager.beginTransaction().replace(layoutId, this).commit();
            } else {
                manager.beginTransaction().add(this, TAG).commit();
            }
        } catch (Exception e) {
            // Commit failures, such as committing after the host has saved its state, are printed
            // and not rethrown, so the caller gets no signal.
            e.printStackTrace();
        }

    }

    /**
     * Relies on the arguments set by display; if the key is absent, the type reads as 0, which is
     * TYPE_PROGRAM_CANCELED.
     */
    public void initParams() {
        mType = getArguments().getInt(EXTRA_INT);
        mTitleStr = getArguments().getString(EXTRA_TITLE);
    }

    public void initView(View view) {
        mStateText.setText(mTitleStr);
        // The second line starts hidden, and only TYPE_PROGRAM_LIVE_ENDED turns it back on.
        ViewUtils.setViewVisibility(mStateText2, View.GONE);


        // Only TYPE_PROGRAM_PAUSE_ENDED gets its own image, and the other five known codes share
        // img_program_violate. A code outside 0 to 5 leaves the icon as the layout defines it.
        switch (mType) {
            case TYPE_PROGRAM_CANCELED: {
                mStateIcon.setImageResource(R.drawable.img_program_violate);

            }
            break;
            case TYPE_PROGRAM_VIOLATION: {
                mStateIcon.setImageResource(R.drawable.img_program_violate);

            }
            break;
            case TYPE_PROGRAM_PAUSE_ENDED: {
                mStateIcon.setImageResource(R.drawable.img_program_pause_ended);

            }
            break;
            case TYPE_PROGRAM_NET_ERROR: {
                mStateIcon.setImageResource(R.drawable.img_program_violate);

            }
            break;
            case TYPE_PROGRAM_LIVE_ENDED: {
                mStateIcon.setImageResource(R.drawable.img_program_violate);
                ViewUtils.setViewVisibility(mStateText2, View.VISIBLE);
            }
            break;
            case TYPE_PROGRAM_NOVOD: {
                mStateIcon.setImageResource(R.drawable.img_program_violate);


            }
            break;
        }

        // For example, on a landscape device the title line starts at 18 sp.
        resizeScreen(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? true : false);


    }

    public void initListener() {
    }

    /**
     * Re-applies the text sizes when this fragment receives a configuration change; turning to
     * portrait, for example, sets 16 and 12 sp.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.t(TAG).d("onConfigurationChanged newConfig is : ==== " + newConfig);
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        resizeScreen(isLandscape ? true : false);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen translucent theme only matters when the card is shown as a dialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The back press uses dismissAllowingStateLoss, so it does not throw if the host has
        // already saved its state.
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {

                dismissAllowingStateLoss();
            }
        };

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.view_endcard_tips, container, false);
        mViewBinder = ButterKnife.bind(this, root);
        // When the card is embedded through a container id, DialogFragment creates no dialog and
        // getDialog returns null, hence the check.
        if(getDialog()!=null){
            getDialog().setCanceledOnTouchOutside(false);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the bound view fields, and nulling mViewBinder keeps a later
        // onDestroyView from unbinding twice.
        super.onDestroyView();
        if (mViewBinder != null) {
            mViewBinder.unbind();
            mViewBinder = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initParams must fill mType and mTitleStr before initView uses them, and both run after
        // onCreateView has bound the views.
        super.onViewCreated(view, savedInstanceState);
        initParams();
        initView(view);
        initListener();
    }
}
