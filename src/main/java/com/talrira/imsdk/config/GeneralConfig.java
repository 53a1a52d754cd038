/*
 * Holds general IM settings. The log level defaults to 4 and log printing is on. The cache
 * directory is set through a setter that returns this, so calls can chain.
 */
package com.talrira.imsdk.config;

/**
 * 通用配置: 日志等级, 是否打印日志, 缓存目录
 */
public class GeneralConfig {

    private int logLevel = 4;
    private boolean logPrint = true;
    private String appCacheDir;

    public int getLogLevel() {
        return logLevel;
    }

    public boolean isLogPrint() {
        return logPrint;
    }

    public String getAppCacheDir() {
        return appCacheDir;
    }

    public GeneralConfig setAppCacheDir(String appCacheDir) {
        this.appCacheDir = appCacheDir;
        return this;
    }
}
