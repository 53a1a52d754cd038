/*
 * Model for the material library screen that inherits all material requests from MaterialModel and
 * receives Gson and the Application by field injection after construction.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import javax.inject.Inject

class MaterialLibraryModel @Inject
constructor(repositoryManager: IRepositoryManager) : MaterialModel(repositoryManager) {
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var application: Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
