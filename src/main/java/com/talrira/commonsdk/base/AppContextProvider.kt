package com.talrira.commonsdk.base

import android.app.Application
import android.content.Context

/**
 * The application context, for code that has no context of its own.
 */
object AppContextProvider {
    @JvmField
    val appContext: Context = AppConfig.application

    fun appContext(): Context = appContext
    fun getAppContext(): Context = appContext
    fun getContext(): Context = appContext
    fun context(): Context = appContext
    fun get(): Context = appContext
    fun isDebug(): Boolean = AppConfig.isDebug
}

val APP: Application
    get() = AppConfig.application
