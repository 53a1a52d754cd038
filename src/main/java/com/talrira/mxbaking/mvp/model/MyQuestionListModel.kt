/*
 * A model with no body that meets MyQuestionDataSource entirely through the requests it inherits
 * from PostModel.
 */
package com.talrira.mxbaking.mvp.model

import com.jess.arms.integration.IRepositoryManager
import javax.inject.Inject
import com.talrira.mxbaking.contract.MyQuestionDataSource

class MyQuestionListModel @Inject
constructor(repositoryManager: IRepositoryManager) : PostModel(repositoryManager), MyQuestionDataSource
