/*
 * Holds a user action code plus optional parameter and URL strings.
 */
package com.talrira.imsdk.entity

class CusMsgParam @JvmOverloads constructor(var userAction: Int = 0, var actionParam: String? = null, var actionUrl: String? = null)
