/*
 * Implements WebViewDataSource over BaseModel; beyond the injected Gson and Application it owns
 * one MxJockeyInfo, created with the model and handed out through getJockeyInfo.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.talrira.mxbaking.contract.WebViewDataSource
import com.talrira.mxbaking.mvp.model.entity.MxJockeyInfo
import javax.inject.Inject

class WebViewModel constructor(repositoryManager: IRepositoryManager) :
    BaseModel(repositoryManager), WebViewDataSource {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application
    /**
     * Built once per model instance, so its lifetime matches this model's.
     */
    private val jockeyInfo: MxJockeyInfo = MxJockeyInfo()

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Returns the same reference on every call, so all callers of one model share a single
     * MxJockeyInfo.
     */
    override fun getJockeyInfo(): MxJockeyInfo {
        return jockeyInfo
    }
}
