/*
 * Holds a banner list, a display ratio and a selected index. selectArrays keeps one flag per
 * banner, with true only at the selected index, and updateSelect keeps those flags in step with
 * the index.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonservice.entity.ColumnBanner

class VipBannerCard(
        // banner 宽，高根据宽，比例计算
        var ratio: Float,
        var banners: List<ColumnBanner>? = null,

        var index: Int = 0) {
    var selectArrays: MutableList<Boolean>? = null
            get() {
                // The flags are built only on first access; if banners is null then, an empty list
                // is kept.
                if (field == null) {
                    field = mutableListOf<Boolean>().apply {
                        banners?.forEachIndexed { i, columnBanner ->
                            add(i == index)
                        }
                    }
                }
                return field
            }

        fun updateSelect(p: Int) {
            
            index = p

            // For example, with 3 flags and p = 1 the flags become false, true, false.
            repeat(selectArrays?.size.intOrDefault()) {
                selectArrays?.set(it, it == index)
            }
        }
    }
