package com.talrira.mxbaking.mvp.model

import g4.RepositoryManager
import javax.inject.Inject
import com.talrira.mxbaking.contract.QuestionListDataSource as UnAnswerQuestionListModelContract

class UnAnswerQuestionListModel @Inject
/**
 * Relies entirely on PostModel for its requests.
 */
constructor(repositoryManager: RepositoryManager) : PostModel(repositoryManager), UnAnswerQuestionListModelContract
