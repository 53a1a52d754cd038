/*
 * Uses the same pattern as the hour wheel. Minute numbers and their two-digit labels are rebuilt
 * together by updateMinutes whenever the start or the step changes. Base-class callbacks report
 * the minute at the chosen index. It also maps a minute value to a wheel index, either exactly or
 * to the nearest item.
 */
package com.talrira.commonres.view.wheel;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 分钟滚轮：从 MIN_MINUTES 起每 stepMinutes 分钟一项，到 59 为止。
 */
public class WheelMinutePicker extends WheelPicker {

    public interface OnMinuteSelectedListener {
        void onMinuteSelected(WheelMinutePicker picker, int position, int minute);

        void onMinuteCurrentScrolled(WheelMinutePicker picker, int position, int minute);

        void onMinuteScrolledNewHour(WheelMinutePicker picker);
    }

    private final List<Integer> minutes = new ArrayList<>();
    /**
     * The lowest minute listed; it isn't clamped, so a negative start lists negative values.
     */
    private int minMinutes = 0;
    private int stepMinutes = 1;
    private OnMinuteSelectedListener listener;

    public WheelMinutePicker(Context context) {
        this(context, null);
    }

    public WheelMinutePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateMinutes();
    }

    public void setOnMinuteSelectedListener(OnMinuteSelectedListener listener) {
        this.listener = listener;
    }

    public int getMIN_MINUTES() {
        return minMinutes;
    }

    public void setMIN_MINUTES(int minMinutes) {
        this.minMinutes = minMinutes;
        updateMinutes();
    }

    public int getStepMinutes() {
        return stepMinutes;
    }

    public void setStepMinutes(int stepMinutes) {
        // Steps below 1 become 1, which keeps the loop finite.
        this.stepMinutes = Math.max(1, stepMinutes);
        updateMinutes();
    }

    private void updateMinutes() {
        minutes.clear();
        List<String> labels = new ArrayList<>();
        // For example, start 10 and step 15 give 10, 25, 40, 55. A start of 60 or more gives no
        // items, and setData then gets an empty list.
        for (int m = minMinutes; m < 60; m += stepMinutes) minutes.add(m);
        for (int m : minutes) labels.add(String.format(Locale.US, "%02d", m));
        setData(labels);
    }

    public int getValueCount() {
        return minutes.size();
    }

    /** 该分钟的下标，没有时 -1 */
    public int findIndexOfMinute(int minute) {
        // Only exact matches count; a minute between steps gives -1.
        return minutes.indexOf(minute);
    }

    /** 与该分钟最接近的一项的下标，没有数据时 -1 */
    public int getIndexNearleastTime(int minute) {
        int index = -1;
        for (int i = 0; i < minutes.size(); i++) {
            // The test is strict, so the earlier of two equally close items wins. For example,
            // minutes 0, 10, 20 and target 15 give index 1.
            if (index == -1 || Math.abs(minutes.get(i) - minute) < Math.abs(minutes.get(index) - minute)) index = i;
        }
        return index;
    }

    public int getCurrentMinute() {
        // With no items, the minute reads as 0 instead of indexing the empty list.
        return minutes.isEmpty() ? 0 : minutes.get(getCurrentItemPosition());
    }

    public String getFormatedCurrentHour() {
        return String.format(Locale.US, "%02d", getCurrentMinute());
    }

    @Override
    protected void onItemSelected(int position, String item) {
        if (listener != null) listener.onMinuteSelected(this, position, minutes.get(position));
    }

    @Override
    protected void onItemCurrentScroll(int position, String item) {
        if (listener != null) listener.onMinuteCurrentScrolled(this, position, minutes.get(position));
    }
}
