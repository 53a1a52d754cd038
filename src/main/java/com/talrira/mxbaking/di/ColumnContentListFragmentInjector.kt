/*
 * Declares one inject method that accepts a ColumnContentListFragment and returns nothing.
 */
package com.talrira.mxbaking.di

import com.talrira.mxbaking.mvp.ui.fragment.ColumnContentListFragment

interface ColumnContentListFragmentInjector {
    fun inject(fragment: ColumnContentListFragment)
}
