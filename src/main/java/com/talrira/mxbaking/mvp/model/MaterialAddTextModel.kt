/*
 * Implements MaterialAddTextDataSource by extending MaterialModel, so its data calls are
 * inherited. One instance exists per activity scope.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.di.scope.ActivityScope
import com.jess.arms.integration.IRepositoryManager
import javax.inject.Inject

@ActivityScope
class MaterialAddTextModel @Inject constructor(repositoryManager: IRepositoryManager) : MaterialModel(repositoryManager), com.talrira.mxbaking.contract.MaterialAddTextDataSource {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    /**
     * Calls super so MaterialModel's teardown still runs.
     */
    override fun onDestroy() {
        super.onDestroy()

    }
}
