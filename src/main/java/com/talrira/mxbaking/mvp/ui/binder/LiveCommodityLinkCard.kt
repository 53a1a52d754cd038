/*
 * Holds a live commodity link with push and selection flags.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.LiveCommodityLink

class LiveCommodityLinkCard(
    var link: LiveCommodityLink? = null,
    var canPush: Boolean = false,
    var selected: Boolean = false) {

    val action: String?
            get() = link?.action.let { if (it.isNullOrBlank()) link?.url else it }

    fun match(l: LiveCommodityLink?): Boolean {
        l ?: return false
        link?.let {
            // Matches on obj_id and obj_type; a null on either side gives false.
            return it.obj_id == l.obj_id && it.obj_type == l.obj_type
        }
        return false
    }

}
