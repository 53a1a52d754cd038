package com.talrira.mxbaking.mvp.model

import g4.RepositoryManager
import javax.inject.Inject
import com.talrira.mxbaking.contract.QuestionListFragmentDataSource as QuestionListFragmentModelContract

class QuestionListFragmentModel @Inject
/**
 * All behaviour comes from PostModel; no injected fields are declared.
 */
constructor(repositoryManager: RepositoryManager) : PostModel(repositoryManager), QuestionListFragmentModelContract
