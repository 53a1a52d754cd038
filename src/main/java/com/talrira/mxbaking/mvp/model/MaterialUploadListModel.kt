/*
 * Model built by a protected constructor that takes no arguments. It keeps only the BaseModel
 * lifecycle hook.
 */
package com.talrira.mxbaking.mvp.model

import com.jess.arms.mvp.BaseModel
import javax.inject.Inject

// Created without a repository manager.
class MaterialUploadListModel @Inject
protected constructor() : BaseModel(null) {

    override fun onDestroy() {
        super.onDestroy()
    }
}
