/*
 * Carries the tool list that ProductToolsDescItemViewBinder joins into one text line.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.FormulaTool

data class ProductToolsDescItem(
    var tools: List<FormulaTool>
)
