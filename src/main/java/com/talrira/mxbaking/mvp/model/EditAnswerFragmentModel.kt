/*
 * Fragment-scoped EditAnswerDataSource built on PostModel. It lives as long as its fragment
 * component and takes its requests from the parent class.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.di.scope.FragmentScope
import com.jess.arms.integration.IRepositoryManager
import javax.inject.Inject

@FragmentScope
class EditAnswerFragmentModel @Inject constructor(repositoryManager: IRepositoryManager)
    : PostModel(repositoryManager),com.talrira.mxbaking.contract.EditAnswerDataSource {
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var application: Application

    /**
     * Keeps PostModel's teardown by calling super.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

}
