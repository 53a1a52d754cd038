package com.talrira.mxbaking

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import com.alibaba.android.arouter.launcher.ARouter
import com.jess.arms.base.App
import com.jess.arms.base.delegate.AppDelegate
import com.jess.arms.di.component.AppComponent
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import com.talrira.commonsdk.base.AppConfigBuilder
import com.talrira.imsdk.ConfigHelper
import com.talrira.imsdk.IMKit
import com.talrira.imsdk.MXUIKitImpl
import com.talrira.mxbaking.mvp.model.entity.constant.Constants
import com.talrira.mxbaking.update.XUpdateCusDownloader
import com.tencent.mmkv.MMKV
import com.xuexiang.xupdate.XUpdate

/**
 * The app's Application: the set-up that the rest of the code expects before any screen starts.
 * The MVPArms delegate finds GlobalConfiguration through the manifest's ConfigModule meta-data and
 * runs its options and lifecycles.
 */
class MXAPP : Application(), App {
    private lateinit var appDelegate: AppDelegate

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // The delegate gets the base context before onCreate, so its lifecycles can attach first.
        appDelegate = AppDelegate(base)
        appDelegate.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        // Set first so getInstance works during the rest of onCreate. Before this it throws,
        // because instance is lateinit.
        instance = this
        // AppConfig is read by the app lifecycles that the delegate runs (AppInitializer)
        val config = AppConfigBuilder()
            .withApplication(this)
            .withPackageName(packageName)
            .withAppName("MXBake")
            .withDebug(applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
        Logger.addLogAdapter(AndroidLogAdapter())
        MMKV.initialize(this)
        ARouter.init(this)
        // The error handler below comes from appComponent, which is read only after the delegate's
        // onCreate.
        appDelegate.onCreate(this)
        config.withErrorHandler(appComponent.rxErrorHandler()).verifyConfig()
        XUpdate.get().init(this).setIUpdateParser(UpdateParser).setIUpdateDownLoader(XUpdateCusDownloader)
        // The IM UI kit is set up before checkLogin uses it.
        MXUIKitImpl.init(this, Constants.SDK_APPID, ConfigHelper().configs)
        // a user still signed in from the last run goes back into IM
        IMKit.checkLogin {}
    }

    override fun onTerminate() {
        super.onTerminate()
        appDelegate.onTerminate(this)
    }

    override fun getAppComponent(): AppComponent = appDelegate.appComponent

    companion object {
        /**
         * Reading it before onCreate throws UninitializedPropertyAccessException.
         */
        private lateinit var instance: MXAPP

        @JvmStatic
        fun getInstance(): MXAPP = instance

        @JvmStatic
        fun getContext(): Context = instance

        /**
         * Returns the same Application as getContext.
         */
        @JvmStatic
        fun getAppContext(): Context = instance
    }
}
