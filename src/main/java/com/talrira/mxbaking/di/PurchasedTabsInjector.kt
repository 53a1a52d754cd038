/*
 * Groups five separately named inject methods, one for each purchased-content fragment type, all
 * returning nothing. Two of those fragment types are imported from the root package and three from
 * the ui fragment package.
 */
package com.talrira.mxbaking.di

import com.talrira.mxbaking.PurchasedTabFragment
import com.talrira.mxbaking.PurchasedTabNewFragment
import com.talrira.mxbaking.mvp.ui.fragment.PurchasedSingleCourseFragment
import com.talrira.mxbaking.mvp.ui.fragment.PurchasedSystemCourseFragment
import com.talrira.mxbaking.mvp.ui.fragment.PurchasedTrainingCampFragment

interface PurchasedTabsInjector {
    fun injectSystemCourse(fragment: PurchasedSystemCourseFragment)
    fun injectTrainingCamp(fragment: PurchasedTrainingCampFragment)
    fun injectTabNew(fragment: PurchasedTabNewFragment)
    fun injectTab(fragment: PurchasedTabFragment)
    fun injectSingleCourse(fragment: PurchasedSingleCourseFragment)
}
