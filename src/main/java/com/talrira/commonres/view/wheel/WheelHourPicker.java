/*
 * Feeds WheelPicker two-digit hour labels and keeps a parallel list of hour numbers, so a wheel
 * position maps back to an hour by index. Each setter rebuilds both lists through updateHours, and
 * WheelPicker.setData keeps the current index where it can. Selection and scroll callbacks from
 * the base class go to the listener with the hour at that index.
 */
package com.talrira.commonres.view.wheel;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 小时滚轮：0 到 23 点（按 hoursStep 取），setHas24hour(true) 时末尾多一个 24 点。
 */
public class WheelHourPicker extends WheelPicker {
    /** 一天结束的 24 点 */
    public static final int MAX_HOUR_24 = 24;
    /** 一天开始的 0 点 */
    public static final int MAX_HOUR_00 = 0;

    public interface OnHourSelectedListener {
        void onHourSelected(WheelHourPicker picker, int position, int hour);

        void onHourCurrentScrolled(WheelHourPicker picker, int position, int hours);

        void onHourCurrentNewDay(WheelHourPicker picker);
    }

    private final List<Integer> hours = new ArrayList<>();
    private int hoursStep = 1;
    private boolean has24hour;
    private OnHourSelectedListener listener;

    public WheelHourPicker(Context context) {
        this(context, null);
    }

    public WheelHourPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list is built here so the wheel has data before its first measure.
        updateHours();
    }

    public void setOnHourSelectedListener(OnHourSelectedListener listener) {
        this.listener = listener;
    }

    public void setHas24hour(boolean has24hour) {
        this.has24hour = has24hour;
        updateHours();
    }

    public void setHoursStep(int hoursStep) {
        // Steps below 1 are raised to 1, so the loop always advances.
        this.hoursStep = Math.max(1, hoursStep);
        updateHours();
    }

    private void updateHours() {
        hours.clear();
        List<String> labels = new ArrayList<>();
        // For example, step 5 gives 0, 5, 10, 15, 20, and has24hour appends 24 after them whatever
        // the step.
        for (int h = 0; h < 24; h += hoursStep) hours.add(h);
        if (has24hour) hours.add(MAX_HOUR_24);
        for (int h : hours) labels.add(String.format(Locale.US, "%02d", h));
        setData(labels);
    }

    /** 该小时在列表中的下标，没有时取最接近且不大于它的一项 */
    public int findIndexOfHour(int hour) {
        int index = 0;
        for (int i = 0; i < hours.size(); i++) {
            // The list rises, so the last index whose value isn't above the hour wins; an hour
            // below every value gives 0. For example, step 5 and hour 13 give value 10 at index 2.
            if (hours.get(i) <= hour) index = i;
        }
        return index;
    }

    public int getCurrentHour() {
        return hours.isEmpty() ? 0 : hours.get(getCurrentItemPosition());
    }

    public String getFormatedCurrentHour() {
        return String.format(Locale.US, "%02d", getCurrentHour());
    }

    @Override
    protected void onItemSelected(int position, String item) {
        // The position comes from the base class and indexes hours directly, since labels and
        // hours are built in the same order.
        if (listener != null) listener.onHourSelected(this, position, hours.get(position));
    }

    @Override
    protected void onItemCurrentScroll(int position, String item) {
        if (listener != null) listener.onHourCurrentScrolled(this, position, hours.get(position));
    }
}
