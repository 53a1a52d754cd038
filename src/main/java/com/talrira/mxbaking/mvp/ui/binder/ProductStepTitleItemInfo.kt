package com.talrira.mxbaking.mvp.ui.binder

/**
 * Holds the single title text shown by ProductStepTitleItemInfoViewBinder.
 */
data class ProductStepTitleItemInfo(var title: String)
