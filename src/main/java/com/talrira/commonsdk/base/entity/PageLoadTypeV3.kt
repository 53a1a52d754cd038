package com.talrira.commonsdk.base.entity

/**
 * @name：PageLoadTypeV3
 */
object PageLoadTypeV3 : PageLoadType()
