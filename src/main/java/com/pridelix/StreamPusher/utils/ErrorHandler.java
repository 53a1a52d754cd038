/*
 * Process-wide singleton that installs itself as the default uncaught-exception handler. attach
 * saves the previous default and replaces it; dettach puts the saved one back only if this handler
 * is still installed. On a crash while attached, it logs through ALog and, for an
 * OutOfMemoryError, writes a heap dump to external storage. It then hands the exception to the
 * saved handler so the platform's normal crash handling still runs.
 */
package com.pridelix.StreamPusher.utils;

import android.content.Context;
import android.os.Debug;
import android.os.Environment;

import java.io.IOException;
import java.lang.Thread.UncaughtExceptionHandler;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import junit.framework.Assert;

public class ErrorHandler implements UncaughtExceptionHandler {
	private static final String TAG = "ErrorHandler";

    private Context mContext = null;
    private UncaughtExceptionHandler mDefaultHandler = null;

    private static ErrorHandler sInstance = null;

    private ErrorHandler() {
    }

    public synchronized static ErrorHandler getInstance() {
        if (null == sInstance) {
            sInstance = new ErrorHandler();
        }
        return sInstance;
    }

    public void attach(Context ctx) {
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        mContext = ctx;
    }

    /**
     * The previous handler is restored before the assertion, so a mismatched context still unhooks
     * this handler before the assertion error is thrown.
     */
    public void dettach(Context ctx) {
        if (Thread.getDefaultUncaughtExceptionHandler() == this) {
            Thread.setDefaultUncaughtExceptionHandler(mDefaultHandler);
        }
        Assert.assertTrue(mContext == ctx);
        mContext = null;
    }

    public void uncaughtException(Thread t, Throwable e) {
        // After dettach mContext is null, so nothing is logged or dumped and the exception only
        // goes on to the saved handler.
        if (null != mContext) {
        	ALog.e(TAG, "Thread(" + t + ") got an uncaught exception: ", e);
        	
			// Comparing classes with equals matches OutOfMemoryError itself only, not subclasses.
			if (e.getClass().equals(OutOfMemoryError.class)) {
				SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd_HH_mm_ss", Locale.getDefault());
				StringBuilder sb = new StringBuilder();
				// The file name is the package name followed directly by the timestamp, with no
				// separator, plus ".hprof", in the external storage root.
				sb.append(Environment.getExternalStorageDirectory().getPath()).append("/").append(mContext.getPackageName())
						.append(fmt.format(new Date(System.currentTimeMillis()))).append(".hprof");
				String hprofPath = sb.toString();
				try {
					// A failed dump is ignored so that delegation below still happens.
					Debug.dumpHprofData(hprofPath);
				} catch (IOException e1) {
				}
			}
        }
        
        if (null != mDefaultHandler) {
            mDefaultHandler.uncaughtException(t, e);
        }
    }
}
