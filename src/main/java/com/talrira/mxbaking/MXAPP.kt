package com.talrira.mxbaking

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter

/** The app's Application: the set-up that the rest of the code expects before any screen starts. */
class MXAPP : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        ARouter.init(this)
    }

    companion object {
        private lateinit var instance: MXAPP

        @JvmStatic
        fun getInstance(): MXAPP = instance

        @JvmStatic
        fun getContext(): Context = instance

        @JvmStatic
        fun getAppContext(): Context = instance
    }
}
