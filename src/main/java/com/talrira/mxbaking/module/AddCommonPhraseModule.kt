package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.AddCommonPhraseDataSource as AddCommonPhraseModelContract
import com.talrira.mxbaking.contract.AddCommonPhraseView as AddCommonPhraseViewContract
import com.talrira.mxbaking.mvp.model.AddCommonPhraseModel

/**
 * Holds the view given at construction; getView always returns that same instance.
 */
class AddCommonPhraseModule(private val view: AddCommonPhraseViewContract) {
    fun getView(): AddCommonPhraseViewContract = view


    /**
     * Returns the given model unchanged, exposed only through its contract type.
     */
    fun provideModel(model: AddCommonPhraseModel): AddCommonPhraseModelContract = model
}
