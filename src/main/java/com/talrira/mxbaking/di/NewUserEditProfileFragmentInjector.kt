/*
 * Declares one inject method that accepts a NewUserEditProfileFragment and returns nothing.
 */
package com.talrira.mxbaking.di

import com.talrira.mxbaking.mvp.ui.fragment.NewUserEditProfileFragment

interface NewUserEditProfileFragmentInjector {
    fun inject(fragment: NewUserEditProfileFragment)
}
