package com.talrira.mxbaking.mvp.presenter

import com.talrira.mxbaking.contract.MaterialAddTextDataSource
import com.talrira.mxbaking.contract.MaterialAddTextView

/**
 * 添加文字
 */
class MaterialAddTextPresenter constructor(model: MaterialAddTextDataSource, rootView: MaterialAddTextView) :
    MaterialPresenter(model, rootView)
