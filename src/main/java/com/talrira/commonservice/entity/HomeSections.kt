/*
 * Wraps the section list; when Gson fills it, each element goes through HomeSection's own adapter.
 */
package com.talrira.commonservice.entity

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class HomeSections(
        var sections: MutableList<HomeSection>? = null
)
