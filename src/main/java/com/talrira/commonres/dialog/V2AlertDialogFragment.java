/*
 * Builds an alert dialog on top of V2BaseTalriRaDialogCardFragment, with an optional title, a text
 * or custom content area, and zero, one or two buttons. Chained setters on the fragment write
 * options into a Bundle. display installs that Bundle as the arguments and shows the dialog with
 * the stored FragmentManager and ButtonListener. initParams reads the options back into fields.
 * The overridden inflateTitleView, inflateContentView and inflateButtonView hooks then apply them
 * to views held by the base class. The nested Builder gathers the same options in its own fields
 * and pushes them through those setters in build.
 */
package com.talrira.commonres.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.talrira.commonres.R;
import com.talrira.commonres.dialog.listener.ButtonListener;
import com.talrira.commonsdk.extend.ViewKt;
import com.talrira.commonsdk.utils.ResFormatUtil;

/**
 * Description: V2 提示弹窗
 */
public class V2AlertDialogFragment extends V2BaseTalriRaDialogCardFragment {

    private String title;
    private String content;
    /**
     * Set only through contentLayout(View) and not stored in the arguments, so it is not restored
     * from them. When present it takes precedence over contentLayoutResId and the text content.
     */
    private View customContentLayout;
    private int contentLayoutResId;
    private String leftButton;
    private String rightButton;
    private boolean noneBtn;
    private boolean onlyOneBtn;//配置一个按钮，默认两个按钮
    private boolean btnTextBold;//按钮文本加粗
    private float btnTextSize;//按钮文本大小
    private FragmentManager fragmentManager;
    /**
     * Color resource id for the right button; 0 keeps its default color.
     */
    private int rightBtnColor;
    private boolean hasCloseBtn;
    /**
     * The false initializer holds only until initParams runs with arguments present; if the key is
     * absent there, the value becomes true.
     */
    private boolean hasDividerAboveBtns = false;

    public V2AlertDialogFragment() {
        super();
    }

    /**
     * Gathers every fluent option except the content View, the listener and the FragmentManager.
     * display installs it with setArguments, and initParams reads the same keys back.
     */
    private Bundle arg = new Bundle();

    public V2AlertDialogFragment btnTextBold(boolean bold) {
        arg.putBoolean(EXTRA_TEXT_BOLD, bold);
        return this;
    }

    public V2AlertDialogFragment btnTextSize(float size) {
        arg.putFloat(EXTRA_TEXT_SIZE, size);
        return this;
    }

    /**
     * Empty text leaves the key absent, so initParams yields null and the generated TextView stays
     * blank. The String title and button setters skip empty values in the same way.
     */
    public V2AlertDialogFragment content(String content) {
        if (!TextUtils.isEmpty(content)) {
            arg.putString(EXTRA_CONTENT, content);
        }
        return this;
    }

    /**
     * Only positive layout ids are stored. For 0 the key stays absent, initParams reads 0, and
     * inflateContentView treats that as no layout.
     */
    public V2AlertDialogFragment contentLayout(@LayoutRes int customContent) {
        if (customContent > 0) {
            arg.putInt(EXTRA_CONTENT_LAYOUT_RES_ID, customContent);
        }
        return this;
    }

    public V2AlertDialogFragment contentWrapper(boolean wrapperContent) {
        arg.putBoolean(EXTRA_WRAPPER_CONTENT, wrapperContent);
        return this;
    }

    public V2AlertDialogFragment disableBackKey(boolean disableBackKey) {
        arg.putBoolean(EXTRA_DISABLE_BACKKEY, disableBackKey);
        return this;
    }

    /**
     * mButtonListener is the field set by listen. Like the FragmentManager from manage, it is
     * passed directly rather than through the arguments.
     */
    public V2AlertDialogFragment display() {
        setArguments(arg);
        super.display(fragmentManager, mButtonListener);
        return this;
    }

    public V2AlertDialogFragment hasCloseButton(boolean hasCloseBtn) {
        arg.putBoolean(EXTRA_HAS_CLOSE, hasCloseBtn);
        return this;
    }

    public V2AlertDialogFragment hasDividerAboveBtns(boolean hasDividerAboveBtns) {
        arg.putBoolean(EXTRA_HAS_DIVIDER_ABOVE_BTNS, hasDividerAboveBtns);
        return this;
    }

    @Override
    public View inflateButtonView() {
        // Empty labels fall back to the cancel and btn_sure string resources.
        if (TextUtils.isEmpty(leftButton)) {
            mLeftButton.setText(R.string.cancel);
        } else {
            mLeftButton.setText(leftButton);
        }
        if (TextUtils.isEmpty(rightButton)) {
            mRightButton.setText(R.string.btn_sure);
        } else {
            mRightButton.setText(rightButton);
        }
        if (btnTextBold) {
            mLeftButton.getPaint().setFakeBoldText(true);
            mRightButton.getPaint().setFakeBoldText(true);
        }
        // A size of 0 or less keeps the layout's text size; the one-argument setTextSize uses sp
        // units.
        if (btnTextSize > 0) {
            mLeftButton.setTextSize(btnTextSize);
            mRightButton.setTextSize(btnTextSize);
        }
        if (rightBtnColor > 0) {
            mRightButton.setTextColor(ColorUtils.getColor(rightBtnColor));
        }
        // noneBtn hides the whole button container, while onlyOneBtn keeps only the right button.
        // With onlyOneBtn and no divider above, that divider is also hidden and the container
        // height is fixed at 55dp; requestLayout then applies the new height.
        ViewKt.setVisibilityIfChanged(mButtonContainer, noneBtn ? View.GONE : View.VISIBLE);
        if (onlyOneBtn) {
            ViewKt.setVisibilityIfChanged(mLeftButton, View.GONE);
            ViewKt.setVisibilityIfChanged(mMiddleVerticalDivider, View.GONE);
            if (!hasDividerAboveBtns) {
                ViewKt.setVisibilityIfChanged(mDividerAboveBtns, View.GONE);
                mLlBtnsContainer.getLayoutParams().height = SizeUtils.dp2px(55);
                mLlBtnsContainer.requestLayout();
            }
        }
        ViewKt.setVisibilityIfChanged(mClose, hasCloseBtn ? View.VISIBLE : View.GONE);

        return null;
    }

    @Override
    public View inflateContentView() {
        // Content comes from the first source available: a supplied View, then contentLayoutResId,
        // then a generated centered TextView holding content. The layout is inflated against
        // mContentContainer for its layout params without being attached.
        View customContentLayout = this.customContentLayout;
        if (customContentLayout == null) {
            if (contentLayoutResId > 0) {
                customContentLayout = LayoutInflater.from(getContext()).inflate(contentLayoutResId, mContentContainer, false);
            } else {
                TextView tvContent = new TextView(getContext());
                customContentLayout = tvContent;
                int defaultValue = SizeUtils.dp2px(45);
                int defaultValue2 = SizeUtils.dp2px(29);
                int defaultValue3 = SizeUtils.dp2px(25);
                int defaultValue4 = SizeUtils.dp2px(14);
                // Padding depends on mTitle's current visibility and on hasDividerAboveBtns.
                // Horizontal padding is 25dp. Top is 25dp only with a visible title and no
                // divider, else 29dp. Bottom equals top when there is a divider, else 14dp. A
                // title without a divider gives 25dp top and 14dp bottom; no title with a divider
                // gives 29dp on both sides.
                boolean isTitleVisible = mTitle != null && mTitle.getVisibility() == View.VISIBLE;
                int paddingTop = isTitleVisible && !hasDividerAboveBtns ? defaultValue3 : defaultValue2;
                tvContent.setPadding(defaultValue3, paddingTop, defaultValue3, hasDividerAboveBtns ? paddingTop : defaultValue4);
                if (!TextUtils.isEmpty(content)) {
                    tvContent.setText(content);
                }
                tvContent.setGravity(Gravity.CENTER_HORIZONTAL);
                // Adds 4 pixels of extra space between lines with a multiplier of 1; the size set
                // below is 16sp.
                tvContent.setLineSpacing(4, 1.0f);
                tvContent.setTextSize(16);
                tvContent.setTextColor(ColorUtils.getColor(R.color.c_333333));
            }
        }
        return customContentLayout;
    }

    @Override
    public View inflateTitleView() {
        // An empty title hides both the title and the divider below it. If inflateContentView runs
        // afterwards, this also changes the top padding it chooses.
        if (TextUtils.isEmpty(title)) {
            ViewKt.setVisibilityIfChanged(mTitle, View.GONE);
            ViewKt.setVisibilityIfChanged(mDividerBelowTitle, View.GONE);
        } else {
            ViewKt.setVisibilityIfChanged(mTitle, View.VISIBLE);
            ViewKt.setVisibilityIfChanged(mDividerBelowTitle, View.VISIBLE);
            mTitle.setText(title);
        }
        return null;
    }

    @Override
    public void initParams() {
        // wrapperContentLayoutParams and disableBackKey are base-class fields. When keys are
        // absent: content wrapping is on, the back key stays enabled, the divider above the
        // buttons is on, every other flag is off, and sizes and colors are 0.
        super.initParams();
        if (getArguments() != null) {
            title = getArguments().getString(EXTRA_TITLE);
            wrapperContentLayoutParams = getArguments().getBoolean(EXTRA_WRAPPER_CONTENT, true);
            disableBackKey = getArguments().getBoolean(EXTRA_DISABLE_BACKKEY, false);
            content = getArguments().getString(EXTRA_CONTENT);
            contentLayoutResId = getArguments().getInt(EXTRA_CONTENT_LAYOUT_RES_ID);
            leftButton = getArguments().getString(EXTRA_LEFTBTN);
            rightButton = getArguments().getString(EXTRA_RIGHTBTN);
            onlyOneBtn = getArguments().getBoolean(EXTRA_ONLYONE, false);
            noneBtn = getArguments().getBoolean(EXTRA_NONE, false);
            hasDividerAboveBtns = getArguments().getBoolean(EXTRA_HAS_DIVIDER_ABOVE_BTNS, true);
            hasCloseBtn = getArguments().getBoolean(EXTRA_HAS_CLOSE, false);
            rightBtnColor = getArguments().getInt(EXTRA_RIGHT_BTN_COLOR, 0);//按钮颜色
            btnTextBold = getArguments().getBoolean(EXTRA_TEXT_BOLD, false);
            btnTextSize = getArguments().getFloat(EXTRA_TEXT_SIZE, 0);
        }

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        panelCenter();
    }

    public V2AlertDialogFragment leftButton(String leftButton) {
        if (!TextUtils.isEmpty(leftButton)) {
            arg.putString(EXTRA_LEFTBTN, leftButton);
        }
        return this;
    }


    /**
     * A null listener is ignored, so it cannot clear one set earlier; manage treats a null
     * FragmentManager the same way.
     */
    public V2AlertDialogFragment listen(ButtonListener mButtonListener) {
        if (mButtonListener != null) {
            this.mButtonListener = mButtonListener;
        }
        return this;
    }


    public V2AlertDialogFragment manage(FragmentManager fm) {
        if (fm != null) {
            this.fragmentManager = fm;
        }
        return this;
    }

    public V2AlertDialogFragment noneButton(boolean noneButton) {
        arg.putBoolean(EXTRA_NONE, noneButton);
        return this;
    }

    public V2AlertDialogFragment onlyOneButton(boolean onlyOneButton) {
        arg.putBoolean(EXTRA_ONLYONE, onlyOneButton);
        return this;
    }

    /**
     * Stored even when 0, which inflateButtonView then treats as no color.
     */
    public V2AlertDialogFragment rightBtnColor(@ColorRes int color) {
        arg.putInt(EXTRA_RIGHT_BTN_COLOR, color);
        return this;
    }

    public V2AlertDialogFragment rightButton(String rightButton) {
        if (!TextUtils.isEmpty(rightButton)) {
            arg.putString(EXTRA_RIGHTBTN, rightButton);
        }
        return this;
    }

    public V2AlertDialogFragment title(String title) {
        if (!TextUtils.isEmpty(title)) {
            arg.putString(EXTRA_TITLE, title);
        }
        return this;
    }

    public V2AlertDialogFragment contentLayout(View customContentLayout) {
        this.customContentLayout = customContentLayout;
        return this;
    }

    /**
     * The resource is resolved to a string at once through ResFormatUtil and stored as text, so
     * the arguments never hold the id. Ids of 0 or less are ignored, and the other int overloads
     * below work the same way.
     */
    public V2AlertDialogFragment content(@StringRes int content) {
        if (content > 0) {
            arg.putString(EXTRA_CONTENT, ResFormatUtil.getString(content));
        }
        return this;
    }

    public V2AlertDialogFragment leftButton(@StringRes int leftButton) {
        if (leftButton > 0) {
            arg.putString(EXTRA_LEFTBTN, ResFormatUtil.getString(leftButton));
        }
        return this;
    }

    public V2AlertDialogFragment rightButton(@StringRes int rightButton) {
        if (rightButton > 0) {
            arg.putString(EXTRA_RIGHTBTN, ResFormatUtil.getString(rightButton));
        }
        return this;
    }

    public V2AlertDialogFragment title(@StringRes int title) {
        if (title > 0) {
            arg.putString(EXTRA_TITLE, ResFormatUtil.getString(title));
        }
        return this;
    }


    /**
     * Keeps the options in fields until build. hasDividerAboveBtns starts false and is always
     * written, so a Builder dialog has no divider unless one is requested. Direct fragment use
     * without that call gets true from initParams.
     */
    public static class Builder {

        private String title;
        private String content;
        private int customContentLayoutRes;
        private View customContentLayout;
        private String leftButton;
        private String rightButton;
        private boolean wrapperContent = true;
        private boolean noneBtn;
        private boolean onlyOneBtn;
        private boolean btnTextBold;
        private float btnTextSize;
        private boolean hasDividerAboveBtns = false;
        protected boolean disableBackKey = false;

        private ButtonListener listener;

        private FragmentManager fragmentManager;
        private V2AlertDialogFragment dialog;
        private boolean hasCloseBtn;
        private int rightColorRes;

        public Builder() {
        }

        public Builder btnTextBold(boolean btnTextBold){
            this.btnTextBold = btnTextBold;
            return this;
        }

        public Builder btnTextSize(float btnTextSize) {
            this.btnTextSize = btnTextSize;
            return this;
        }

        /**
         * Each call creates a new fragment and remembers it for close. Both content layout
         * overloads are passed on, and a View wins over a layout id in inflateContentView. Empty
         * strings and zero ids are dropped by the fragment's setters, so those keys stay absent.
         */
        public V2AlertDialogFragment build() {
            V2AlertDialogFragment dialog = new V2AlertDialogFragment().manage(fragmentManager)
                    .title(title)
                    .content(content)
                    .contentLayout(customContentLayout)
                    .contentLayout(customContentLayoutRes)
                    .contentWrapper(wrapperContent)
                    .leftButton(leftButton)
                    .rightButton(rightButton)
                    .onlyOneButton(onlyOneBtn)
                    .noneButton(noneBtn)
                    .hasDividerAboveBtns(hasDividerAboveBtns)
                    .hasCloseButton(hasCloseBtn)
                    .rightBtnColor(rightColorRes)
                    .btnTextBold(btnTextBold)
                    .btnTextSize(btnTextSize)
                    .disableBackKey(disableBackKey)
                    .listen(listener);
            return this.dialog = dialog;
        }

        /**
         * Dismisses only the dialog from the most recent build and does nothing before build has
         * run.
         */
        public void close() {
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }
        }

        /**
         * Keeps the string only when ResFormatUtil.isEmpty says it is not empty, so an empty call
         * does not overwrite an earlier value.
         */
        public Builder content(String content) {
            if (!ResFormatUtil.isEmpty(content)) {
                this.content = content;
            }
            return this;
        }

        public Builder contentLayout(@LayoutRes int customContentLayoutRes) {
            this.customContentLayoutRes = customContentLayoutRes;
            return this;
        }

        public Builder contentWrapper(boolean wrapperContent) {
            this.wrapperContent = wrapperContent;
            return this;
        }

        /**
         * 禁用返回键
         */
        public Builder disableBackKey(boolean disableBackKey) {
            this.disableBackKey = disableBackKey;
            return this;
        }

        public void display() {
            V2AlertDialogFragment dialog = build();
            dialog.display();
        }

        public Builder hasCloseButton(boolean hasCloseBtn) {
            this.hasCloseBtn = hasCloseBtn;
            return this;
        }

        public Builder hasDividerAboveBtns(boolean hasDividerAboveBtns) {
            this.hasDividerAboveBtns = hasDividerAboveBtns;
            return this;
        }

        public Builder leftButton(String leftButton) {
            if (!ResFormatUtil.isEmpty(leftButton)) {
                this.leftButton = leftButton;
            }
            return this;
        }


        public Builder listen(ButtonListener listener) {
            if (listener != null) {
                this.listener = listener;
            }
            return this;
        }

        public Builder manage(FragmentManager fm) {
            if (fm != null) {
                this.fragmentManager = fm;
            }
            return this;
        }

        public Builder noneButton(boolean noneButton) {
            noneBtn = noneButton;
            return this;
        }

        public Builder onlyOneButton(boolean onlyOneButton) {
            onlyOneBtn = onlyOneButton;
            return this;
        }

        public Builder rightBtnColor(@ColorRes int color) {
            this.rightColorRes = color;
            return this;
        }

        public Builder rightButton(String rightButton) {
            if (!ResFormatUtil.isEmpty(rightButton)) {
                this.rightButton = rightButton;
            }
            return this;
        }

        public Builder title(String title) {
            if (!TextUtils.isEmpty(title)) {
                this.title = title;
            }
            return this;
        }

        public Builder contentLayout(View customContentLayout) {
            this.customContentLayout = customContentLayout;
            return this;
        }

        /**
         * Resolved to text immediately; a non-positive id leaves any earlier content unchanged.
         */
        public Builder content(@StringRes int content) {
            if (content > 0) {
                this.content = ResFormatUtil.getString(content);
            }
            return this;
        }

        public Builder leftButton(@StringRes int leftButton) {
            if (leftButton > 0) {
                this.leftButton = ResFormatUtil.getString(leftButton);
            }
            return this;
        }

        public Builder rightButton(@StringRes int rightButton) {
            if (rightButton > 0) {
                this.rightButton = ResFormatUtil.getString(rightButton);
            }
            return this;
        }

        public Builder title(@StringRes int title) {
            if (title > 0) {
                this.title = ResFormatUtil.getString(title);
            }
            return this;
        }

    }


}
