/*
 * Declares one inject method that accepts a CommonLessonsFragment and returns nothing.
 */
package com.talrira.mxbaking.di

import com.talrira.mxbaking.mvp.ui.fragment.CommonLessonsFragment

interface CommonLessonsFragmentInjector {
    fun inject(fragment: CommonLessonsFragment)
}
