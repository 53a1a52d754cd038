/*
 * Holds an AccountDestroyView and returns it from getView for a presenter to use.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.AccountDestroyView

class AccountDestroyModule(private val view: AccountDestroyView) {
    fun getView(): AccountDestroyView = view
}
