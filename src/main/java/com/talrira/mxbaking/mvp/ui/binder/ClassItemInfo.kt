/*
 * Wraps an optional class group and returns its formatted number string, or an empty string when
 * either is null.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.imsdk.entity.ClassGroup

data class ClassItemInfo(var group: ClassGroup? = null) {
    fun getFormatedNumStr() : String {
        return group?.formatedNumStr ?: ""
    }
}
