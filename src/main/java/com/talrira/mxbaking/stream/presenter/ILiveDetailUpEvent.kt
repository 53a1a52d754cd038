/*
 * Lets the delegate reach the host's optional screen-rotation helper and its video view.
 */
package com.talrira.mxbaking.stream.presenter

import com.talrira.mxbaking.mvp.ui.view.MxVideoViewV2
import com.talrira.mxbaking.mvp.ui.view.ScreenRotateUtils

interface ILiveDetailUpEvent {

    fun getScreenUtils(): ScreenRotateUtils?

    fun getVideoView(): MxVideoViewV2

}
