/*
 * Logging contract for uploads: one general message call, plus info, progress, debug and event
 * calls tagged with a task id.
 */
package com.talrira.mxbaking.upload.core.listener;

public interface UploadLogger {

    void logMessage(String type, String msg, String extra);

    void logInfo(String taskId, String logInfo);
    
    void logProgress(String taskId, String progressInfo, long current, long total);

    void logDebug(String taskId, String logInfo);

    void logEvent(String taskId, String event);
}
