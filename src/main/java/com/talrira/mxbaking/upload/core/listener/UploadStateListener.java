/*
 * Listener with two outcomes: onComplete, or onError with the failure.
 */
package com.talrira.mxbaking.upload.core.listener;

public interface UploadStateListener {

    void onComplete();

    void onError(Throwable e);
}
