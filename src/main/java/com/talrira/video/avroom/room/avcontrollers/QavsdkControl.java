/*
 * Holds one lazily made instance of itself behind a synchronized getter, and inside it the
 * AVContext, which AVContext.createInstance builds from Utils.getApp() on the first getAVContext
 * call and every later call reuses.
 */
package com.talrira.video.avroom.room.avcontrollers;

import com.blankj.utilcode.util.Utils;
import com.talrira.video.avroom.room.api.AVContext;

/**
 * Holds the one AVContext of the app, made on first use.
 */
public class QavsdkControl {
    private static QavsdkControl instance;
    private AVContext avContext;

    public static synchronized QavsdkControl getInstance() {
        if (instance == null) {
            instance = new QavsdkControl();
        }
        return instance;
    }

    public AVContext getAVContext() {
        if (avContext == null) {
            avContext = AVContext.createInstance(Utils.getApp());
        }
        return avContext;
    }
}
