/*
 * Holds one study camp entry's time range, id, group and subject, with equals and hashCode based
 * only on id so entries sharing an id collapse in sets and maps.
 */
package com.talrira.imsdk.entity

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class StudyCampItemInfo (
         var end_time: Long = 0L,
         var id: Long = 0,
         var my_group : ClassGroup? = null,
         var start_time: Long = 0L,
         var subject: String? = ""
) {
    override fun equals(other: Any?): Boolean {
        if(this === other)
            return true
        if(other !is StudyCampItemInfo)
            return false
        return other.id == id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
