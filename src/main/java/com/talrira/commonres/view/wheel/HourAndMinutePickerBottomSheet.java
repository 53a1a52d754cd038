/*
 * Shows an hour-and-minute wheel picker in a bottom sheet and passes the chosen time to a
 * HourPickerEnsurelistener when OK is tapped. Options are kept in fields, set through chainable
 * setters or the nested Builder. They must be set before the dialog is created, because
 * onCreateDialog inflates the layout and initView copies the fields into the picker only then.
 * After inflation, a one-shot layout listener sets the sheet's peek height to the content's
 * measured height, and onStart opens the sheet fully expanded.
 */
package com.talrira.commonres.view.wheel;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talrira.commonres.R;
import com.talrira.commonres.dialog.CustomBottomSheetDialogFragment;
import com.orhanobut.logger.Logger;

import org.apache.commons.lang3.StringUtils;

/**
 * Displays an hour and minute picker bottom sheet
 */
public class HourAndMinutePickerBottomSheet extends CustomBottomSheetDialogFragment {

    /**
     * Number of visible wheel rows; initView uses 7 when curved is set and 5 otherwise.
     */
    public static final int DEFAULT_ITEM_COUNT_MODE_CURVED = 7;
    public static final int DEFAULT_ITEM_COUNT_MODE_NORMAL = 5;

    /**
     * Used both as the fragment tag in display and as the logging tag in onCreateDialog.
     */
    public static String TAG = HourAndMinutePickerBottomSheet.class.getSimpleName();

    protected Integer backgroundColor = null;
    protected Integer mainColor       = null;
    protected Integer titleTextColor  = null;
    protected boolean curved          = false;
    protected boolean has24hour       = false;
    /**
     * Passed to the picker's setStepMinutes; without a setter call the step is 30.
     */
    protected int     minutesStep     = 30;

    /**
     * Handed to the picker as they are, so they stay null unless a setter supplied an array.
     */
    protected int[]  minHours;
    protected int[]  maxHours;
    /**
     * Applied only when StringUtils.isNotEmpty holds, so both null and "" leave the picker's own
     * initial selection.
     */
    protected String defaultDate;


    private HourPickerEnsurelistener listener;
    /**
     * Assigned in onCreateDialog and read in onStart, so onStart relies on the dialog having been
     * created first.
     */
    private BottomSheetBehavior<View> mBehavior;
    private SingleHourMinutePicker picker;

    /**
     * The listener is optional, but the sheet is dismissed whether or not one is set;
     * dismissAllowingStateLoss also allows dismissal after the host's state has been saved.
     */
    private void ensureLogic() {
        if (listener != null) {
            listener.onHourSelected(picker.getTimeStr(), picker.getTimeHour(), picker.getTimeMinute());
        }
        dismissAllowingStateLoss();
    }

    /**
     * Assumes the layout contains R.id.picker, because picker is used without a null check; the OK
     * button is optional and is wired up only if it is found.
     */
    private void initView(View view) {
        picker = view.findViewById(R.id.picker);
        TextView buttonOk = (TextView) view.findViewById(R.id.buttonOk);
        if (buttonOk != null) {
            buttonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ensureLogic();
                }
            });
            if(mainColor!=null){
                buttonOk.setTextColor(mainColor);
            }
        }

        // The curved look and the visible row count are set together, so a curved wheel always
        // shows 7 rows and a flat one 5.
        if(curved){
            picker.setCurved(true);
            picker.setVisibleItemCount(DEFAULT_ITEM_COUNT_MODE_CURVED);
        }else {
            picker.setCurved(false);
            picker.setVisibleItemCount(DEFAULT_ITEM_COUNT_MODE_NORMAL);
        }
        picker.setStepMinutes(minutesStep);
        picker.setHas24hour(has24hour);
        picker.setMinHours(minHours);
        picker.setMaxHours(maxHours);
        if(mainColor!=null)
            picker.setSelectedTextColor(mainColor);

        if (StringUtils.isNotEmpty(defaultDate)) {
            picker.selectDate(defaultDate);
        }
    }

    /**
     * Sets an empty arguments Bundle, then shows the sheet under TAG.
     */
    public void display(FragmentManager supportFragment) {
        setArguments(new Bundle());
        show(supportFragment, TAG);
    }

    private void initParams() {
    }

    @Override public int getCustomTheme() {
        return 0;
    }

    @Override
    public boolean interceptBackEvent() {
        return false;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.t(TAG).d("onCreateDialog");
        initParams();
        // The cast assumes the base class creates a BottomSheetDialog.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.baseui_sheet_picker_hour_minute, null);
        initView(view);
        dialog.setContentView(view);
        // The behavior belongs to the container that setContentView placed the view in, so this
        // must come after setContentView; before that the view has no parent.
        mBehavior = BottomSheetBehavior.from(((View) view.getParent()));
        // Use the measured content height as peek height once laid out
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the peek height is set only once, on the
                // first layout pass.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // For example, if the content measures 600 px, the collapsed sheet is 600 px tall
                // and shows the whole picker.
                mBehavior.setPeekHeight(view.getMeasuredHeight());
            }
        });

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the sheet reopens expanded even after it was collapsed.
        mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Unlike the chainable setters, this returns nothing, so it cannot be used in a chain.
     */
    public void setBackgroundColor(Integer backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public HourAndMinutePickerBottomSheet setCurved(boolean curved) {
        this.curved = curved;
        return this;
    }

    public HourAndMinutePickerBottomSheet setDefaultDate(String defaultDate) {
        this.defaultDate = defaultDate;
        return this;
    }

    public HourAndMinutePickerBottomSheet setHas24Hour(boolean has24Hour) {
        this.has24hour = has24Hour;
        return this;
    }

    public HourAndMinutePickerBottomSheet setListener(HourPickerEnsurelistener listener) {
        this.listener = listener;
        return this;
    }

    public void setMainColor(Integer mainColor) {
        this.mainColor = mainColor;
    }

    public HourAndMinutePickerBottomSheet setMaxHours(int[] maxHours) {
        this.maxHours = maxHours;
        return this;
    }

    public HourAndMinutePickerBottomSheet setMinHours(int[] minHours) {
        this.minHours = minHours;
        return this;
    }

    public HourAndMinutePickerBottomSheet setMinutesStep(int minutesStep) {
        this.minutesStep = minutesStep;
        return this;
    }

    /**
     * The int is boxed into the nullable Integer field.
     */
    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    /**
     * Collects options in its own fields and copies them into a new fragment in build.
     */
    public static class Builder {
        private HourPickerEnsurelistener listener;
        private String title;
        private int minutesStep = 30;
        private int[] minHours;
        private int[] maxHours;
        private String defaultDate;
        private Integer backgroundColor = null;
        private Integer mainColor = null;
        private Integer titleTextColor = null;
        private boolean curved = false;
        private boolean has24hour = false;
        private boolean bottomSheet = false;

        private HourAndMinutePickerBottomSheet dialog;

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder bottomSheet() {
            bottomSheet = true;
            return this;
        }

        /**
         * Each call creates a new fragment. The three colors are copied only when they were set,
         * so unset colors stay null on the fragment.
         */
        public HourAndMinutePickerBottomSheet build() {
            HourAndMinutePickerBottomSheet dialog = new HourAndMinutePickerBottomSheet()
                    .setListener(listener)
                    .setCurved(curved)
                    .setHas24Hour(has24hour)
                    .setMinHours(minHours)
                    .setMaxHours(maxHours)
                    .setMinutesStep(minutesStep)
                    .setDefaultDate(defaultDate);

            if(mainColor != null) {
                dialog.setMainColor(mainColor);
            }
            if(backgroundColor != null) {
                dialog.setBackgroundColor(backgroundColor);
            }
            if (titleTextColor != null) {
                dialog.setTitleTextColor(titleTextColor);
            }

            return dialog;
        }

        public Builder curved(){
            curved = true;
            return this;
        }

        public Builder defaultDate(String defaultDate){
            this.defaultDate = defaultDate;
            return this;
        }

        /**
         * Keeps the built fragment in the dialog field, replacing any earlier one.
         */
        public void display(FragmentManager supportFragment) {
            dialog = build();
            dialog.display(supportFragment);
        }

        public Builder hour24() {
            has24hour = true;
            return this;
        }


        public Builder listener(HourPickerEnsurelistener listener){
            this.listener = listener;
            return this;
        }

        public Builder mainColor(int color) {
            this.mainColor = color;
            return this;
        }

        /**
         * A null argument is ignored, so an array set by an earlier call is kept.
         */
        public Builder maxHours(int[] maxHours){
            if(maxHours != null){
                this.maxHours = maxHours;
            }
            return this;
        }

        /**
         * As with maxHours, null does not clear an array set earlier.
         */
        public Builder minHours(int[] minHours){
            if(minHours!=null){
                this.minHours = minHours;
            }
            return this;
        }

        public Builder minutesStep(int minutesStep) {
            this.minutesStep = minutesStep;
            return this;
        }

        /**
         * Undoes an earlier hour24 call; false is also the default.
         */
        public Builder notHour24() {
            has24hour = false;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleTextColor(int color) {
            this.titleTextColor = color;
            return this;
        }

    }
}
