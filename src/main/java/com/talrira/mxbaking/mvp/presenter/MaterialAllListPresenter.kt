/*
 * Reuses MaterialPresenter's list, add, update and delete requests unchanged, pairing a
 * MaterialModel with the all-list view.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.mxbaking.mvp.model.MaterialModel
import com.talrira.mxbaking.contract.MaterialAllListView

class MaterialAllListPresenter constructor(model: MaterialModel, rootView: MaterialAllListView) :
    MaterialPresenter(model, rootView)
