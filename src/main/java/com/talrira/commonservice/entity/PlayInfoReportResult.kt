/*
 * Holds a single flag, default false, saying whether credit was gained.
 */
package com.talrira.commonservice.entity

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class PlayInfoReportResult(var gain_credit: Boolean = false) {
}
