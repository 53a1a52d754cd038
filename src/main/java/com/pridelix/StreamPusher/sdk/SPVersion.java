/*
 * Holds the SDK version string as a single constant.
 */
package com.pridelix.StreamPusher.sdk;

/**
 * SDK版本号
 */
public class SPVersion {
    public final static String VERSION = "V1.6.9.20170320";
}
