/*
 * Logs every fragment lifecycle event through Timber as the fragment's toString followed by the
 * callback name, for each FragmentManager the framework attaches it to (GlobalConfiguration adds
 * it to the fragment callback list). Two callbacks do more than log. Creation marks the fragment
 * as retained across activity recreation. Destruction hands the fragment to the RefWatcher that
 * AppInitializer stored in the app component's extras under the IntelligentCache keep key.
 */
package com.talrira.mxbaking;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.integration.cache.IntelligentCache;
import com.jess.arms.utils.ArmsUtils;
import com.squareup.leakcanary.RefWatcher;

import timber.log.Timber;

public class FragmentLifecycleLogger extends FragmentManager.FragmentLifecycleCallbacks {
    @Override
    public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        Timber.d(f.toString() + " - onFragmentActivityCreated");
    }

    @Override
    public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
        Timber.d(f.toString() + " - onFragmentAttached");
    }

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        Timber.d(f.toString() + " - onFragmentCreated");
        // Applies to every fragment this callback sees, so none of them are destroyed and
        // recreated along with the host activity on a configuration change.
        f.setRetainInstance(true);
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        // The watcher is looked up again on each destroy, so it is whatever sits under the keep
        // key at that moment; AppInitializer stores RefWatcher.DISABLED, whose watch call records
        // nothing.
        Timber.d(f.toString() + " - onFragmentDestroyed");
        ((RefWatcher) ArmsUtils.obtainAppComponentFromContext(f.getActivity()).extras()
                .get(IntelligentCache.getKeyOfKeep(RefWatcher.class.getName()))).watch(f);
    }

    @Override
    public void onFragmentDetached(FragmentManager fm, Fragment f) {
        Timber.d(f.toString() + " - onFragmentDetached");     }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        Timber.d(f.toString() + " - onFragmentPaused");
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        Timber.d(f.toString() + " - onFragmentResumed");
    }

    @Override
    public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
        Timber.d(f.toString() + " - onFragmentSaveInstanceState");
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        Timber.d(f.toString() + " - onFragmentStarted");
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        Timber.d(f.toString() + " - onFragmentStopped");
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        Timber.d(f.toString() + " - onFragmentViewCreated");
    }

    @Override
    public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
        Timber.d(f.toString() + " - onFragmentViewDestroyed");
    }
}
