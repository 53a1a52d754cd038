/*
 * Public entry that returns MXUIKitImpl.configs and throws while it is null.
 */
package com.talrira.imsdk

import com.talrira.imsdk.config.TUIKitConfigs

/**
 * IM 对外入口
 */
object MXUIKit {
    @JvmStatic
    fun getConfigs(): TUIKitConfigs = MXUIKitImpl.configs!!
}
