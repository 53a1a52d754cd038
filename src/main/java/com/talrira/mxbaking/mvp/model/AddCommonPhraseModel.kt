/*
 * Injected model for the AddCommonPhrase data source; it adds no data calls and only holds
 * field-injected Gson and Application beside the base repository manager.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.talrira.mxbaking.contract.AddCommonPhraseDataSource
import javax.inject.Inject

class AddCommonPhraseModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), AddCommonPhraseDataSource {
    @Inject
    lateinit var gson : Gson
    @Inject
    lateinit var application : Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
