/*
 * Holds static session state that every pusher subclass shares: session id, stream name, token, a
 * sequence counter starting at 1, and device and SDK strings. It also has helpers that build a
 * stream id, an app-info string and a millisecond timestamp, and subclasses supply copy().
 */
package com.pridelix.StreamPusher.base;

import android.content.Context;
import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class PusherBase {

    /**
     * Copied once from PushManager.appContext when this class is first loaded, so a context
     * assigned later is not seen here.
     */
    private static Context appContext = com.pridelix.StreamPusher.PushManager.appContext;

    protected static int sessionId;

    protected static String streamName;

    protected static String token;

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    protected static AtomicInteger sequence = new AtomicInteger(1);

    protected static String osVersion = "Android_" + Build.VERSION.RELEASE;

    protected static String deviceModel = Build.MODEL;

    protected static String platform = "push_android";

    protected static String sdkVersion = "V1.6.9.20170320";

    protected StringBuilder builder;

    public static void init() {

    }

    protected static String buildStreamId() {
        // Example: streamName "s", model "M1" and 1234567 ms give "android_s_M1_1234". The time is
        // in whole seconds, so two ids built in the same second with the same name are equal.
        return "android_" + streamName + "_"
                + deviceModel + "_"
                + System.currentTimeMillis() / 1000;
    }

    protected static String getToken() {
        return token;
    }

    protected static String getAppInfo() {
        return AppInfoBuilder.buildAppInfo(appContext);
    }

    /**
     * Gives 17 digits: year, month, day, hour, minute, second and milliseconds.
     */
    protected static String currentTimestamp() {
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        }

        return dateFormat.format(new Date());
    }

    public abstract PusherBase copy();
}
