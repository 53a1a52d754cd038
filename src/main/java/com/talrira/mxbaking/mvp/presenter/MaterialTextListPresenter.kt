package com.talrira.mxbaking.mvp.presenter

import com.talrira.mxbaking.mvp.model.MaterialModel
import t6.MaterialTextListView

/**
 * Text material lists use the shared MaterialPresenter requests unchanged.
 */
class MaterialTextListPresenter constructor(model: MaterialModel, rootView: MaterialTextListView) :
    MaterialPresenter(model, rootView)
