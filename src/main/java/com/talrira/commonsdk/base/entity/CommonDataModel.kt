package com.talrira.commonsdk.base.entity

/**
 * A response whose payload is one object.
 */
open class CommonDataModel<T> : BaseCommonDataModel() {
    /**
     * Starts null, so treat it as possibly absent even on success.
     */
    var data: T? = null
}
