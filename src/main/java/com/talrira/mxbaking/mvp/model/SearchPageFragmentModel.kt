package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.mvp.BaseModel
import g4.RepositoryManager
import javax.inject.Inject
import com.talrira.mxbaking.contract.SearchLessonDataSource as SearchPageFragmentModelContract

class SearchPageFragmentModel @Inject
/**
 * Both fields are field-injected after the constructor, so the constructor must not use them.
 */
constructor(repositoryManager: RepositoryManager) : BaseModel(repositoryManager), SearchPageFragmentModelContract {
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var application: Application

    override fun onDestroy() {
        super.onDestroy()
    }
}
