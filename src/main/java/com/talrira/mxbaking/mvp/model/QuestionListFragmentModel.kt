package com.talrira.mxbaking.mvp.model

import g4.RepositoryManager
import javax.inject.Inject
import t6.QuestionListFragmentModelContract

class QuestionListFragmentModel @Inject
/**
 * All behaviour comes from PostModel; no injected fields are declared.
 */
constructor(repositoryManager: RepositoryManager) : PostModel(repositoryManager), QuestionListFragmentModelContract
