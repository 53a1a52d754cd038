/*
 * Declares one inject method that accepts a NationCodeListFragment and returns nothing.
 */
package com.talrira.mxbaking.di

import com.talrira.mxbaking.mvp.ui.fragment.NationCodeListFragment

interface NationCodeListFragmentInjector {
    fun inject(fragment: NationCodeListFragment)
}
