/*
 * Maps unit codes to short symbols: code 0 also yields g, 2 yields kg, and any unknown code
 * throws.
 */
package com.talrira.commonservice.entity.constant

object UnitConstant {
    const val G = 1
    const val KG = 2
    const val ML = 3
    const val L = 4

    fun unit2String(unit: Int): String {
        return when (unit) {
            0, G -> "g"
            KG -> "kg"
            ML -> "ml"
            L -> "l"
            else -> throw Exception("unit undefined")
        }
    }
}
