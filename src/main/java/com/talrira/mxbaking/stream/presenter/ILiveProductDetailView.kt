/*
 * Receives a detail request's type, success flag and result object.
 */
package com.talrira.mxbaking.stream.presenter

import com.talrira.commonres.HttpRequestType

/*
课程详情child response视图
 */
interface ILiveProductDetailView {

    fun onLiveProductDetailReturn(type: HttpRequestType?, succ: Boolean, result: Any?)

}
