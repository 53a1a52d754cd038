package com.talrira.mxbaking.mvp.ui.binder

/**
 * One material row: the name and amount text, and whether it is the last row.
 */
data class ProductSubMaterialItemInfo(var title: String, var amount: String, var isLastItem: Boolean = false)
