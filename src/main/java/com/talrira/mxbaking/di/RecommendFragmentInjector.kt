/*
 * Declares one inject method that accepts a RecommendFragment and returns nothing.
 */
package com.talrira.mxbaking.di

import com.talrira.mxbaking.mvp.ui.fragment.RecommendFragment

interface RecommendFragmentInjector {
    fun inject(fragment: RecommendFragment)
}
