/*
 * Keeps the AddCommonPhraseView passed to its constructor and hands it back from getView.
 * provideModel returns its AddCommonPhraseModel argument unchanged, typed as
 * AddCommonPhraseDataSource.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.AddCommonPhraseDataSource
import com.talrira.mxbaking.contract.AddCommonPhraseView
import com.talrira.mxbaking.mvp.model.AddCommonPhraseModel

class AddCommonPhraseModule(private val view: AddCommonPhraseView) {
    fun getView(): AddCommonPhraseView = view


    fun provideModel(model: AddCommonPhraseModel): AddCommonPhraseDataSource = model
}
