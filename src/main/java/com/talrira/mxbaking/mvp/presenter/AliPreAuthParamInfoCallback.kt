/*
 * Adapts a callback that receives CommonDataModel<AliParamData> into one that passes on only its
 * params value. That value is null when the result or its data is missing.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonservice.entity.pay.AliParamData

internal class AliPreAuthParamInfoCallback(private val block: (Boolean, String?, Throwable?) -> Unit) : (Boolean, CommonDataModel<AliParamData>?, Throwable?) -> Unit {
    override fun invoke(isSuccess: Boolean, result: CommonDataModel<AliParamData>?, error: Throwable?) {
        block(isSuccess, result?.data?.params, error)
    }
}
