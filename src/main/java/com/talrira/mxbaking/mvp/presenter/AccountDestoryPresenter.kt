package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.mxbaking.contract.AccountDestroyDataSource as AccountDestroyModel
import com.talrira.mxbaking.contract.AccountDestroyView

/**
 * Adds no behaviour of its own; everything comes from MxBasePresenter.
 */
class AccountDestoryPresenter(model : AccountDestroyModel,rootView: AccountDestroyView) : MxBasePresenter<AccountDestroyModel,AccountDestroyView>(model,rootView) {
}
