/*
 * Holds one navigator item, decoded when a column's template_type is 5; all fields are nullable.
 */
package com.talrira.commonservice.entity

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class ColumnNavigator(
    var action_url: String? = null,
    var name: String? = null,
    var url: String? = null
) {

}
