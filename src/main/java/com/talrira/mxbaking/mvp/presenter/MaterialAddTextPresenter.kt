package com.talrira.mxbaking.mvp.presenter

import com.talrira.mxbaking.contract.MaterialAddTextDataSource as MaterialAddTextModel
import com.talrira.mxbaking.contract.MaterialAddTextView

/**
 * 添加文字
 */
class MaterialAddTextPresenter constructor(model: MaterialAddTextModel, rootView: MaterialAddTextView) :
    MaterialPresenter(model, rootView)
