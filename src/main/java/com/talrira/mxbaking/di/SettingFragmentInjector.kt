/*
 * Declares one inject method that accepts a SettingFragment and returns nothing.
 */
package com.talrira.mxbaking.di

import com.talrira.mxbaking.mvp.ui.fragment.SettingFragment

interface SettingFragmentInjector {
    fun inject(fragment: SettingFragment)
}
