/*
 * Pairs a MaterialInfo with an integer action code; the companion defines 0, 1 and 2 for update,
 * delete and add.
 */
package com.talrira.commonservice.entity.event

import androidx.annotation.Keep

import com.talrira.commonservice.entity.MaterialInfo

@Keep
data class MaterialEventModel(val action: Int, val info: MaterialInfo) {

    companion object {
        //更新
        const val ACTION_UPDATE = 0
        //删除
        const val ACTION_DELETE = 1
        //添加
        const val ACTION_ADD = 2
    }

}
