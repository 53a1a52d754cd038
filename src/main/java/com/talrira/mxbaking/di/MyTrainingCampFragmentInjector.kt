/*
 * Declares one inject method that accepts a MyTrainingCampFragment and returns nothing.
 */
package com.talrira.mxbaking.di

import com.talrira.mxbaking.mvp.ui.fragment.MyTrainingCampFragment

interface MyTrainingCampFragmentInjector {
    fun inject(fragment: MyTrainingCampFragment)
}
