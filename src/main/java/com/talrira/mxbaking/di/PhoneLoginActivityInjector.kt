/*
 * Declares one inject method that accepts a PhoneLoginActivity and returns nothing.
 */
package com.talrira.mxbaking.di

import com.talrira.mxbaking.mvp.ui.activity.PhoneLoginActivity

interface PhoneLoginActivityInjector {
    fun inject(activity: PhoneLoginActivity)
}
