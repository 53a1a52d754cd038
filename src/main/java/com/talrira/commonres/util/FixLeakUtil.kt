/*
 * Top-level helpers that break references held by system or vendor singletons to an Activity or
 * Context, by reading and overwriting their private fields through reflection. Each function
 * stands alone and can be called in any order. The vendor-specific ones first compare
 * Build.MANUFACTURER without regard to case, and those calling getSystemService(Class) also
 * require API 23. A found reference is cleared to null, replaced with AppConfig.getApplication()
 * or removed from a map, while fixTransitionLeak ends pending transitions instead. Reflection
 * errors are caught and printed inside each function (per field in fixInputMethodManagerLeak), so
 * callers never see them.
 */
package com.talrira.commonres.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import com.talrira.commonsdk.base.AppConfig
import com.talrira.commonsdk.extend.booleanOrDefault
import com.orhanobut.logger.Logger

/**
 * Compared with Build.MANUFACTURER ignoring case, so any capitalisation the device reports still
 * matches.
 */
private const val HUAWEI = "huawei"
private const val SAMSUNG = "samsung"

/**
 * 修复华为手机的内存泄漏
 * 华为私有api，通过反射修改对象
 */
@SuppressLint("PrivateApi")
fun fixHwBoostManagerLeak(context: Context?) {
    try {
        if (HUAWEI.equals(Build.MANUFACTURER, true)) {
            val clazz = Class.forName("android.gestureboost.GestureBoostManager")
            val field = clazz.getDeclaredField("sGestureBoostManager").apply {
                isAccessible = true
            }
            val boostManager = field.get(clazz)
            val contextField = clazz.getDeclaredField("mContext").apply {
                isAccessible = true
            }
            // Identity check: mContext is cleared only when it is this exact context, so a
            // singleton holding some other context is left alone.
            if (contextField.get(boostManager) === context) {
                contextField.set(boostManager, null)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 华为私有api
 * 1. 通过实例化，获取mInstanceMap；
 * 2. 倒序遍历Map，获取每一个HwChangeButtonWindowCtrl对象；
 * 3. 反射获取HwChangeButtonWindowCtrl对象的mActivity属性；
 * 4. mActivity属性 == context 时，移除Map中的当前对象
 */
@SuppressLint("PrivateApi")
fun fixHwWindowCtrlLeak(context: Context?) {
    try {
        if (HUAWEI.equals(Build.MANUFACTURER, true)) {
            val clazz = Class.forName("android.app.HwChangeButtonWindowCtrl")
            val field = clazz.getDeclaredField("mInstanceMap").apply {
                isAccessible = true
            }
            (field.get(field.type.newInstance()) as? HashMap<*, *>)?.run {
                // Walks a reversed copy of the keys and returns after the first entry whose
                // mActivity is this context, so at most one entry is removed per call.
                keys.reversed().forEach { key ->
                    val ctrl = this[key]
                    // mActivity is looked up on each value's runtime class; a value lacking it
                    // throws NoSuchFieldException, which ends the whole search through the outer
                    // catch.
                    val activityField = ctrl?.javaClass?.getDeclaredField("mActivity")?.apply {
                        isAccessible = true
                    }
                    val activity = activityField?.get(ctrl)
                    if ((activity as? Context) === context) {
                        (this as MutableMap<Any?, Any?>).remove(key)
                        return
                    }
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 系统输入法还是会持有Activity的引用，导致内存Activity被系统引用
 */
fun fixInputMethodManagerLeak(
    context: Context?,
    window: Window? = (context as? Activity)?.window
) {
    if (context == null) {
        return
    }
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.run {
        // These fields are checked in this order, and a mismatch stops the loop before the later
        // ones are reached.
        val reflectKeys = arrayOf("mCurRootView", "mServedView", "mNextServedView")
        for (key in reflectKeys) {
            try {
                val field = javaClass.getDeclaredField(key)?.also {
                    if (it?.isAccessible.booleanOrDefault().not()) {
                        it?.isAccessible = true
                    }
                }
                // An empty field, or one not holding a View, is skipped with continue rather than
                // stopping the loop.
                val view = field?.get(inputMethodManager) as? View ?: continue
                // A view counts as leaked when its context equals the caller's or it is the
                // window's decor view; window defaults to the Activity's window, so a plain
                // Context can only match by context.
                if (view.context == context || view == window?.decorView) {
                    field?.set(inputMethodManager, null)
                } else {
                    Logger.t("MXUtils").d("fixInputManagerLeak break, context is not suitable")
                    // Leaving here means later fields stay untouched even if they hold views of
                    // this context.
                    break
                }
            } catch (e: Exception) {
                // A failure on one field is printed and the loop moves on to the next key.
                e.printStackTrace()
            }
        }
    }
}

/**
 * Unlike the other helpers, mContext is replaced here without checking what it held, and it is
 * looked up on the manager's superclass rather than its own class.
 */
@SuppressLint("PrivateApi")
fun fixSamsungCocktailBarManagerLeak(context: Context?) {
    try {
        // getSystemService(Class) exists only from API 23, hence the M check.
        if (SAMSUNG.equals(Build.MANUFACTURER,true) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val manager = context?.getSystemService(Class.forName("com.samsung.android.cocktailbar.CocktailBarManager"))
            val field = manager?.let {
                (it.javaClass.superclass?.getDeclaredField("mContext"))
            }?.apply {
                isAccessible = true
            }
            // The application context outlives every Activity, so pointing the manager at it drops
            // the Activity reference.
            field?.set(manager, AppConfig.getApplication())
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 系统SemClipboardManager还是会持有Activity的引用，导致内存Activity被系统引用
 */
fun fixSamsungSemClipboardManagerLeak(context: Context?) {
    try {
        if (SAMSUNG.equals(Build.MANUFACTURER,true) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val clip = context?.getSystemService(Class.forName("com.samsung.android.content.clipboard.SemClipboardManager"))
            clip?.javaClass?.getDeclaredField("mContext")?.apply {
                isAccessible = true
                var tempContext = get(clip)
                // The manager's own mContext is swapped only when it is identical to the given
                // context.
                if (tempContext === context) {
                    set(clip, AppConfig.getApplication())
                }
            }
            // The nested persona manager's mContext is replaced without any check whenever that
            // object exists.
            clip?.javaClass?.getDeclaredField("mPersonaManager")?.apply {
                isAccessible = true
                get(clip)?.run {
                    var tempContext = javaClass.getDeclaredField("mContext").apply {
                        isAccessible = true
                    }
                    tempContext?.set(this, AppConfig.getApplication())
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 系统SemEmergencyManager还是会持有Activity的引用，导致内存Activity被系统引用
 */
fun fixSamsungSemEmergencyManagerLeak() {
    try {
        if (SAMSUNG.equals(Build.MANUFACTURER,true)) {
            val clazz = Class.forName("com.samsung.android.emergencymode.SemEmergencyManager")
            val field = clazz.getDeclaredField("sInstance").apply {
                isAccessible = true
            }
            // sInstance is read with a null receiver; if it is null, the set below throws and the
            // catch swallows it, leaving nothing changed.
            val instance = field.get(null)
            clazz.getDeclaredField("mContext").apply {
                isAccessible = true
            }.set(instance, AppConfig.getApplication())
        }
    } catch (e : Exception) {
        e.printStackTrace()
    }
}

/**
 * 系统TransitionManager还是会持有Activity的引用，导致内存Activity被系统引用
 */
fun fixTransitionLeak(activity: Activity) {
    // TransitionManager.endTransitions(ViewGroup) is available from API 23, so on older versions
    // this does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        // Climbs four parents from the content view to reach the ViewGroup passed to
        // endTransitions; if any step is missing or the result is not a ViewGroup, nothing is
        // ended.
        val transitionManager = activity.findViewById<View>(android.R.id.content)
            ?.parent?.parent?.parent?.parent as? ViewGroup

        transitionManager?.run {
            TransitionManager.endTransitions(this)
        }
    }
}

/** 同 [fixInputMethodManagerLeak]，以 Activity/Context 为接收者调用 */
fun Context.fixInputMethodManagerLeak() = fixInputMethodManagerLeak(this)
