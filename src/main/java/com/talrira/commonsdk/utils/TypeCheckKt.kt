package com.talrira.commonsdk.utils

import java.util.ArrayList
import kotlin.reflect.KClass
import kotlin.reflect.KType

/**
 * <p>
 * 专门用于检查类型的方法
 **/
internal val cache: Map<String, Any> = mutableMapOf()

/**
 * Compares only the classifier, so nullability and type arguments are ignored; List<Int> and
 * List<String>? both match List::class.
 */
internal fun KType.isOfClass(cls: KClass<*>) : Boolean = classifier == cls

val KType.isListType get() = isOfClass(List::class) || isOfClass(List::class)
val KType.isArrayListType get() = isOfClass(ArrayList::class) || isOfClass(ArrayList::class)
/**
 * Matches any List, whatever its element type.
 */
val KType.isRawListType get() = isOfClass(List::class)

/**
 * Both the Kotlin class and the Java boxed class are checked, so a type reported as java.lang.Long
 * also counts.
 */
val KType.isLongType get() = isOfClass(Long::class) || isOfClass(java.lang.Long::class)
val KType.isIntType get() = isOfClass(Int::class) || isOfClass(java.lang.Integer::class)
val KType.isFloatType get() = isOfClass(Float::class) || isOfClass(java.lang.Float::class)
val KType.isBooleanType get() = isOfClass(Boolean::class) || isOfClass(java.lang.Boolean::class)
val KType.isStringType get() = isOfClass(String::class)

fun <T> create(
        defaultValue: T? = null,
        valueClass: Class<*>? = null,
        cacheEnabled: Boolean = false,
        expireTime: Long = 0L
): PreferenceDelegate<T> = PreferenceDelegate(defaultValue, valueClass, cacheEnabled, expireTime)
