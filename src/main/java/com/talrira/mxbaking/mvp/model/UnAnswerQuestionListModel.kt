/*
 * A model with no body that meets QuestionListDataSource entirely through the post requests it
 * inherits from PostModel.
 */
package com.talrira.mxbaking.mvp.model

import com.jess.arms.integration.IRepositoryManager
import javax.inject.Inject
import com.talrira.mxbaking.contract.QuestionListDataSource

class UnAnswerQuestionListModel @Inject
constructor(repositoryManager: IRepositoryManager) : PostModel(repositoryManager), QuestionListDataSource
