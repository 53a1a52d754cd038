/*
 * Data holder with one tmp_shutup integer that defaults to zero.
 */
package com.talrira.imsdk.entity.msg

import com.talrira.commonservice.entity.annotation.PoKo

@PoKo
data class GroupTmpShutup(var tmp_shutup: Int = 0)
