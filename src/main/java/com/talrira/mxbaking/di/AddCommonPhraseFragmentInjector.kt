/*
 * Declares one inject method that accepts an AddCommonPhraseFragment and returns nothing.
 */
package com.talrira.mxbaking.di

import com.talrira.mxbaking.mvp.ui.fragment.AddCommonPhraseFragment

interface AddCommonPhraseFragmentInjector {
    fun inject(fragment: AddCommonPhraseFragment)
}
