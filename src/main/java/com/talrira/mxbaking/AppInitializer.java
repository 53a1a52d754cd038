/*
 * Runs the app's one-time startup as an AppLifecycles hook, which GlobalConfiguration registers.
 * onCreate returns early inside the heap-analysis process. Otherwise it turns on debug logging
 * only in debug builds, and stores a disabled RefWatcher in the app component's extras under the
 * keep key that FragmentLifecycleLogger reads on every fragment destroy. It then starts the user,
 * upload, WeChat and statistics managers, and finally registers one listener for both activity
 * callbacks and app foreground/background changes.
 */
package com.talrira.mxbaking;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.jess.arms.base.delegate.AppLifecycles;
import com.jess.arms.integration.cache.IntelligentCache;
import com.jess.arms.utils.ArmsUtils;
import com.talrira.commonsdk.base.AppConfig;
import com.blankj.utilcode.util.AppUtils;
import com.talrira.log.statistic.MxStatisticManager;
import com.talrira.mxbaking.manage.UserManager;
import com.talrira.mxbaking.manage.WechatAuth;
import com.talrira.mxbaking.upload.core.OssClientManager;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

import timber.log.Timber;

/**
 * App初始化器
 */
public class AppInitializer implements AppLifecycles {
    @Override
    public void attachBaseContext(@NonNull Context base) {
    }

    @Override
    public void onCreate(@NonNull Application application) {
        // 如果在 LeakCanary 在分析 heap 的进程中则 return，防止重复初始化。
        if (LeakCanary.isInAnalyzerProcess(application)) {
            // Returning here means none of the managers below are started in that process.
            return;
        }
        // No Timber tree is planted here in release builds, so Timber calls from this app log
        // nothing unless a tree is planted elsewhere.
        if (AppConfig.isDebug()) {
            Timber.plant(new Timber.DebugTree());
            ButterKnife.setDebug(true);
        }

        // 保存一个禁用的 RefWatcher，供 Fragment 销毁时使用
        ArmsUtils.obtainAppComponentFromContext(application).extras()
                .put(IntelligentCache.getKeyOfKeep(RefWatcher.class.getName()), RefWatcher.DISABLED);

        //初始化数据
        UserManager.INSTANCE.onCreate(AppConfig.application);
        OssClientManager.INSTANCE.onCreate(AppConfig.application);
        WechatAuth.INSTANCE.init(application);
        MxStatisticManager.INSTANCE.initMxStatisticManager();
        // Called before the two registrations below, so the listener gets onAppCreate before any
        // activity or app-status callback can reach it.
        AppPauseResumeListenImpl.INSTANCE.onAppCreate();
        application.registerActivityLifecycleCallbacks(AppPauseResumeListenImpl.INSTANCE);
        AppUtils.registerAppStatusChangedListener(AppPauseResumeListenImpl.INSTANCE);
    }

    @Override
    public void onTerminate(@NonNull Application application) {

    }
}
