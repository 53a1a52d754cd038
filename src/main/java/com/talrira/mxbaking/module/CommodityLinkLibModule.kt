/*
 * Holds a CommodityLinkLibView from construction and returns that same instance from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.CommodityLinkLibView

class CommodityLinkLibModule(private val view: CommodityLinkLibView) {
    fun getView(): CommodityLinkLibView = view
}
