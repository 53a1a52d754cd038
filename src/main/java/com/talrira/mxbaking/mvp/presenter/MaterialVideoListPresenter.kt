package com.talrira.mxbaking.mvp.presenter

import com.talrira.mxbaking.mvp.model.MaterialModel
import t6.MaterialVideoListView

/**
 * Video lists reuse the shared material requests from MaterialPresenter.
 */
class MaterialVideoListPresenter constructor(model: MaterialModel, rootView: MaterialVideoListView) :
    MaterialPresenter(model, rootView)
