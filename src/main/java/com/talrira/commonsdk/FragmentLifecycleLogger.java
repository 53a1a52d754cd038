package com.talrira.commonsdk;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.i_2;

/**
 * Fragment lifecycle callbacks keyed by the short names a to n; the log text in each method names
 * the callback it handles. Apart from logging, only creation changes anything.
 */
public class FragmentLifecycleLogger extends i_2.g_2 {

    @Override
    public void a(i_2 fm, Fragment f, Bundle savedInstanceState) {
        // The message is built by string concatenation here, unlike the "%s" format used for
        // activities.
        k.a.a.a(f.toString() + " - onFragmentActivityCreated");
    }

    @Override
    public void b(i_2 fm, Fragment f, Context context) {
        k.a.a.a(f.toString() + " - onFragmentAttached");
    }

    @Override
    public void c(i_2 fm, Fragment f, Bundle savedInstanceState) {
        k.a.a.a(f.toString() + " - onFragmentCreated");
        // Every fragment this callback sees is marked as retained once created, so it survives
        // configuration changes along with whatever it holds. Removing this changes that behaviour
        // for all observed fragments, not only for logging.
        f.setRetainInstance(true);
    }

    @Override
    public void d(i_2 fm, Fragment f) {
        k.a.a.a(f.toString() + " - onFragmentDestroyed");
    }

    @Override
    public void e(i_2 fm, Fragment f) {
        k.a.a.a(f.toString() + " - onFragmentDetached");
    }

    @Override
    public void f(i_2 fm, Fragment f) {
        k.a.a.a(f.toString() + " - onFragmentPaused");
    }

    @Override
    public void i(i_2 fm, Fragment f) {
        k.a.a.a(f.toString() + " - onFragmentResumed");
    }

    @Override
    public void j(i_2 fm, Fragment f, Bundle outState) {
        k.a.a.a(f.toString() + " - onFragmentSaveInstanceState");
    }

    @Override
    public void k(i_2 fm, Fragment f) {
        k.a.a.a(f.toString() + " - onFragmentStarted");
    }

    @Override
    public void l(i_2 fm, Fragment f) {
        k.a.a.a(f.toString() + " - onFragmentStopped");
    }

    @Override
    public void m(i_2 fm, Fragment f, View v, Bundle savedInstanceState) {
        k.a.a.a(f.toString() + " - onFragmentViewCreated");
    }

    @Override
    public void n(i_2 fm, Fragment f) {
        k.a.a.a(f.toString() + " - onFragmentViewDestroyed");
    }
}
