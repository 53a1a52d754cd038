package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.StepDetail

/**
 * Data for one line of a step. The binder shows title and stepIndex only when index is 0.
 */
data class ProductStepContentItemInfo(var title:String?,var stepInfo:StepDetail,var index:Int=0,var stepIndex:Int = 0)
