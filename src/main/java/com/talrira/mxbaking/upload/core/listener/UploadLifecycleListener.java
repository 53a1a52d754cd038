/*
 * Listener with two callbacks: onError with the failure, and onFinish.
 */
package com.talrira.mxbaking.upload.core.listener;

public interface UploadLifecycleListener {

    void onError(Throwable e);

    void onFinish();
}
