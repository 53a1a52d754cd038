/*
 * Implements StudyTabDataSource over BaseModel; no calls are added, and the only state is an
 * injected Gson and Application.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.talrira.mxbaking.contract.StudyTabDataSource
import javax.inject.Inject

class StudyTabModel constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), StudyTabDataSource {
    /**
     * lateinit: these stay unset until an injector fills them, and any read before that throws.
     */
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
