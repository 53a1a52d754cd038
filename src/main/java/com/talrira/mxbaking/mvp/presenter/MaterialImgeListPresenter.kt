/*
 * Reuses MaterialPresenter's list, add, update and delete requests unchanged for the image list
 * view.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.mxbaking.mvp.model.MaterialModel
import com.talrira.mxbaking.contract.MaterialImgeListView

class MaterialImgeListPresenter constructor(model: MaterialModel, rootView: MaterialImgeListView) :
    MaterialPresenter(model, rootView)
