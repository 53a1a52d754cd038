package com.talrira.mxbaking.mvp.ui.binder

/**
 * 产品标题
 */
class ProductFormulaTitleItemInfo (var title: String)
