/*
 * Combines an hour wheel and a minute wheel, inflated from a layout, into one time picker that
 * reports the time as an hour and minute joined by ":". The styling read from XML attributes in
 * init is pushed to both wheels by updatePicker, and each styling setter calls it again. When a
 * wheel settles, the listener gets the new time, and after a 200 ms delay the selection is
 * scrolled back onto the minHours or maxHours bound if it falls outside them. With has24hour set,
 * the minute wheel's start minute and step switch when the hour reaches MAX_HOUR_24 or
 * MAX_HOUR_00; selectDate applies the same switching and clamping when it sets a time from a
 * string.
 */
package com.talrira.commonres.view.wheel;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.annotation.JSONField;
import com.talrira.commonres.R;
import com.talrira.commonsdk.extend.ViewKt;
import com.orhanobut.logger.Logger;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

public class SingleHourMinutePicker extends LinearLayout {

    public static String TAG = SingleHourMinutePicker.class.getSimpleName();

    /**
     * Delay in milliseconds, passed to postDelayed, before both bound checks read the wheels.
     */
    public static final int     DELAY_BEFORE_CHECK_PAST       = 200;

    public static final boolean MUST_BE_ON_FUTUR_DEFAULT = false;
    public static final boolean IS_CYCLIC_DEFAULT        = true;
    public static final boolean IS_CURVED_DEFAULT        = false;

    public static final boolean IS_24HOURFORMAT_DEFAULT  = true;

    private static final String DEFAULT_FORMAT = "HH:mm";
    private static final String SEPERATOR = ":";
    private static final int PM_HOUR_ADDITION = 12;
    private static final int VISIBLE_ITEM_COUNT_DEFAULT = 7;
    private WheelHourPicker hoursPicker;
    private WheelMinutePicker minutesPicker;
    @JSONField(name = "is24HourFormat")
    private boolean is24HourFormat;
    private boolean isCurved;
    private boolean isCyclic;
    private int visibleItemCount;

    private int textColor;
    private int selectedTextColor;
    private int selectorColor;
    private int textSize;
    private View dtSelector;

    /**
     * Bounds are {hour, minute} pairs; null or fewer than two elements means no bound on that
     * side.
     */
    private int[] maxHours;
    private int[] minHours;
    /**
     * Off by default; when on, the minute wheel's start minute and step depend on whether the hour
     * is MAX_HOUR_24, MAX_HOUR_00 or any other hour.
     */
    private boolean has24hour = false;
    /**
     * Kept here so the normal step can be restored after MAX_HOUR_24 switches the minute wheel to
     * a step of 60.
     */
    private int minutesStep = 30;

    public SingleHourMinutePicker(Context context) {
        this(context, null);
    }

    public SingleHourMinutePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleHourMinutePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before the views exist, so updatePicker at the end of the
        // constructor finds the styling fields already filled.
        init(context, attrs);
        // The children are attached to this layout, so the findViewById lookups below only work
        // after this call.
        inflate(context, R.layout.single_hour_minute_picker, SingleHourMinutePicker.this);
        hoursPicker = (WheelHourPicker) findViewById(R.id.hoursPicker);
        minutesPicker = (WheelMinutePicker) findViewById(R.id.minutesPicker);
        dtSelector = findViewById(R.id.dtSelector);

        minutesPicker
                .setOnMinuteSelectedListener(new WheelMinutePicker.OnMinuteSelectedListener() {
                    @Override
                    public void onMinuteScrolledNewHour(WheelMinutePicker picker) {
                    }

                    @Override
                    public void onMinuteSelected(WheelMinutePicker picker, int position, int minute) {
                        // The listener gets the time exactly as selected, before the delayed bound
                        // check can move either wheel.
                        updateListener();
                        checkMinMaxDate(picker);
                    }

                    @Override
                    public void onMinuteCurrentScrolled(WheelMinutePicker picker, int position, int minute) {
                    }
                });
        hoursPicker
                .setOnHourSelectedListener(new WheelHourPicker.OnHourSelectedListener() {
                    @Override
                    public void onHourCurrentScrolled(WheelHourPicker picker, int position, int hours) {
                        Logger.t(TAG).d("onHourCurrentScrolled hours is  ;======= " + hours + " ====== position is : ==== " + position);
                        // Adjusts the minute wheel while the hour is still scrolling: MAX_HOUR_24
                        // gives start 0 with step 60, and MAX_HOUR_00 gives start 30 with the
                        // stored step.
                        if(has24hour) {
                            if (hours == WheelHourPicker.MAX_HOUR_24) {
                                minutesPicker.setMIN_MINUTES(0);
                                minutesPicker.setStepMinutes(60);
                            } else if (hours == WheelHourPicker.MAX_HOUR_00) {
                                minutesPicker.setMIN_MINUTES(30);
                                minutesPicker.setStepMinutes(minutesStep);
                            } else {
                                // Calls the setters only when the wheel is not already at start 0
                                // with the stored step, so frames that repeat the same state
                                // change nothing.
                                if (minutesPicker.getMIN_MINUTES() != 0 || minutesStep != minutesPicker.getStepMinutes()) {
                                    minutesPicker.setMIN_MINUTES(0);
                                    minutesPicker.setStepMinutes(minutesStep);
                                }
                            }
                        }
                    }

                    @Override
                    public void onHourSelected(WheelHourPicker picker, int position, int hour) {
                        Logger.t(TAG).d("onHourSelected hours is  ;======= " + hour + " ====== position is : ==== " + position);
                        updateListener();
                        checkMinMaxDate(picker);
                    }

                    @Override
                    public void onHourCurrentNewDay(WheelHourPicker picker) {
                    }
                });
        updatePicker();
        updateViews();
    }

    /**
     * Compares the current selection in minutes since midnight. For example, with a bound of
     * {9,30} and 9:00 selected, 540 < 570, so the wheels scroll to hour 9 and minute 30.
     */
    private void scrollToMinHours(){
        if(minHours != null) {
            boolean isBeforeTime = isBeforeMinDate(hoursPicker.getCurrentHour(),minutesPicker.getCurrentMinute());
            if (isBeforeTime) {
                int position = hoursPicker.findIndexOfHour(minHours[0]);
                hoursPicker.scrollTo(position);
                position = minutesPicker.findIndexOfMinute(minHours[1]);
                minutesPicker.scrollTo(position);
            }
        }
    }
    /**
     * Posting on the wheel's queue means the check reads whatever the wheels show once the delay
     * has passed, not the values at selection time.
     */
    private synchronized void checkBeforeMinDate(WheelPicker picker) {
        picker.postDelayed(() -> scrollToMinHours(),
                DELAY_BEFORE_CHECK_PAST);
    }
    /**
     * Mirror of the minimum check: after the delay, an over-the-bound time is scrolled back to the
     * maxHours hour and minute.
     */
    private synchronized void checkAfterMaxDate(WheelPicker picker) {
        picker.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(maxHours != null) {
                    boolean isAfterTime = isAfterMaxDate(hoursPicker.getCurrentHour(),minutesPicker.getCurrentMinute());
                    if (isAfterTime) {
                        int position = hoursPicker.findIndexOfHour(maxHours[0]);
                        hoursPicker.scrollTo(position);
                        position = minutesPicker.findIndexOfMinute(maxHours[1]);
                        minutesPicker.scrollTo(position);
                    }
                }
            }
        }, DELAY_BEFORE_CHECK_PAST);
    }

    /**
     * As long as the minimum is not later than the maximum, at most one of the two posted checks
     * ends up scrolling.
     */
    private void checkMinMaxDate(WheelPicker picker) {
        checkBeforeMinDate(picker);
        checkAfterMaxDate(picker);
    }

    /**
     * A blank formatted part becomes "00", so getTimeStr still yields two fields.
     */
    private String checkString(String s){
        return StringUtils.isBlank(s)?"00":s;
    }
    private void init(Context context, AttributeSet attrs) {
        // Each missing attribute falls back to a resource value or a class constant; recycle must
        // come after the last read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SingleDateAndTimePicker);
        Resources res = getResources();
        textColor = ta.getColor(R.styleable.SingleDateAndTimePicker_picker_textColor,
                res.getColor(R.color.picker_default_text_color));
        selectedTextColor = ta.getColor(R.styleable.SingleDateAndTimePicker_picker_selectedTextColor,
                res.getColor(R.color.picker_default_selected_text_color));
        selectorColor = ta.getColor(R.styleable.SingleDateAndTimePicker_picker_selectorColor,
                res.getColor(R.color.picker_default_selector_color));
        textSize = ta.getDimensionPixelSize(R.styleable.SingleDateAndTimePicker_picker_textSize,
                res.getDimensionPixelSize(R.dimen.WheelItemTextSize));
        is24HourFormat = ta.getBoolean(R.styleable.SingleDateAndTimePicker_picker_is24HourFormat,
                IS_24HOURFORMAT_DEFAULT);

        isCurved = ta.getBoolean(R.styleable.SingleDateAndTimePicker_picker_curved,
                IS_CURVED_DEFAULT);
        isCyclic = ta.getBoolean(R.styleable.SingleDateAndTimePicker_picker_cyclic,
                IS_CYCLIC_DEFAULT);
        visibleItemCount = ta.getInt(R.styleable.SingleDateAndTimePicker_picker_visibleItemCount,
                VISIBLE_ITEM_COUNT_DEFAULT);
        ta.recycle();
    }

    /**
     * Bounds are inclusive. With maxHours {18,0}, 18:00 gives 1080 > 1080, which is false, while
     * 18:15 gives 1095 > 1080, which is true.
     */
    private boolean isAfterMaxDate(int hours,int min) {
        if (maxHours == null || maxHours.length < 2) return false;
        return hours * 60 + min > maxHours[0] * 60 + maxHours[1];
    }

    /**
     * Strict comparison, so a selection equal to the minimum is accepted.
     */
    private boolean isBeforeMinDate(int hours,int min) {
        if (minHours == null || minHours.length < 2) return false;
        return hours * 60 + min < minHours[0] * 60 + minHours[1];
    }

    /**
     * Does nothing until setListener has supplied a listener.
     */
    private void updateListener() {
        if (listener != null) {
            listener.onDateChanged(getTimeStr(), hoursPicker.getCurrentHour(),minutesPicker.getCurrentMinute());
        }
    }

    /**
     * Reapplies all styling to both wheels on each call. The minute wheel drops cyclic mode when
     * it has fewer values than visible rows, for example 2 values against 7 rows.
     */
    private void updatePicker() {
        if (minutesPicker != null && hoursPicker        != null) {
            for (WheelPicker wheelPicker : Arrays.asList(minutesPicker, hoursPicker)) {
                wheelPicker.setItemTextColor(textColor);
                wheelPicker.setSelectedItemTextColor(selectedTextColor);
                wheelPicker.setItemTextSize(textSize);
                wheelPicker.setVisibleItemCount(visibleItemCount);
                wheelPicker.setCurved(isCurved);
                wheelPicker.setCyclic(isCyclic);

                if (wheelPicker instanceof WheelMinutePicker && ((WheelMinutePicker) wheelPicker).getValueCount() < visibleItemCount) {
                    wheelPicker.setCyclic(false);
                }
            }
        }
        // Forwards the flag to the hour wheel, so setHas24hour takes effect through this method.
        hoursPicker.setHas24hour(has24hour);

        // Hours align right and minutes align left, so the two columns meet at the shared middle.
        hoursPicker.setItemAlign(WheelPicker.ALIGN_RIGHT);
        minutesPicker.setItemAlign(WheelPicker.ALIGN_LEFT);

        ViewKt.setVisibilityIfChanged(hoursPicker,View.VISIBLE);
        ViewKt.setVisibilityIfChanged(minutesPicker,View.VISIBLE);

    }

    private void updateViews() {
        dtSelector.setBackgroundColor(selectorColor);
    }

    //对外方法
    public int getTimeHour() {
        return hoursPicker.getCurrentHour();
    }
    public int getTimeMinute() {
        return minutesPicker.getCurrentMinute();
    }

    /**
     * The hour and minute parts come from each wheel's formatted current value and are joined with
     * ":".
     */
    public String getTimeStr(){
        String hours = hoursPicker.getFormatedCurrentHour();
        String minutes = minutesPicker.getFormatedCurrentHour();
        return checkString(hours)+SEPERATOR+checkString(minutes);
    }

    /**
     * Splits on ":" and parses the hour and minute; blank input is ignored. "7" gives 7:00. For
     * "ab:15" the hour parse throws before the minute is read, so both stay 0.
     */
    public void selectDate(String timesStr){
        if(StringUtils.isBlank(timesStr)){
            return;
        }
        int hours = 0;
        int minutes = 0;
        String[] timesStrArray = timesStr.split(SEPERATOR);
        if(timesStrArray!=null && timesStrArray.length>0){
            try{
                hours = Integer.parseInt(timesStrArray[0]);
                if (timesStrArray.length > 1) {
                    minutes = Integer.parseInt(timesStrArray[1]);
                }
            }catch (NumberFormatException e){
                e.printStackTrace();
            }

        }

        // Clamps onto the bound; reading minHours or maxHours here is in range, because these
        // checks return true only for arrays with at least two elements.
        if (isBeforeMinDate(hours, minutes)) {
            hours = minHours[0];
            minutes = minHours[1];
        } else if (isAfterMaxDate(hours,minutes)) {
            hours = maxHours[0];
            minutes = maxHours[1];
        }
        // The hour is selected first, because the minute wheel's range below depends on which hour
        // was chosen.
        int selectedIndex = hoursPicker.findIndexOfHour(hours);
        hoursPicker.setSelectedItemPosition(selectedIndex);
        // For the two special hours, the minute wheel is reconfigured and set to its first item,
        // whatever minute was parsed.
        if(has24hour && (hours == WheelHourPicker.MAX_HOUR_24  || hours == WheelHourPicker.MAX_HOUR_00)){
            if (hours == WheelHourPicker.MAX_HOUR_24) {
                if (minutesPicker.getMIN_MINUTES() != 0 || minutesPicker.getStepMinutes() != 60) {
                    minutesPicker.setMIN_MINUTES(0);
                    minutesPicker.setStepMinutes(60);
                }
                minutesPicker.setSelectedItemPosition(0);
            } else  {
                if (minutesPicker.getMIN_MINUTES() != 30 || minutesPicker.getStepMinutes() != minutesStep) {
                    minutesPicker.setMIN_MINUTES(30);
                    minutesPicker.setStepMinutes(minutesStep);
                }
                minutesPicker.setSelectedItemPosition(0);
            }
        }else{
            // Restores the normal range before the lookup, so the returned index refers to the
            // restored item list.
            if (minutesPicker.getMIN_MINUTES() != 0 || minutesStep != minutesPicker.getStepMinutes()) {
                minutesPicker.setMIN_MINUTES(0);
                minutesPicker.setStepMinutes(minutesStep);
            }
            int index = minutesPicker.getIndexNearleastTime(minutes);
            //按步长选择最接近的分钟
            if(index != -1){
                minutesPicker.setSelectedItemPosition(index);
            }else{
                minutesPicker.setSelectedItemPosition(0);
            }
        }
    }

    public void setCurved(boolean isCurved) {
        this.isCurved = isCurved;
        updatePicker();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        updatePicker();
    }

    public void setHas24hour(boolean has24hour){this.has24hour = has24hour;updatePicker();}

    /**
     * Passed straight to the hour wheel and not stored here, so updatePicker does not reapply it.
     */
    public void setHoursStep(int stepHours) {
        hoursPicker.setHoursStep(stepHours);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Stores the array reference; the current selection does not move until the next bound check
     * or selectDate.
     */
    public void setMaxHours(int[] maxHours) {
        this.maxHours = maxHours;
    }

    public void setMinHours(int[] minHours) {
        this.minHours = minHours;
    }


    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updatePicker();
    }

    public void setSelectorColor(int selectorColor) {
        this.selectorColor = selectorColor;
        updateViews();
    }

    /**
     * Stored as well as forwarded, so the hour listener and selectDate can restore this step
     * later.
     */
    public void setStepMinutes(int stepMinutes) {
        minutesStep = stepMinutes;
        minutesPicker.setStepMinutes(stepMinutes);
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updatePicker();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        updatePicker();
    }

    public void setVisibleItemCount(int visibleItemCount) {
        this.visibleItemCount = visibleItemCount;
        updatePicker();
    }

    public interface Listener {

        /**
         * displayed is the getTimeStr text; hour and min are the wheels' raw current values.
         */
        void onDateChanged(String displayed, int hour, int min);
    }
}
