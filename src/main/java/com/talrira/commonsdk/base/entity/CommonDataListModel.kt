package com.talrira.commonsdk.base.entity

/**
 * A response whose payload is a list.
 */
open class CommonDataListModel<T> : BaseCommonDataModel() {
    /**
     * Starts null, so treat it as possibly absent even on success.
     */
    var data: MutableList<T>? = null
}
