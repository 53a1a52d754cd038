/*
 * An immutable holder of three nullable strings, each defaulting to null.
 */
package com.talrira.commonservice.entity

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class NationCodeInfo(val c:String? = null, val n:String? = null, val p:String? = null)
