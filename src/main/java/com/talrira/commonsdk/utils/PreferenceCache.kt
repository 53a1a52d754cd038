package com.talrira.commonsdk.utils

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KType

/**
 * The in-memory map and the type checks that [PreferenceEx] reads through.
 */
object PreferenceCache {
    fun cacheMap(): MutableMap<String, Any?> = getCache()

    fun isListType(t: KType) = com.talrira.commonsdk.utils.isListType(t)
    fun isArrayListType(t: KType) = com.talrira.commonsdk.utils.isArrayListType(t)
    fun isMutableListType(t: KType) = t.isOfClass(MutableList::class)
    fun isLongType(t: KType) = com.talrira.commonsdk.utils.isLongType(t)
    fun isIntType(t: KType) = com.talrira.commonsdk.utils.isIntType(t)
    fun isFloatType(t: KType) = com.talrira.commonsdk.utils.isFloatType(t)
    fun isBooleanType(t: KType) = com.talrira.commonsdk.utils.isBooleanType(t)
    fun isStringType(t: KType) = com.talrira.commonsdk.utils.isStringType(t)
}

/**
 * An MMKV-backed property: default value, element or object class for JSON values, and
 * maxUseTime in ms after which a stored value reads as null (0: never). Every value is stored
 * under its owner's class name; needPartnerNameScope marks the values kept per account.
 */
fun <T> preferenceDelegate(
    default: T? = null,
    clazz: Class<*>? = null,
    needPartnerNameScope: Boolean = false,
    maxUseTime: Int = 0
): ReadWriteProperty<Any?, T?> = PreferenceEx(default, clazz, false, maxUseTime.toLong())
