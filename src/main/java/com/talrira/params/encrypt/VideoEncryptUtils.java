/*
 * Offers one lazily created shared instance and a native fetchValidateUrl method, resolved from
 * the mxavencrypt library loaded when the class initializes.
 */
package com.talrira.params.encrypt;

public class VideoEncryptUtils {
    /**
     * volatile lets the unlocked first check see a fully built instance.
     */
    private static volatile VideoEncryptUtils instance;

    private VideoEncryptUtils() {
    }

    public static VideoEncryptUtils getInstance() {
        if (instance == null) {
            synchronized (VideoEncryptUtils.class) {
                if (instance == null) {
                    instance = new VideoEncryptUtils();
                }
            }
        }

        return instance;
    }

    public native String fetchValidateUrl(String source, String key);

    static {
        System.loadLibrary("mxavencrypt");
    }
}
