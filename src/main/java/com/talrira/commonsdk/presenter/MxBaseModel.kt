/*
 * Open base model whose protected constructor passes null to BaseModel.
 */
package com.talrira.commonsdk.presenter

import com.jess.arms.mvp.BaseModel

open class MxBaseModel protected constructor() : BaseModel(null) {

}
