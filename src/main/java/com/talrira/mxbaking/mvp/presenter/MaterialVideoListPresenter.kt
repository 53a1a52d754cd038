/*
 * Reuses MaterialPresenter's request methods unchanged, pairing a MaterialModel with the video
 * list view.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.mxbaking.mvp.model.MaterialModel
import com.talrira.mxbaking.contract.MaterialVideoListView

class MaterialVideoListPresenter constructor(model: MaterialModel, rootView: MaterialVideoListView) :
    MaterialPresenter(model, rootView)
