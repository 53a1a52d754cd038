/*
 * Declares one inject method that accepts an MxWebViewFragment and returns nothing.
 */
package com.talrira.mxbaking.di

import com.talrira.mxbaking.mvp.ui.fragment.MxWebViewFragment

interface MxWebViewFragmentInjector {
    fun inject(fragment: MxWebViewFragment)
}
