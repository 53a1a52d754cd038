/*
 * Exposes one lazily created, shared ServiceProvider through a property, a getter function and a
 * Java-named accessor.
 */
package com.talrira.commonsdk.base

val NET: ServiceProvider by lazy { ServiceProvider() }

@JvmName("requireNet")
fun getNet(): ServiceProvider = NET

val net: ServiceProvider
    get() = NET
