/*
 * Extensions that let an Activity or Fragment ask ARouter to inject its annotated fields.
 */
package com.talrira.commonsdk.extend

import android.app.Activity
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter

fun Activity.injectActivity() {
    ARouter.getInstance().inject(this)
}

fun Fragment.injectFragment() {
    ARouter.getInstance().inject(this)
}
