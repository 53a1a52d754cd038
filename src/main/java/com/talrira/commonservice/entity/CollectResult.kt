/*
 * Repeats CollectParam's type, obj_id and status, and adds id, create_time and passport. Numbers
 * default to zero and passport to null.
 */
package com.talrira.commonservice.entity

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class CollectResult(var type: Int = 0,
                         var obj_id: Long = 0,
                         var status: Int = 0,
                         var id:Long = 0,
                         var create_time:Long = 0,
                         var passport: String? = null)
