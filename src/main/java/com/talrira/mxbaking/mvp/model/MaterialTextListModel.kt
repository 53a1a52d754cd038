/*
 * Model for the text material list that inherits all material requests from MaterialModel, with
 * Gson and the Application field-injected after construction.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import javax.inject.Inject

class MaterialTextListModel @Inject
constructor(repositoryManager: IRepositoryManager) : MaterialModel(repositoryManager) {
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var application: Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
