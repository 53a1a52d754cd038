/*
 * Pairs an id with a time, both defaulting to 0.
 */
package com.talrira.mxbaking.mvp.model.entity

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class ScoreHistory (
    var id:Long = 0,
    var time:Long = 0
)
