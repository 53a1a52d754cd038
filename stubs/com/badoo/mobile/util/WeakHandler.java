// Stands in for WeakHandler (com.badoo.mobile:android-weak-handler) com.badoo.mobile.util.WeakHandler:
// a Handler whose queue holds the posted runnables and the callback only weakly, so pending
// messages do not keep their owner alive; the WeakHandler itself keeps them while it lives.
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class WeakHandler {
    private final Handler.Callback mCallback;
    private final ExecHandler mExec;
    private final Map<Runnable, WeakRunnable> mRunnables = new HashMap<>();

    public WeakHandler() {
        this(Looper.myLooper(), null);
    }

    public WeakHandler(Handler.Callback callback) {
        this(Looper.myLooper(), callback);
    }

    public WeakHandler(Looper looper, Handler.Callback callback) {
        mCallback = callback;
        mExec = new ExecHandler(looper, new WeakReference<>(callback));
    }

    public final boolean post(Runnable r) {
        return mExec.post(wrap(r));
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return mExec.postDelayed(wrap(r), delayMillis);
    }

    public final void removeCallbacks(Runnable r) {
        WeakRunnable weak;
        synchronized (mRunnables) {
            weak = mRunnables.remove(r);
        }
        if (weak != null) mExec.removeCallbacks(weak);
    }

    public final boolean sendMessage(Message msg) {
        return mExec.sendMessage(msg);
    }

    public final boolean sendEmptyMessage(int what) {
        return mExec.sendEmptyMessage(what);
    }

    /** A null token removes every pending runnable and message. */
    public final void removeCallbacksAndMessages(Object token) {
        mExec.removeCallbacksAndMessages(token);
        if (token == null) {
            synchronized (mRunnables) {
                mRunnables.clear();
            }
        }
    }

    private WeakRunnable wrap(Runnable r) {
        if (r == null) throw new NullPointerException("Runnable can't be null");
        synchronized (mRunnables) {
            WeakRunnable weak = mRunnables.get(r);
            if (weak == null) {
                weak = new WeakRunnable(r, mRunnables);
                mRunnables.put(r, weak);
            }
            return weak;
        }
    }

    private static final class WeakRunnable implements Runnable {
        private final WeakReference<Runnable> mDelegate;
        private final WeakReference<Map<Runnable, WeakRunnable>> mOwner;

        WeakRunnable(Runnable delegate, Map<Runnable, WeakRunnable> owner) {
            mDelegate = new WeakReference<>(delegate);
            mOwner = new WeakReference<>(owner);
        }

        @Override
        public void run() {
            Runnable delegate = mDelegate.get();
            Map<Runnable, WeakRunnable> owner = mOwner.get();
            if (delegate == null) return;
            if (owner != null) {
                synchronized (owner) {
                    owner.remove(delegate);
                }
            }
            delegate.run();
        }
    }

    private static final class ExecHandler extends Handler {
        private final WeakReference<Handler.Callback> mCallback;

        ExecHandler(Looper looper, WeakReference<Handler.Callback> callback) {
            super(looper);
            mCallback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            Handler.Callback callback = mCallback.get();
            if (callback != null) callback.handleMessage(msg);
        }
    }
}
