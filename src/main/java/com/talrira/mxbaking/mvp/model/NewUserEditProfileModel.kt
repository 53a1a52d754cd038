/*
 * Model for NewUserEditProfileDataSource holding the repository manager and injected Gson and
 * Application, with no data methods.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.talrira.mxbaking.contract.NewUserEditProfileDataSource
import javax.inject.Inject

class NewUserEditProfileModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), NewUserEditProfileDataSource {
    @Inject
    lateinit var gson : Gson
    @Inject
    lateinit var application : Application

    // The override adds nothing to the base cleanup.
    override fun onDestroy() {
        super.onDestroy()
    }
}
