package com.talrira.commonsdk.base

import com.talrira.commonsdk.base.entity.BaseCommonDataModel

/**
 * A response counts as a success when it came back with status 200.
 */
fun BaseCommonDataModel?.isSuccess(): Boolean = this?.isSucc200 == true
