package com.talrira.commonsdk.base.entity

/**
 * @name：PageLoadTypeV2
 */
object PageLoadTypeV2 : PageLoadType()
