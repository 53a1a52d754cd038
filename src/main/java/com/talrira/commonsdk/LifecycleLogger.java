package com.talrira.commonsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Logs each activity lifecycle callback and changes no state. Each message passes the activity as
 * the "%s" argument, so its toString() identifies the instance across callbacks.
 */
public class LifecycleLogger implements Application.ActivityLifecycleCallbacks{

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        k.a.a.a("%s - onActivityCreated", activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        k.a.a.a("%s - onActivityStarted", activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        k.a.a.a("%s - onActivityResumed", activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        k.a.a.a("%s - onActivityPaused", activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        k.a.a.a("%s - onActivityStopped", activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        k.a.a.a("%s - onActivitySaveInstanceState", activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        k.a.a.a("%s - onActivityDestroyed", activity);
    }
}
