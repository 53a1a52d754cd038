/*
 * Declares one inject method that accepts a BaseShareStudyPosterFragment and returns nothing.
 */
package com.talrira.mxbaking.di

import com.talrira.mxbaking.mvp.ui.fragment.BaseShareStudyPosterFragment

interface BaseShareStudyPosterFragmentInjector {
    fun inject(fragment: BaseShareStudyPosterFragment)
}
