/*
 * Loads a profile card for a passport within a room through LiveApi, and passes the success flag
 * and data to the ProfileView. onDestroy clears the view, so a late reply is dropped.
 */
package com.talrira.mxbaking.stream.presenter

import com.talrira.commonsdk.base.NET
import com.talrira.mxbaking.mvp.model.api.LiveApi
import com.talrira.commonsdk.base.Presenter
import com.talrira.commonservice.base.requestResp
import com.orhanobut.logger.Logger
import io.reactivex.disposables.Disposable

class ProfileHelper(private var mProfileCardView: ProfileView?) : Presenter() {

    fun getProfileCardInfo(passport: String?, room_id: String?) {
        val disposable: Disposable? = NET.getService(LiveApi::class.java)?.getProfileCard(passport,room_id)?.requestResp { isSuc, dataRequestResp, err ->
            Logger.t(TAG).d("getProfileCardInfo ======= result suc :===$isSuc ")
            // data is null whenever the response itself is null, and err is not passed on.
            mProfileCardView?.onProfileInfoReturn(isSuc, dataRequestResp?.data)
        }
        this@ProfileHelper.toDipose(disposable)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mProfileCardView != null) {
            mProfileCardView = null
        }
    }

    companion object {
        private const val TAG = "ProfileHelper"
    }

}
