/*
 * Reuses MaterialPresenter's request methods unchanged, pairing a MaterialModel with the library
 * view.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.mxbaking.mvp.model.MaterialModel
import com.talrira.mxbaking.contract.MaterialLibraryView

class MaterialLibraryPresenter constructor(model: MaterialModel, rootView: MaterialLibraryView) :
    MaterialPresenter(model, rootView)
