package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.mvp.BaseModel
import g4.RepositoryManager
import javax.inject.Inject
import com.talrira.mxbaking.contract.NoteDetailDataSource as NoteDetailModelContract

class NoteDetailModel @Inject
/**
 * No onDestroy override here, so the BaseModel behaviour applies unchanged.
 */
constructor(repositoryManager: RepositoryManager) : BaseModel(repositoryManager), NoteDetailModelContract {
    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var application: Application
}
