package com.talrira.commonservice.utils.callback;

/**
 * Handle result directly in one callback function
 */
public interface ResultCallback {
    /**
     * what and retcode are passed through as given; result may be of any type.
     */
    void onResult(int what, int retcode, Object result);
}
