/*
 * Declares one inject method that accepts a VipLessonListFragment and returns nothing.
 */
package com.talrira.mxbaking.di

import com.talrira.mxbaking.mvp.ui.fragment.VipLessonListFragment

interface VipLessonListFragmentInjector {
    fun inject(fragment: VipLessonListFragment)
}
