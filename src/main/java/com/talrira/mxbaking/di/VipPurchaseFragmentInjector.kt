/*
 * Declares one inject method that accepts a VipPurchaseFragment and returns nothing.
 */
package com.talrira.mxbaking.di

import com.talrira.mxbaking.mvp.ui.fragment.VipPurchaseFragment

interface VipPurchaseFragmentInjector {
    fun inject(fragment: VipPurchaseFragment)
}
