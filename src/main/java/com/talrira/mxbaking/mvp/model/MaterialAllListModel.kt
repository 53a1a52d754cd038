/*
 * Fragment-scoped subclass of MaterialModel that declares no data-source interface of its own and
 * adds only injected fields.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import javax.inject.Inject

@FragmentScope
class MaterialAllListModel @Inject constructor(repositoryManager: IRepositoryManager) : MaterialModel(repositoryManager) {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    /**
     * Forwards to MaterialModel's teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}
