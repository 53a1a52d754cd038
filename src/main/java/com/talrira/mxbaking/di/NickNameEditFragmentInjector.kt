/*
 * Declares one inject method that accepts a NickNameEditFragment and returns nothing.
 */
package com.talrira.mxbaking.di

import com.talrira.mxbaking.mvp.ui.fragment.NickNameEditFragment

interface NickNameEditFragmentInjector {
    fun inject(fragment: NickNameEditFragment)
}
