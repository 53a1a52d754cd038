/*
 * Groups from_passport, spread_key and attach_id, each a required but nullable String.
 */
package com.talrira.commonservice.entity

data class SpreadInfo(
    var from_passport: String?,
    var spread_key: String?,
    var attach_id: String?
)
