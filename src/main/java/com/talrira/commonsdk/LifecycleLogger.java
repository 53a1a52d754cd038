/*
 * Logs each of the seven activity lifecycle callbacks it overrides at debug level through Timber,
 * tagging the line with the activity and the callback name. It holds no state and changes nothing
 * about the activity or its saved state.
 */
package com.talrira.commonsdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import timber.log.Timber;

public class LifecycleLogger implements Application.ActivityLifecycleCallbacks{

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The activity is passed as a format argument for %s rather than concatenated, so its
        // toString() text fills the placeholder when Timber formats the message.
        Timber.d("%s - onActivityCreated", activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Timber.d("%s - onActivityStarted", activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Timber.d("%s - onActivityResumed", activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Timber.d("%s - onActivityPaused", activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Timber.d("%s - onActivityStopped", activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Timber.d("%s - onActivitySaveInstanceState", activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Timber.d("%s - onActivityDestroyed", activity);
    }
}
