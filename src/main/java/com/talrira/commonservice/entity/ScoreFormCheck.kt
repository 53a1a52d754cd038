/*
 * Wraps a single success flag, which defaults to true.
 */
package com.talrira.commonservice.entity

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class ScoreFormCheck(var success: Boolean = true) {

}
