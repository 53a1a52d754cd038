/*
 * Null-to-default helpers: each returns the receiver or argument when it is non-null, or else the
 * given default, which is zero, false or an empty string unless one is passed. The orDefault
 * overloads delegate to the typed versions. The top-level two-argument functions carry @JvmName
 * because they would otherwise have the same JVM signature as the matching extensions, so Java
 * sees them as intOf, floatOf and so on.
 */
package com.talrira.commonsdk.extend

fun Float?.floatOrDefault(defaultValue: Float = 0f) = this ?: defaultValue

fun Int?.intOrDefault(defaultValue: Int = 0) = this ?: defaultValue

fun Long?.longOrDefault(defaultValue: Long = 0) = this ?: defaultValue

fun Boolean?.booleanOrDefault(defaultValue: Boolean = false) = this ?: defaultValue

fun String?.stringOrDefault(default: String = "") = this ?: default

fun Int?.orDefault(defaultValue: Int = 0) = intOrDefault(defaultValue)

fun Long?.orDefault(defaultValue: Long = 0) = longOrDefault(defaultValue)

fun Float?.orDefault(defaultValue: Float = 0f) = floatOrDefault(defaultValue)

/**
 * Double has no typed helper, so this applies the default directly.
 */
fun Double?.orDefault(defaultValue: Double = 0.0) = this ?: defaultValue

fun Boolean?.orDefault(defaultValue: Boolean = false) = booleanOrDefault(defaultValue)

fun String?.orDefault(defaultValue: String = "") = stringOrDefault(defaultValue)

@JvmName("floatOf")
fun floatOrDefault(value: Float?, defaultValue: Float = 0f) = value ?: defaultValue

@JvmName("intOf")
fun intOrDefault(value: Int?, defaultValue: Int = 0) = value ?: defaultValue

@JvmName("longOf")
fun longOrDefault(value: Long?, defaultValue: Long = 0) = value ?: defaultValue

@JvmName("booleanOf")
fun booleanOrDefault(value: Boolean?, defaultValue: Boolean = false) = value ?: defaultValue

@JvmName("stringOf")
fun stringOrDefault(value: String?, default: String = "") = value ?: default
