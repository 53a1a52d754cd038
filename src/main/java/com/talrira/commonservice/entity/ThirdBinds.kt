/*
 * Holds two flags, wechat and apple; equality compares both, and hashCode maps false to 0 and true
 * to 1, giving 0, 1, 31 or 32.
 */
package com.talrira.commonservice.entity

data class ThirdBinds(
    var wechat : Boolean = false,
    var apple : Boolean = false
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ThirdBinds) return false
        if (wechat != other.wechat) return false
        if (apple != other.apple) return false
        return true
    }

    override fun hashCode(): Int {
        var result = if (wechat) 1 else 0
        result = 31 * result + (if (apple) 1 else 0)
        return result
    }
}
