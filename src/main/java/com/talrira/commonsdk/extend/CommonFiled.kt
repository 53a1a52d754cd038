/*
 * Reads the screen width and height from ScreenUtils once, on first access, and then returns those
 * cached values, even after rotation.
 */
package com.talrira.commonsdk.extend

import com.blankj.utilcode.util.ScreenUtils

object CommonFiled {

    private val screenWidthLazy = lazy {
        ScreenUtils.getScreenWidth()
    }
    private val screenHeightLazy = lazy {
        ScreenUtils.getScreenHeight()
    }

    @JvmStatic
    fun getScreenHeight() = screenHeightLazy.value

    @JvmStatic
    fun getScreenWidth() = screenWidthLazy.value

}
