/*
 * Holds one media-picker row's state: the selected media, the image and video limits, and the add
 * mode it starts in, which is one of three string constants.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.WrapperImageModel

data class AddMediaGroupItemInfo constructor(val mediaList: MutableList<WrapperImageModel>, var imgMaxCount: Int = 9,
                                             var videoMaxCount: Int = 1, var model: String = MODEL_NOTHING){
    companion object {
        const val MODEL_ADD_IMAGE = "model_add_image"
        const val MODEL_ADD_VIDEO = "model_add_video"
        const val MODEL_NOTHING = "model_nothing"
    }
}
