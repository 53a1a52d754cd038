/*
 * Declares one inject method that accepts a VipComingLessonsFragment and returns nothing.
 */
package com.talrira.mxbaking.di

import com.talrira.mxbaking.mvp.ui.fragment.VipComingLessonsFragment

interface VipComingLessonsFragmentInjector {
    fun inject(fragment: VipComingLessonsFragment)
}
