/*
 * Declares one inject method that accepts a CollectionLessonListFragment and returns nothing.
 */
package com.talrira.mxbaking.di

import com.talrira.mxbaking.mvp.ui.fragment.CollectionLessonListFragment

interface CollectionLessonListFragmentInjector {
    fun inject(fragment: CollectionLessonListFragment)
}
