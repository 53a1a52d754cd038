/*
 * Callback contract for the outcome of starting and stopping a recording.
 */
package com.talrira.video.avroom.component.record.api;

public interface ILVBRecordResultListener {
    void onStartRecordSuccess();

    void onStartRecordFail();

    void onStopRecordSuccess(long ret);

    void onStopRecordFail();
}
