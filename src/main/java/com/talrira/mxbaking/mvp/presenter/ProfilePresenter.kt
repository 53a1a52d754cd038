/*
 * Fetches the user's login record of a given type and hands its data to a callback.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.commonsdk.base.Presenter
import com.talrira.commonsdk.base.subscribeWithCallback
import com.talrira.commonservice.entity.UserLoginRecord
import com.talrira.mxbaking.mvp.model.api.UserApi

class ProfilePresenter : Presenter() {
    fun getUserLoginRecord(type:String?, cb:(UserLoginRecord?)-> Unit) {
        toDipose(NET.getService(UserApi::class.java)?.getLoginRecord(type)?.subscribeWithCallback { result, model, _->
            if (result) {
                // cb runs only on success, and model?.data may still be null; on failure cb is
                // never called.
                cb(model?.data)
            }
        })
    }
}
