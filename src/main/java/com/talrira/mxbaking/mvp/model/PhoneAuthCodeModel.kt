/*
 * Implements PhoneAuthCodeDataSource on top of BaseModel without adding any requests; its only
 * state is a Gson and the Application, both set by field injection.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.talrira.mxbaking.contract.PhoneAuthCodeDataSource
import javax.inject.Inject

class PhoneAuthCodeModel constructor(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), PhoneAuthCodeDataSource {

    /**
     * lateinit: reading either field before injection has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var application: Application
    override fun onDestroy() {
        super.onDestroy()
    }
}
