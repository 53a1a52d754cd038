/*
 * Declares one inject method that accepts an AvatarFragment and returns nothing.
 */
package com.talrira.mxbaking.di

import com.talrira.mxbaking.mvp.ui.fragment.AvatarFragment

interface AvatarFragmentInjector {
    fun inject(fragment: AvatarFragment)
}
