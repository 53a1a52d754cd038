/*
 * Stores a GroupBlockCraftEditView from construction and hands back that same object from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.GroupBlockCraftEditView

class BlockCraftEditModule(private val view: GroupBlockCraftEditView) {
    fun getView(): GroupBlockCraftEditView = view
}
