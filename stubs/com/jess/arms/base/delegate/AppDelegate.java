// Stands in for MVPArms (me.jessyan:arms) com.jess.arms.base.delegate.AppDelegate: the
// Application hands its lifecycle here. It reads the ConfigModules named in the manifest, runs
// their applyOptions and collects their app, activity and fragment lifecycles, makes the
// AppComponent and registers the activity stack and the lifecycles.
// Use: attachBaseContext -> new AppDelegate(base).attachBaseContext(base); onCreate ->
// onCreate(this); onTerminate -> onTerminate(this); App.getAppComponent -> getAppComponent().
package com.jess.arms.base.delegate;

import android.app.Application;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.jess.arms.base.App;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.module.GlobalConfigModule;
import com.jess.arms.integration.ActivityLifecycle;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.ConfigModule;
import com.jess.arms.integration.ManifestParser;

import java.util.ArrayList;
import java.util.List;

public class AppDelegate implements App, AppLifecycles {
    private final List<ConfigModule> mModules;
    private final List<AppLifecycles> mAppLifecycles = new ArrayList<>();
    private final List<Application.ActivityLifecycleCallbacks> mActivityLifecycles = new ArrayList<>();
    private final List<FragmentManager.FragmentLifecycleCallbacks> mFragmentLifecycles = new ArrayList<>();
    private Application mApplication;
    private AppComponent mAppComponent;
    private ActivityLifecycle mActivityLifecycle;

    public AppDelegate(Context context) {
        mModules = new ManifestParser(context).parse();
        for (ConfigModule module : mModules) {
            module.injectAppLifecycle(context, mAppLifecycles);
            module.injectActivityLifecycle(context, mActivityLifecycles);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        for (AppLifecycles lifecycle : mAppLifecycles) lifecycle.attachBaseContext(base);
    }

    @Override
    public void onCreate(Application application) {
        mApplication = application;
        GlobalConfigModule.Builder builder = GlobalConfigModule.builder();
        for (ConfigModule module : mModules) {
            module.applyOptions(application, builder);
            module.injectFragmentLifecycle(application, mFragmentLifecycles);
        }
        // MVPArms builds the AppComponent through its Dagger-generated component, with this
        // GlobalConfigModule as a Dagger module; this stub calls AppComponent.create directly.
        mAppComponent = AppComponent.create(application, builder.build());
        mActivityLifecycle = new ActivityLifecycle(AppManager.getAppManager(), mFragmentLifecycles);
        application.registerActivityLifecycleCallbacks(mActivityLifecycle);
        for (Application.ActivityLifecycleCallbacks lifecycle : mActivityLifecycles) {
            application.registerActivityLifecycleCallbacks(lifecycle);
        }
        for (AppLifecycles lifecycle : mAppLifecycles) lifecycle.onCreate(application);
    }

    @Override
    public void onTerminate(Application application) {
        if (mActivityLifecycle != null) application.unregisterActivityLifecycleCallbacks(mActivityLifecycle);
        for (Application.ActivityLifecycleCallbacks lifecycle : mActivityLifecycles) {
            application.unregisterActivityLifecycleCallbacks(lifecycle);
        }
        for (AppLifecycles lifecycle : mAppLifecycles) lifecycle.onTerminate(application);
    }

    @Override
    public AppComponent getAppComponent() {
        // MVPArms checks this with its Preconditions.checkNotNull, which throws
        // NullPointerException; this stub throws IllegalStateException instead.
        if (mAppComponent == null) {
            throw new IllegalStateException("AppComponent is made in AppDelegate.onCreate, which "
                    + (mApplication == null ? "has not run yet" : "failed"));
        }
        return mAppComponent;
    }
}
