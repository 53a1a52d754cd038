/*
 * Data class of type, obj_id and status, each defaulting to zero.
 */
package com.talrira.commonservice.entity

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class CollectParam(var type: Int = 0,
                        var obj_id: Long = 0,
                        var status: Int = 0)
