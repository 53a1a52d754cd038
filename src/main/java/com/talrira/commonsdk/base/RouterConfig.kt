/*
 * Holds two fixed string constants for routing and branding.
 */
package com.talrira.commonsdk.base

object RouterConfig {
    val routerScheme = "arouter://com.example"
    val brandCode = "MX"
}
