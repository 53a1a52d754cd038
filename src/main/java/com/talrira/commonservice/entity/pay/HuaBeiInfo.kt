/*
 * Holds one installment option's per-stage and total amounts.
 */
package com.talrira.commonservice.entity.pay

/**
 * desc   : 花呗费用信息
 */
data class HuaBeiInfo(
        var eachFee: Int = 0,
        var eachPrin: Int = 0,
        var prinAndFee: Int = 0,
        var stageCount: Int = 0,
        var totalFee: Int = 0,
        var totalPrin: Int = 0
) {
    /**
     * Declared outside the constructor, so equals, copy and toString ignore it.
     */
    var isSelected = false
}
