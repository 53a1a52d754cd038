/*
 * Data for a section title row. A set column's name wins over name, even when that name is null.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.Column

class VipSessionTitleCard(
var column: Column? = null,
var name:String?=null,
var onMore:(()->Unit)? = null
) {

    fun getSessionName():String?{
        return if (column != null) column?.name else name
    }
}
