package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.NationCodeListDataSource as NationCodeListModelContract
import com.talrira.mxbaking.contract.NationCodeListView as NationCodeListViewContract
import com.talrira.mxbaking.mvp.model.NationCodeListModel

/**
 * Holds the view given at construction; getView always returns that same instance.
 */
class NationCodeListModule(private val view: NationCodeListViewContract) {
    fun getView(): NationCodeListViewContract = view


    /**
     * Returns the given model unchanged, exposed only through its contract type.
     */
    fun provideModel(model: NationCodeListModel): NationCodeListModelContract = model
}
