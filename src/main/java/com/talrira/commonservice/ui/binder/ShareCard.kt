package com.talrira.commonservice.ui.binder

import androidx.annotation.DrawableRes

/**
 * 分享面板的一项：图标、名称，target 为点击时分发的目标编号。
 */
data class ShareCard(@DrawableRes val icon: Int, val name: String, val target: Int)
