/*
 * Declares one inject method that accepts a LessonListByTypeFragment and returns nothing.
 */
package com.talrira.mxbaking.di

import com.talrira.mxbaking.mvp.ui.fragment.LessonListByTypeFragment

interface LessonListByTypeFragmentInjector {
    fun inject(fragment: LessonListByTypeFragment)
}
