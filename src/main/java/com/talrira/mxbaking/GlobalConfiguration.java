package com.talrira.mxbaking;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;

import java.util.List;

/**
 * ================================================
 * 全局配置，注入 App、Activity 和 Fragment 的生命周期回调
 *
 * see {@link ConfigModule}
 * ================================================
 */
public final class GlobalConfiguration implements ConfigModule {

    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {

    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
        // AppInitializer stores the disabled RefWatcher that FragmentLifecycleLogger fetches on
        // every fragment destroy; removing this registration breaks that lookup.
        lifecycles.add(new AppInitializer());
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
        lifecycles.add(new ActivityLifecycleLogger());

    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
        // Besides its callbacks, this also marks every created fragment as retained across
        // configuration changes.
        lifecycles.add(new FragmentLifecycleLogger());
    }
}
