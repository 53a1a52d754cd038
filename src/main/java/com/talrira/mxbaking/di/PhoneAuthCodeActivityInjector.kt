/*
 * Declares one inject method that accepts a PhoneAuthCodeActivity and returns nothing.
 */
package com.talrira.mxbaking.di

import com.talrira.mxbaking.mvp.ui.activity.PhoneAuthCodeActivity

interface PhoneAuthCodeActivityInjector {
    fun inject(activity: PhoneAuthCodeActivity)
}
