/*
 * Helpers that test a reflected KType against Kotlin classes and their boxed Java counterparts,
 * plus a factory for PreferenceDelegate property delegates; a shared mutable map is kept here and
 * handed out through getCache.
 */
package com.talrira.commonsdk.utils

import java.util.ArrayList
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * <p>
 * 专门用于检查类型的方法
 **/
private val cache: MutableMap<String, Any?> = mutableMapOf()

internal fun getCache(): MutableMap<String, Any?> = cache

/**
 * Compares only the classifier, so type arguments and nullability are ignored: List<String>?
 * matches List::class.
 */
internal fun KType.isOfClass(cls: KClass<*>) : Boolean = classifier == cls

fun isListType(t: KType) = t.isOfClass(List::class) || t.isOfClass(List::class)
fun isArrayListType(t: KType) = t.isOfClass(ArrayList::class) || t.isOfClass(ArrayList::class)
fun isRawListType(t: KType) = t.isOfClass(List::class)

fun isLongType(t: KType) = t.isOfClass(Long::class) || t.isOfClass(java.lang.Long::class)
fun isIntType(t: KType) = t.isOfClass(Int::class) || t.isOfClass(java.lang.Integer::class)
fun isFloatType(t: KType) = t.isOfClass(Float::class) || t.isOfClass(java.lang.Float::class)
fun isBooleanType(t: KType) = t.isOfClass(Boolean::class) || t.isOfClass(java.lang.Boolean::class)
fun isStringType(t: KType) = t.isOfClass(String::class)

/**
 * With the defaults, the delegate gets no default value, no class, no caching and zero expiry.
 */
fun <T> create(
        defaultValue: T? = null,
        clazz: Class<*>? = null,
        cache: Boolean = false,
        expireTime: Long = 0L
): ReadWriteProperty<Any?, T?> = PreferenceDelegate(defaultValue, clazz, cache, expireTime)
