/*
 * Model for NoteListDataSource with no data methods and no onDestroy override, only injected Gson
 * and Application.
 */
package com.talrira.mxbaking.mvp.model

import android.app.Application
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.talrira.mxbaking.contract.NoteListDataSource
import javax.inject.Inject

class NoteListModel
@Inject
constructor(repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), NoteListDataSource {
    @Inject
    lateinit var gson : Gson
    @Inject
    lateinit var application : Application
}
