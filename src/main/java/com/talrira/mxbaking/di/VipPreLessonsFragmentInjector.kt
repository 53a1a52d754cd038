/*
 * Declares one inject method that accepts a VipPreLessonsFragment and returns nothing.
 */
package com.talrira.mxbaking.di

import com.talrira.mxbaking.mvp.ui.fragment.VipPreLessonsFragment

interface VipPreLessonsFragmentInjector {
    fun inject(fragment: VipPreLessonsFragment)
}
