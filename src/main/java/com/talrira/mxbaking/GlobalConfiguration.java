/*
 * Supplies the arms framework's global setup: the default base URL and the HTTP handlers used for
 * network calls, plus the app, activity and fragment lifecycle callbacks to inject. Each inject
 * method only appends one new instance to the list the framework passes in, and keeps whatever the
 * list already holds.
 */
package com.talrira.mxbaking;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ConfigModule;
import com.talrira.commonsdk.LifecycleLogger;
import com.talrira.commonsdk.PassThroughInterceptor;
import com.talrira.commonsdk.ResponseErrorHandler;
import com.talrira.commonsdk.base.entity.constant.Domain;
import com.talrira.commonsdk.base.net.DomainInterceptor;

import java.util.List;

/**
 * ================================================
 * 全局配置，注入 App、Activity 和 Fragment 的生命周期回调
 *
 * see {@link ConfigModule}
 * ================================================
 */
public final class GlobalConfiguration implements ConfigModule {

    /**
     * The common domain is only the default base URL. PassThroughInterceptor is installed as the
     * global HTTP handler, ResponseErrorHandler receives response errors, and the
     * DomainInterceptor is added to the OkHttp client the framework builds.
     */
    @Override
    public void applyOptions(Context context, GlobalConfigModule.Builder builder) {
        // Each service picks its host through its "Domain-Name" header (DomainInterceptor).
        builder.baseurl(Domain.INSTANCE.getCommon())
                .globalHttpHandler(new PassThroughInterceptor(context))
                .responseErrorListener(new ResponseErrorHandler())
                .okhttpConfiguration((c, okhttp) -> okhttp.addInterceptor(new DomainInterceptor()));
    }

    @Override
    public void injectAppLifecycle(Context context, List<AppLifecycles> lifecycles) {
        // AppInitializer's onCreate plants Timber in debug builds and stores the RefWatcher that
        // FragmentLifecycleLogger looks up on fragment destroy.
        lifecycles.add(new AppInitializer());
    }

    @Override
    public void injectActivityLifecycle(Context context, List<Application.ActivityLifecycleCallbacks> lifecycles) {
        // LifecycleLogger is added as an activity lifecycle callback.
        lifecycles.add(new LifecycleLogger());

    }

    @Override
    public void injectFragmentLifecycle(Context context, List<FragmentManager.FragmentLifecycleCallbacks> lifecycles) {
        // FragmentLifecycleLogger logs each fragment event and also marks every fragment as
        // retained.
        lifecycles.add(new FragmentLifecycleLogger());
    }
}
