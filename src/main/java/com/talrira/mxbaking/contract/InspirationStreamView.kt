/*
 * View contract that also lets callers read the screen's current Inspiration entries.
 */
package com.talrira.mxbaking.contract

import com.jess.arms.mvp.IView
import com.talrira.commonservice.entity.Inspiration

interface InspirationStreamView : IView {
    fun getDataList(): List<Inspiration>
}
