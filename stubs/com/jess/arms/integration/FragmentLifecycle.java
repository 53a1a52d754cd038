// Stands in for MVPArms (me.jessyan:arms) com.jess.arms.integration.FragmentLifecycle: sets up
// each BaseFragment once it is created (EventBus, setupFragmentComponent) and calls its initData
// once its activity is created.
package com.jess.arms.integration;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.utils.ArmsUtils;

public class FragmentLifecycle extends FragmentManager.FragmentLifecycleCallbacks {
    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        if (f instanceof BaseFragment) {
            BaseFragment<?> base = (BaseFragment<?>) f;
            if (base.useEventBus()) EventBusManager.getInstance().register(f);
            base.setupFragmentComponent(ArmsUtils.obtainAppComponentFromContext(f.requireActivity()));
        }
    }

    @Override
    public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        if (f instanceof BaseFragment) ((BaseFragment<?>) f).initData(savedInstanceState);
    }

    @Override
    public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
        if (f instanceof BaseFragment && ((BaseFragment<?>) f).useEventBus()) {
            EventBusManager.getInstance().unregister(f);
        }
    }
}
