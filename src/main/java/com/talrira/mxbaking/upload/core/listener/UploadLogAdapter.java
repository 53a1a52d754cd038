/*
 * Base logger whose final log methods route each call either to the main thread or straight to the
 * matching print hook. The print hooks are empty, so a subclass overrides the ones it needs. The
 * constructor flag fixes the thread choice for the adapter's whole life.
 */
package com.talrira.mxbaking.upload.core.listener;

import com.blankj.utilcode.util.ThreadUtils;

/**
 * 日志适配器
 */
public class UploadLogAdapter implements UploadLogger {

    /**
     * When true, every log call is handed to ThreadUtils.runOnUiThread; when false, the hook runs
     * on the caller's thread.
     */
    private boolean onUiThread;

    public UploadLogAdapter(boolean onUiThread) {
        this.onUiThread = onUiThread;
    }

    /**
     * Empty hook; these four print methods are the points a subclass overrides to produce output.
     */
    public void printMessage(String type, String msg, String extra) {}

    public void printEvent(String taskId, String event) {}

    public void printProgress(String taskId, String progressInfo, long current, long total) {}

    /**
     * logInfo passes warning as false and logDebug passes true, so one override of this method
     * serves both levels.
     */
    public void printLog(String taskId, String logInfo, boolean warning) {}

    /**
     * Used only by the posted lambdas; each of these private methods calls the matching print hook
     * with its arguments unchanged.
     */
    private void postInfoLog(String taskId, String logInfo) {
        printLog(taskId, logInfo, false);
    }

    private void postProgressLog(String taskId, String progressInfo, long current, long total) {
        printProgress(taskId, progressInfo, current, total);
    }

    private void postDebugLog(String taskId, String logInfo) {
        printLog(taskId, logInfo, true);
    }

    private void postEventLog(String taskId, String event) {
        printEvent(taskId, event);
    }

    private void postMessageLog(String type, String msg, String extra) {
        printMessage(type, msg, extra);
    }

    @Override
    public final void logMessage(String type, String msg, String extra) {
        if (onUiThread) {
            // When this is called off the main thread, the message is posted there, so output can
            // arrive after logMessage has returned.
            ThreadUtils.runOnUiThread(() -> postMessageLog(type, msg, extra));
        } else {
            printMessage(type, msg, extra);
        }
    }

    @Override
    final public void logInfo(String taskId, String logInfo) {
        if (onUiThread) {
            ThreadUtils.runOnUiThread(() -> postInfoLog(taskId, logInfo));
        } else {
            printLog(taskId, logInfo, false);
        }
    }
    
    @Override
    final public void logProgress(String taskId, String progressInfo, long current, long total) {
        if (onUiThread) {
            ThreadUtils.runOnUiThread(() -> postProgressLog(taskId, progressInfo, current, total));
        } else {
            printProgress(taskId, progressInfo, current, total);
        }
    }

    @Override
    final public void logDebug(String taskId, String logInfo) {
        if (onUiThread) {
            ThreadUtils.runOnUiThread(() -> postDebugLog(taskId, logInfo));
        } else {
            printLog(taskId, logInfo, true);
        }
    }

    @Override
    final public void logEvent(String taskId, String event) {
        if (onUiThread) {
            ThreadUtils.runOnUiThread(() -> postEventLog(taskId, event));
        } else {
            printEvent(taskId, event);
        }
    }
}
