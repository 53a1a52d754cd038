package com.talrira.commonsdk.base

/**
 * Built once, on first access, and shared by every caller in the process.
 */
val NET: ServiceProvider by lazy { ServiceProvider() }
