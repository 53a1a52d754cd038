/*
 * Base card dialog built on fragment_base_dialog. Subclasses supply title, content and button
 * views through three abstract methods, which initView calls from onViewCreated after initParams
 * and before initListener. The left and right buttons notify the ButtonListener and then dismiss,
 * while close only dismisses. The content area's maximum height and the close icon's position are
 * recomputed from orientation when the view is built and on every configuration change. display
 * adds the fragment to a FragmentManager, and subclasses can make the back key do nothing.
 */
package com.talrira.mxbaking.stream.dialog;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.talrira.commonres.dialog.BaseDialogFragment;
import com.talrira.commonres.dialog.listener.ButtonListener;
import com.talrira.commonres.view.MaxHeightNestedScrollView;
import com.talrira.log.R;
import com.orhanobut.logger.Logger;

/**
 * 通用二级弹窗卡片，支持有标题栏和无标题栏两种样式
 */
public abstract class BaseTalriRaDialogCardFragment extends BaseDialogFragment implements View.OnClickListener {

    public static final String TAG = BaseTalriRaDialogCardFragment.class.getSimpleName();

    public LinearLayout mMainTopPanel;
    public RelativeLayout mTitleContainer;
    public View mDividerBelowTitle;
    public MaxHeightNestedScrollView mContentContainerRoot;
    public FrameLayout mContentContainer;
    public FrameLayout mButtonContainer;

    public TextView mTitle;
    public TextView mLeftButton;
    public TextView mRightButton;
    public ImageView mTopLivingFlag;
    public ImageView mClose;
    protected ButtonListener mButtonListener;
    protected boolean disableBackKey;
    /**
     * When true, the content view is added as wrap-content and centered horizontally. When false,
     * it keeps its own layout params or the container's defaults. A subclass must set this before
     * initView runs.
     */
    public boolean wrapperContentLayoutParams=true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // When back is disabled the press is swallowed; since onCreateView also turns off
                // cancel-on-outside-touch, only the buttons or a code call can close the dialog.
                if (isDisableBackKey()) {
                    return;
                }
                dismissAllowingStateLoss();
            }
        };

        setTranslucentStatus(dialog);

        return dialog;
    }

    public boolean hasTitle() {
        // Read by initViewWithOritation, which runs after the inflate methods, so a subclass that
        // hides the title while inflating changes the computed height.
        return mTitle != null && mTitle.getVisibility() == View.VISIBLE;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_base_dialog, container, false);

        mMainTopPanel = inflate.findViewById(R.id.top_panel);
        mTitleContainer = inflate.findViewById(R.id.title_container);
        mDividerBelowTitle = inflate.findViewById(R.id.divider_below_title);
        mContentContainerRoot = inflate.findViewById(R.id.content_container_root);
        mContentContainer = inflate.findViewById(R.id.content_container);
        mButtonContainer = inflate.findViewById(R.id.button_container);
        mTitle = inflate.findViewById(R.id.tv_title);
        mLeftButton = inflate.findViewById(R.id.left_button);
        mRightButton = inflate.findViewById(R.id.right_button);
        mTopLivingFlag = inflate.findViewById(R.id.top_living_flag);
        mClose = inflate.findViewById(R.id.iv_close);
        mLeftButton.setOnClickListener(this);
        mRightButton.setOnClickListener(this);
        mClose.setOnClickListener(this);

        // getDialog() already returns the dialog here, because DialogFragment creates its dialog
        // before it inflates the view.
        getDialog().setCanceledOnTouchOutside(false);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initParams();
        initView(view);
        initListener();
    }

    public void initListener() {

    }

    public void initParams() {

    }

    public void initView(View view) {
        // A null return keeps the default title views from the layout, which subclasses may
        // configure directly instead. Only a non-null view replaces the container's children.
        View titleView = inflateTitleView();
        if (titleView != null) {
            mTitleContainer.removeAllViews();
            mTitleContainer.addView(titleView);
        }

        View contentView = inflateContentView();
        // Unlike the title and button containers, the content container is not cleared first, so
        // the new view is added next to whatever it already holds.
        if (contentView != null) {
            if(wrapperContentLayoutParams){
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                mContentContainer.addView(contentView, layoutParams);

            }else{
                mContentContainer.addView(contentView);

            }
        }

        View buttonView = inflateButtonView();
        if (buttonView != null) {
            mButtonContainer.removeAllViews();
            mButtonContainer.addView(buttonView);
        }
        // Runs after all three inflate methods so that hasTitle and the layout reflect what the
        // subclass set up.
        Configuration configuration = getResources().getConfiguration();
        initViewWithOritation(configuration);
    }


    /**
     * Empty hook for subclasses; BreakNetStateTipDialogFragment calls it after initView.
     */
    protected void panelCenter() {
    }

    public void initViewWithOritation(Configuration newConfig) {
        // Example: portrait at 1080x2340 px with density 3 and a title gives 2340 - dp2px(360.5) ≈
        // 2340 - 1082 = 1258 px. Without a title it gives 2340 - 879 = 1461 px.
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        int minimumWidth = Math.min(screenWidth, screenHeight);
        int minimumHeight = Math.max(minimumWidth, screenHeight);

        int heigth = 0;
        // In landscape the shorter screen side is the available height, so the title and no-title
        // reserves are subtracted from it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            heigth = minimumWidth - (hasTitle() ? SizeUtils.dp2px(216.5f) : SizeUtils.dp2px((149f)));
        } else {
            heigth = minimumHeight - (hasTitle() ? SizeUtils.dp2px(360.5f) : SizeUtils.dp2px(293f));
        }
        mContentContainerRoot.setMaxHeight(heigth);

        // The same LayoutParams object is reused on every rotation, so each branch clears the
        // other orientation's rules by passing 0 before adding its own.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mClose.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Logger.t(TAG).d("onCreateView  ===== 横屏");
            layoutParams.addRule(RelativeLayout.BELOW, 0);
            // Landscape puts the close icon to the right of the top panel, centered vertically
            // with a 33dp left margin. Portrait puts it below the panel, centered horizontally
            // with a 33dp top margin.
            layoutParams.addRule(RelativeLayout.RIGHT_OF, mMainTopPanel.getId());
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            layoutParams.topMargin = 0;
            layoutParams.leftMargin = SizeUtils.dp2px(33);

        } else {
            Logger.t(TAG).d("onCreateView  ===== 竖屏");
            layoutParams.addRule(RelativeLayout.BELOW, mMainTopPanel.getId());
            layoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.topMargin = SizeUtils.dp2px(33);
            layoutParams.leftMargin = 0;
        }
        mClose.setLayoutParams(layoutParams);
    }

    /**
     * Read only by the dialog's onBackPressed; it has no effect on the buttons or on dismissal
     * from code.
     */
    protected void disbleBackKey(boolean disabled) {
        this.disableBackKey = disabled;
    }

    private boolean isDisableBackKey() {
        return disableBackKey;
    }

    @Override
    public void onClick(View view) {
        // Routes clicks by view id to the three overridable handlers; clicks from other views are
        // ignored.
        int id = view.getId();
        if (id == R.id.left_button) {
            leftButtonClick();
        } else if (id == R.id.right_button) {
            rightButtonClick();
        } else if (id == R.id.iv_close) {
            closeButtonClick();
        }
    }

    public void closeButtonClick() {
        dismissAllowingStateLoss();
    }

    public void rightButtonClick() {
        // The listener runs before dismissal, so it can still reach the fragment's state.
        if (mButtonListener != null) {
            mButtonListener.onRightClick();
        }
        dismissAllowingStateLoss();
    }

    public void leftButtonClick() {
        if (mButtonListener != null) {
            mButtonListener.onLeftClick();
        }
        dismissAllowingStateLoss();
    }

    public void setButtonListener(ButtonListener listener) {
        mButtonListener = listener;
    }

    public abstract View inflateContentView();

    public abstract View inflateButtonView();

    public abstract View inflateTitleView();

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.t(TAG).d("onConfigurationChanged newConfig is : ==== " + newConfig);
        initViewWithOritation(newConfig);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is dropped along with the view, so one set by display does not carry over
        // if the view is rebuilt.
        if (mButtonListener != null) {
            mButtonListener = null;
        }
        if (mButtonContainer != null) {
            // The containers are emptied before their references are dropped, which detaches any
            // views the subclass added.
            mButtonContainer.removeAllViews();
            mButtonContainer = null;
        }
        if (mContentContainer != null) {
            mContentContainer.removeAllViews();
            mContentContainer = null;
        }
        if (mMainTopPanel != null) {
            mMainTopPanel.removeAllViews();
            mMainTopPanel = null;
        }

        if (mClose != null) {
            mClose = null;
        }

        if (mTopLivingFlag != null) {
            mTopLivingFlag = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void display(@NonNull FragmentManager fragmentManager, @Nullable ButtonListener listener) {
        // A null manager returns quietly and nothing is shown.
        if (fragmentManager == null) {
            return;
        }
        // A null listener keeps any listener set earlier instead of clearing it.
        if (listener != null){
            setButtonListener(listener);
        }
        try {
            // The tag is always this base class's TAG, because the static field is resolved here,
            // even for subclasses that declare their own TAG. Commit failures, such as committing
            // after state is saved, are caught and printed.
            fragmentManager.beginTransaction().add(this, TAG).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void display(@NonNull FragmentManager fragmentManager) {
        display(fragmentManager, null);
    }

}
