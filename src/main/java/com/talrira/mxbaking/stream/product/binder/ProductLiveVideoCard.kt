package com.talrira.mxbaking.stream.product.binder

import com.talrira.mxbaking.mvp.model.entity.ProgramLiveDetail

/**
 * 实体
 */
class ProductLiveVideoCard(val detail: ProgramLiveDetail)
