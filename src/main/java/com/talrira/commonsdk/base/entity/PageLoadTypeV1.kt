package com.talrira.commonsdk.base.entity

/**
 * @name：PageLoadTypeV1
 */
object PageLoadTypeV1 : PageLoadType()
