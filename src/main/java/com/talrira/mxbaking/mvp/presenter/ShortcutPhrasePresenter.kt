/*
 * Adds a phrase and loads phrase groups through PhraseApiService. On a failed add it shows the
 * response's status text as a toast. On a successful add it posts AddPhraseEvt through
 * EventBusManager and then calls the callback.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.jess.arms.integration.EventBusManager
import com.talrira.commonsdk.base.Presenter
import com.talrira.commonsdk.base.subscribeWithCallback
import com.talrira.commonsdk.base.entity.NoneData
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.entity.AddPhraseInfo
import com.talrira.commonservice.entity.QaGroupListInfo
import com.talrira.commonservice.entity.event.AddPhraseEvt
import com.talrira.mxbaking.mvp.model.api.PhraseApiService

class ShortcutPhrasePresenter: Presenter() {

    /**
     * The callback defaults to null, so the caller can add a phrase without listening for the
     * result.
     */
    fun addPhrase(phraseInfo: AddPhraseInfo, function: ((isOk: Boolean, resp: NoneData?) -> Unit)? = null) {
        val dispose = NET.getService(PhraseApiService::class.java)?.addPhrase(phraseInfo)?.let {
            it.subscribeWithCallback { isOk, resultModel, e ->
                if(!isOk) {
                    // On failure the callback is never invoked, and a toast appears only if
                    // statusText is non-null.
                    val msg = resultModel?.statusText
                    msg?.let { ToastUtils.showToast(msg) }
                }else {
                    // The event goes through EventBusManager rather than EventBus.getDefault(). It
                    // is posted before the callback runs.
                    EventBusManager.getInstance().post(AddPhraseEvt())
                    function?.invoke(isOk, resultModel?.data)
                }

            }
        }
        toDipose(dispose)
    }

    fun getQaGroupList(function: ((isOk: Boolean, groupList: List<QaGroupListInfo>?) -> Unit)?) {
        val dispose = NET.getService(PhraseApiService::class.java)?.getQaGroupList()?.let {
            it.subscribeWithCallback { isSuccess, resultModel, e ->
                function?.invoke(isSuccess, resultModel?.data)
            }
        }
        toDipose(dispose)
    }

}
