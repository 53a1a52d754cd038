/*
 * Stores the CommodityLinkListView passed in and hands it back from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.CommodityLinkListView

class CommodityLinkListModule(private val view: CommodityLinkListView) {
    fun getView(): CommodityLinkListView = view
}
