package com.talrira.commonsdk.base.entity

/**
 * Envelope of every server response: status 200 is success, statusText carries the server's
 * message.
 */
open class BaseCommonDataModel {
    /**
     * Defaults to 0, so an envelope without a status reads as a failure.
     */
    var status: Int = 0
    var statusText: String? = null

    val isSucc200: Boolean
        get() = status == 200
}
