package com.talrira.commonres.view.wheel;

/**
 * Callback for a selected hour and minute
 */
public interface HourPickerEnsurelistener {
    /**
     * timeStr, hourOfDay and minute are the picker's values at confirmation.
     */
    void onHourSelected(String timeStr, int hourOfDay, int minute);
}
