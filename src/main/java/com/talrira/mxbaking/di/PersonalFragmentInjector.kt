/*
 * Declares one inject method that accepts a PersonalFragment and returns nothing.
 */
package com.talrira.mxbaking.di

import com.talrira.mxbaking.mvp.ui.fragment.PersonalFragment

interface PersonalFragmentInjector {
    fun inject(fragment: PersonalFragment)
}
