/*
 * Base chat fragment that ties the chat view to the IM presenter held by the live event delegate.
 * initParam takes the presenter from the delegate and registers for enter and quit events.
 * initListener adds the live-view and message-status listeners, and onDestroyView removes all
 * three. Callbacks are forwarded to the message list view, which updates the welcome card and
 * marks sent messages.
 */
package com.talrira.mxbaking.stream.member.chat

import com.talrira.commonsdk.extend.compareTime
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonservice.entity.LiveStream
import com.talrira.mxbaking.mvp.ui.view.LiveMsgListView
import com.talrira.mxbaking.stream.presenter.AVChatPresenter
import com.talrira.mxbaking.stream.presenter.ILiveMsgStatusView
import com.tencent.imsdk.TIMMessage

/**
 * <p>  课堂基础的chat fragment
 */
open class OpenClassChatLiveBaseFragemnt : OpenClassChatBaseFragemnt(), ILiveMsgStatusView {

    /**
     * The base class gets the presenter through this override; it is null until initParam runs.
     */
    override fun getChatPresenter(): AVChatPresenter? = mOpenClassIMPresenter

    /**
     * OpenClassChatLiveBaseFragemnt 依赖的 p
     */
    var mOpenClassIMPresenter: AVChatPresenter? = null


    override fun initParam() {
        super.initParam()
        // Null when no delegate is bound, so every later use of the presenter goes through ?.
        mOpenClassIMPresenter = getLiveEventDelegate()?.iMManager()
        getLiveEventDelegate()?.addOnEnterQuiteListener(this)

    }


    override fun initListener() {
        super.initListener()
        getLiveEventDelegate()?.addOnLiveViewListener(this)
        mOpenClassIMPresenter?.addILiveStatusView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        getLiveEventDelegate()?.removeOnLiveViewListener(this)
        getLiveEventDelegate()?.removeOnEnterQuiteListener(this)
        mOpenClassIMPresenter?.removeILiveStatusView(this)
    }


    /**************************************** 处理回调 ********************************************/
    override fun onLiveDetailInfoSuc(liveBean: LiveStream?) {
        // Only a start_time that resolves to a positive value updates the welcome card, using the
        // gap to the current time.
        if (liveBean?.start_time.orDefault() > 0) {
            getMsgListView()?.updateWelcomeCard(
                compareTime(
                    liveBean?.start_time,
                    System.currentTimeMillis()
                )
            )
        }
    }

    override fun onLiveMessageStatusChange(msg: TIMMessage?) {
        // A null message is ignored.
        msg?.let { getMsgListView()?.onNewMsgSendOver(it) }
    }


    /**************************************** 处理业务 ********************************************/



    override fun prepareToEnterRoom() {
        super.prepareToEnterRoom()
        // Returns when the base is not prepared. Otherwise the card is inserted with the
        // subclass's getInputType and the start time from the delegate's current info.
        if(!isPrepared){
            return
        }
        getLiveEventDelegate()?.let {
            getMsgListView()?.insertWelcomeCard(
                getInputType(),
                compareTime(
                    it.getDelegateInfo()?.info?.start_time,
                    System.currentTimeMillis()
                )
            )
        }
    }


}
