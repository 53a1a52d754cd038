/*
 * Declares one inject method that accepts a HomeTabFragment and returns nothing.
 */
package com.talrira.mxbaking.di

import com.talrira.mxbaking.mvp.ui.fragment.HomeTabFragment

interface HomeTabFragmentInjector {
    fun inject(fragment: HomeTabFragment)
}
