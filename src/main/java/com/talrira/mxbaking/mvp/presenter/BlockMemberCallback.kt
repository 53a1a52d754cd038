/*
 * Handles the result of a request with no payload by showing a block-success toast; the response
 * body and error are ignored.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.AppContextProvider
import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonsdk.base.entity.NoneData
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.imsdk.R

object BlockMemberCallback : Function3<Boolean, CommonDataModel<NoneData>?, Throwable?, Unit> {
    override fun invoke(p1: Boolean, p2: CommonDataModel<NoneData>?, p3: Throwable?) {
        // When p1 is false nothing is shown, so failures pass without feedback here.
        if (p1) {
            ToastUtils.showToast(R.string.group_guest_block_succ)
        }
    }

}
