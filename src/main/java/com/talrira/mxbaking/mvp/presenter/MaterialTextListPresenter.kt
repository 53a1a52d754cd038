/*
 * Reuses MaterialPresenter's list, add, update and delete requests unchanged for the text list
 * view.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.mxbaking.mvp.model.MaterialModel
import com.talrira.mxbaking.contract.MaterialTextListView

class MaterialTextListPresenter constructor(model: MaterialModel, rootView: MaterialTextListView) :
    MaterialPresenter(model, rootView)
