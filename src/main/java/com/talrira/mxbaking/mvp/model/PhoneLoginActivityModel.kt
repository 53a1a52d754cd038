/*
 * Implements PhoneLoginDataSource over BaseModel with no calls of its own; it only holds a
 * field-injected Gson and Application.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.talrira.mxbaking.contract.PhoneLoginDataSource
import javax.inject.Inject

class PhoneLoginActivityModel constructor(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), PhoneLoginDataSource {

    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    /**
     * Calling only super leaves BaseModel's teardown unchanged, so nothing extra is released here.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
