/*
 * Declares one inject method that accepts an InspirationStreamFragment and returns nothing.
 */
package com.talrira.mxbaking.di

import com.talrira.mxbaking.mvp.ui.fragment.InspirationStreamFragment

interface InspirationStreamFragmentInjector {
    fun inject(fragment: InspirationStreamFragment)
}
