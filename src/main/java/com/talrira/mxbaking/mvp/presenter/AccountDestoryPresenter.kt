/*
 * Binds an AccountDestroyDataSource model to an AccountDestroyView and adds no behavior beyond
 * what MxBasePresenter supplies.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.mxbaking.contract.AccountDestroyDataSource
import com.talrira.mxbaking.contract.AccountDestroyView

class AccountDestoryPresenter(model : AccountDestroyDataSource,rootView: AccountDestroyView) : MxBasePresenter<AccountDestroyDataSource,AccountDestroyView>(model,rootView) {
}
