/*
 * Declares one inject method that accepts an XMediasPreviewFragment and returns nothing.
 */
package com.talrira.mxbaking.di

import com.talrira.mxbaking.mvp.ui.fragment.XMediasPreviewFragment

interface XMediasPreviewFragmentInjector {
    fun inject(fragment: XMediasPreviewFragment)
}
