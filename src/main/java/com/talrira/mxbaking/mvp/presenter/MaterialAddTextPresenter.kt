package com.talrira.mxbaking.mvp.presenter

import t6.MaterialAddTextModel
import t6.MaterialAddTextView

/**
 * 添加文字
 */
class MaterialAddTextPresenter constructor(model: MaterialAddTextModel, rootView: MaterialAddTextView) :
    MaterialPresenter(model, rootView)
