/*
 * Shows a bottom sheet with an optional title, up to three action rows and an optional cancel row,
 * and reports taps to a MultiSelctionListener. The Builder or the chained setters fill fixed
 * three-slot arrays plus the title and cancel fields. display copies them into the fragment
 * arguments and shows the sheet. When the dialog is created, initParams reads the arguments back,
 * initView binds the inflated layout to them, the sheet's peek height is set to the content
 * height, and onStart expands it. Any tap calls the listener, if one is set, and then dismisses
 * the sheet.
 */
package com.talrira.commonres.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ColorUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talrira.commonres.R;
import com.talrira.commonsdk.extend.ViewKt;
import com.orhanobut.logger.Logger;

import org.apache.commons.lang3.StringUtils;

/**
 * 多条操作列表底部弹窗
 */
public class MultiSelectionWhitStyleSheet extends CustomBottomSheetDialogFragment {
    public static String TAG = MultiSelectionWhitStyleSheet.class.getSimpleName();

    /**
     * One string resource id per action row. Slot i drives actionViews[i] and is the index passed
     * to onAction; a value of 0 or less leaves that row hidden.
     */
    private int[] actionIds = new int[3];

    /**
     * Literal row labels, consulted only when no slot of actionIds is positive; null or empty
     * entries hide their row.
     */
    private String[] actionTexts = new String[3];

    /**
     * Color resource ids for the row labels; a slot holding 0 keeps the text color from the
     * layout.
     */
    private int[] actionColors = new int[3];

    private TextView tv_title;

    /**
     * Title and cancel each accept a resource id or a literal string; a positive id wins over the
     * string in initView.
     */
    private int titleId;

    private String titleText;

    private String cancelText;

    private int cancelTextId;

    /**
     * Assigned in onCreateDialog and read in onStart and in the layout listener, so it is only
     * valid once the dialog exists.
     */
    private BottomSheetBehavior<View> mBehavior;

    private TextView tv_cancel;

    private TextView[] actionViews = new TextView[3];

    private MultiSelctionListener listener;

    private View[] dividers = new View[4];

    /**
     * Collects values and hands them to a new sheet in build through the sheet's setters; display
     * builds and shows the sheet and keeps it in dialog.
     */
    public static class Builder {

        private int[] actionIds = new int[3];
        private String[] actionTexts = new String[3];
        private int[] actionColors = new int[3];
        private String titleText;
        private int titleId;
        private String cancelText;
        private int cancelTextId;
        private MultiSelctionListener listener;
        private MultiSelectionWhitStyleSheet dialog;

        /**
         * Copies at most the first three values into the slots. Extra values are ignored, and
         * slots past the given count keep their earlier value: actionColors(a) sets slot 0 and
         * leaves slots 1 and 2 at 0.
         */
        public Builder actionColors(@ColorRes int... actionColors) {
            for (int i = 0; i < 3; i++) {
                if (actionColors.length > i) {
                    this.actionColors[i] = actionColors[i];
                }
            }
            return this;
        }

        public Builder actions(@StringRes int... actions) {
            for (int i = 0; i < 3; i++) {
                if (actions.length > i) {
                    this.actionIds[i] = actions[i];
                }
            }
            return this;
        }

        public Builder actions(String... actionTexts) {
            for (int i = 0; i < 3; i++) {
                if (actionTexts.length > i) {
                    this.actionTexts[i] = actionTexts[i];
                }
            }
            return this;
        }

        /**
         * Both label arrays are passed on, and the overload is picked by element type; the choice
         * between ids and strings is made later in initView.
         */
        public MultiSelectionWhitStyleSheet build() {
            MultiSelectionWhitStyleSheet dialog = new MultiSelectionWhitStyleSheet().setListener(listener)
                    .setCancelText(cancelText).setCancelTextId(cancelTextId).setTitleText(titleText)
                    .setTitleId(titleId).setActionText(actionTexts).setActionText(actionIds)
                    .setActionColors(actionColors);
            return dialog;
        }

        public Builder cancel(int cancelTextId) {
            this.cancelTextId = cancelTextId;
            return this;
        }

        public Builder cancel(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public void display(FragmentManager fragmentManager) {
            dialog = build();
            dialog.display(fragmentManager);
        }

        public Builder listener(MultiSelctionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder title(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder title(int titleId) {
            this.titleId = titleId;
            return this;
        }


    }

    /**
     * Needs the fields already loaded by initParams. Rows and title are shown or hidden
     * explicitly, but the cancel row's visibility changes only when a cancel label exists;
     * otherwise it keeps the layout's value.
     */
    private void initView(View view) {
        tv_title = view.findViewById(R.id.tv_title);
        tv_cancel = view.findViewById(R.id.tv_cancel);
        actionViews[0] = view.findViewById(R.id.tv_action1);
        actionViews[1] = view.findViewById(R.id.tv_action2);
        actionViews[2] = view.findViewById(R.id.tv_action3);
        dividers[0] = view.findViewById(R.id.divider1);
        dividers[1] = view.findViewById(R.id.divider2);
        dividers[2] = view.findViewById(R.id.divider3);
        dividers[3] = view.findViewById(R.id.divider4);

        if (titleId > 0) {
            ViewKt.setVisibilityIfChanged(tv_title, View.VISIBLE);
            tv_title.setText(titleId);
        } else if (StringUtils.isNotEmpty(titleText)) {
            ViewKt.setVisibilityIfChanged(tv_title, View.VISIBLE);
            tv_title.setText(titleText);
        } else {
            ViewKt.setVisibilityIfChanged(tv_title, View.GONE);
        }
        if (cancelTextId > 0) {
            ViewKt.setVisibilityIfChanged(tv_cancel, View.VISIBLE);
            tv_cancel.setText(cancelTextId);
        } else if (StringUtils.isNotEmpty(cancelText)) {
            ViewKt.setVisibilityIfChanged(tv_cancel, View.VISIBLE);
            tv_cancel.setText(cancelText);
        }

        // Resource ids take precedence as a whole. A single positive id, as in actionIds {a, 0,
        // 0}, shows only row 0 and skips every string in actionTexts.
        boolean hasSetAction = false;
        if (actionIds.length > 0) {
            for (int i = 0; i < actionIds.length; i++) {
                if (actionIds[i] > 0) {
                    actionViews[i].setText(actionIds[i]);
                    actionViews[i].setVisibility(View.VISIBLE);
                    hasSetAction = true;
                } else {
                    actionViews[i].setVisibility(View.GONE);
                }
            }
        }
        if (!hasSetAction && actionTexts.length > 0) {
            for (int i = 0; i < actionTexts.length; i++) {
                if (StringUtils.isNotEmpty(actionTexts[i])) {
                    actionViews[i].setText(actionTexts[i]);
                    actionViews[i].setVisibility(View.VISIBLE);
                } else {
                    actionViews[i].setVisibility(View.GONE);
                }
            }
        }
        if (actionColors.length > 0) {
            for (int i = 0; i < actionColors.length; i++) {
                // Guards against a color array longer than the three rows; only positive entries
                // are resolved through ColorUtils as color resources.
                if (i < actionViews.length) {
                    if (actionColors[i] > 0) {
                        actionViews[i].setTextColor(ColorUtils.getColor(actionColors[i]));
                    }
                } else {
                    break;
                }
            }
        }

        // finalI captures the loop index, so each row reports its own position, 0 to 2; this holds
        // even for rows that are currently hidden.
        for (int i = 0; i < 3; i++) {
            final int finalI = i;
            actionViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAction(finalI);
                    }
                    // The callback runs first and the sheet closes afterwards;
                    // dismissAllowingStateLoss does not throw when the host's state has already
                    // been saved.
                    dismissAllowingStateLoss();
                }
            });
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
                dismissAllowingStateLoss();
            }
        });

    }

    private boolean isGone(View view) {
        return view == null || view.getVisibility() == View.GONE;
    }

    public void display(FragmentManager fragmentManager) {
        // The configuration is copied into the arguments before show so it is restored if the
        // fragment is recreated. The listener is not kept there.
        Bundle args = new Bundle();
        args.putIntArray("actionIds", actionIds);
        args.putStringArray("actionTexts", actionTexts);
        args.putIntArray("actionColors", actionColors);
        args.putInt("titleId", titleId);
        args.putString("titleText", titleText);
        args.putInt("cancelTextId", cancelTextId);
        args.putString("cancelText", cancelText);
        setArguments(args);
        // TAG is the fragment tag, so every sheet of this class is registered under the same tag.
        show(fragmentManager, TAG);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.t(TAG).d("onCreate");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.t(TAG).d("onCreateDialog");

        // Loads the arguments into the fields before initView reads them. When the sheet is
        // rebuilt from saved state, this is the only source of its configuration.
        initParams();
        // The cast requires the superclass to return a BottomSheetDialog; any other dialog type
        // throws ClassCastException here.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        View view = View.inflate(getContext(), R.layout.common_multi_selection_white_style_sheet, null);
        initView(view);
        // This must run before getParent below. Only after this call does the view sit inside the
        // sheet container that carries the BottomSheetBehavior. Making that container transparent
        // lets the layout's own background show.
        dialog.setContentView(view);

        // 获取 behavior
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        ((View) view.getParent()).setBackgroundColor(Color.TRANSPARENT);

        // dialog content 高度没有第一时间赋值，需要添加global监听
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除监听避免回调多次
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // setPeekHeight必须得到view的高度之后调用
                mBehavior.setPeekHeight(view.getMeasuredHeight());
            }
        });

        setFullScreenStatus(dialog);
        return dialog;
    }


    @Override
    public void onDestroyView() {
        // Dropping the listener releases the caller's reference once the view is gone; reusing the
        // same instance needs setListener again to get callbacks.
        listener = null;
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opens the sheet fully rather than at its peek height. This relies on onCreateDialog
        // having already set mBehavior.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Follows the same slot rules as Builder.actionColors: up to three values are copied and the
     * other slots stay as they were.
     */
    public MultiSelectionWhitStyleSheet setActionColors(@ColorRes int... actionColors) {
        for (int i = 0; i < 3; i++) {
            if (actionColors.length > i) {
                this.actionColors[i] = actionColors[i];
            }
        }
        return this;
    }

    public MultiSelectionWhitStyleSheet setActionText(@StringRes int... resId) {
        for (int i = 0; i < 3; i++) {
            if (resId.length > i) {
                actionIds[i] = resId[i];
            }
        }
        return this;
    }

    public MultiSelectionWhitStyleSheet setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public MultiSelectionWhitStyleSheet setCancelTextId(int cancelTextId) {
        this.cancelTextId = cancelTextId;
        return this;
    }

    public MultiSelectionWhitStyleSheet setListener(MultiSelctionListener listener) {
        this.listener = listener;
        return this;
    }

    public MultiSelectionWhitStyleSheet setTitleId(int titleId) {
        this.titleId = titleId;
        return this;
    }

    public MultiSelectionWhitStyleSheet setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public MultiSelectionWhitStyleSheet setActionText(String... resId) {
        for (int i = 0; i < 3; i++) {
            if (resId.length > i) {
                actionTexts[i] = resId[i];
            }
        }
        return this;
    }

    /**
     * Returns without touching the fields when there are no arguments or no actionIds key, so
     * values set through the setters stay in use. Otherwise every field is replaced by its stored
     * value.
     */
    private void initParams() {
        Bundle args = getArguments();
        if (args == null || !args.containsKey("actionIds")) {
            return;
        }
        actionIds = args.getIntArray("actionIds");
        actionTexts = args.getStringArray("actionTexts");
        actionColors = args.getIntArray("actionColors");
        titleId = args.getInt("titleId");
        titleText = args.getString("titleText");
        cancelTextId = args.getInt("cancelTextId");
        cancelText = args.getString("cancelText");
    }

    @Override
    public int getCustomTheme() {
        return 0;
    }

    @Override
    public boolean interceptBackEvent() {
        return false;
    }

}
