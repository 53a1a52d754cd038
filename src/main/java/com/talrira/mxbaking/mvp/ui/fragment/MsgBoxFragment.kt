/*
 * Shows a paged list of message-box notifications and puts newly arriving ones at the top. The
 * base list class drives paging through fetchDataWithCusPresenter, which asks MsgBoxPresenter for
 * a page at offset and pageSize and passes the result to processDataList. The fragment listens for
 * IM messages from initListener until onDestroy, and adds each ChatCusMsg20005 payload to cardList
 * once the list has first rendered. Tapping a card marks it read and runs its action URL, and each
 * resume marks the message-box conversation read.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.jess.arms.mvp.IPresenter
import android.os.Bundle
import android.view.View
import com.talrira.commonres.HttpRequestType
import com.talrira.commonres.ex.setTextResource
import com.talrira.commonres.ui.BaseSmartListFragment
import com.talrira.commonservice.action.processAction
import com.talrira.commonservice.entity.MsgNotification
import com.talrira.imsdk.IMConversationKit
import com.talrira.imsdk.IMNewMsgListener
import com.talrira.imsdk.MXUIKitImpl
import com.talrira.imsdk.entity.SimpleTIMCallBack
import com.talrira.imsdk.entity.ChatMessage
import com.talrira.imsdk.entity.msg.ChatCusMsg20005
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.MsgBoxPresenter
import com.talrira.mxbaking.mvp.ui.binder.MsgBoxViewBinder
import com.tencent.imsdk.TIMMessage
import com.talrira.mxbaking.di.DaggerMsgBoxComponent
import com.talrira.mxbaking.module.MsgBoxModule
import com.talrira.mxbaking.contract.MsgBoxView

/**
 * 消息盒子
 */
class MsgBoxFragment : BaseSmartListFragment<IPresenter, MsgNotification>(), MsgBoxView, MsgBoxViewBinder.Event, IMNewMsgListener {
    override fun assembleCardListWithData(data: List<MsgNotification>) {
        // Appends each page to the rows already shown and never clears them here.
        cardList.addAll(data)
    }

    /**
     * If the presenter is null, no request is made; the request type goes back to processDataList
     * along with the flag and list.
     */
    override fun fetchDataWithCusPresenter(type: HttpRequestType?) {
        (mPresenter as MsgBoxPresenter?)?.getMsgBoxList(offset, pageSize) { flag, list -> processDataList(type, flag, list) }
    }

    override fun initListener() {
        super.initListener()
        // The global listener is removed in onDestroy, so MXUIKitImpl stops calling back into a
        // destroyed fragment.
        MXUIKitImpl.addNewMsgListener(this)
    }

    override fun initParam() {
        super.initParam()
        isToggleOnListRemoval = true
        isToggleOnSmartBlankErrorCard = true
    }

    override fun initView(view: View) {
        super.initView(view)
        mTitleBar?.visibility = View.VISIBLE
        mTitleBar?.middleTextView?.setTextResource(R.string.topic_list_msg_empty)
        vwMaskView?.emptyDrawableId = R.mipmap.ic_msg_empty
        vwMaskView?.emptyTextId = R.string.msg_box_empty
    }

    override fun onDestroy() {
        super.onDestroy()
        MXUIKitImpl.removeNewMsgListener(this)
    }

    override fun onMsgNotificationClick(p: Int, card: MsgNotification) {
        // Status 1 counts as unread: it is set to 0 locally before the server is told by id, and
        // the action runs whether or not the card was unread.
        if (card.status == 1) {
            card.status = 0
            (mPresenter as MsgBoxPresenter?)?.markMsgBoxRead(card.id)
        }
        processAction(context, card.action_url)
    }

    override fun onNewMessages(msgs: List<TIMMessage?>, chatMessages: List<ChatMessage?>) {
        // Messages that arrive before the first successful render are dropped rather than added to
        // a list not yet loaded.
        if (isUiHasSuccRendered()) {
            val notifyList = ArrayList<MsgNotification>()
            // 加入到页面数据中
            chatMessages.forEach {
                if (it is ChatCusMsg20005) {
                    // Only ChatCusMsg20005 messages add rows, each one using its actionParam as
                    // the notification.
                    val actionParam = it.cus?.actionParam
                    (actionParam as MsgNotification).let { msg ->
                        notifyList.add(msg)
                    }
                }
            }
            if (notifyList.isNotEmpty()) {
                // The new rows go in at the top in arrival order; for example, two new ones over
                // ten old rows fill positions 0 and 1, and the old rows move to 2 through 11.
                cardList.addAll(0, notifyList)
                multiTypeAdapter.notifyItemRangeInserted(0, notifyList.size)
                // The 100 ms delay lets the insert happen before the list scrolls to the top.
                recyclerView.postDelayed({
                    recyclerView.scrollToPosition(0)
                }, 100)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Skipped when the conversation is null; the result goes to a SimpleTIMCallBack.
        IMConversationKit.getMsgBoxConversation()?.setReadMessage(null, SimpleTIMCallBack())
    }

    override fun registMultiType() {
        super.registMultiType()
        // Passing this as the event handler sends card clicks to onMsgNotificationClick.
        multiTypeAdapter.register(MsgNotification::class.java, MsgBoxViewBinder(this))
    }

    override fun setupFragmentComponent(appComponent: com.jess.arms.di.component.AppComponent) {
        DaggerMsgBoxComponent
                .builder()
                .appComponent(appComponent)
                .module(MsgBoxModule(this))
                .build()
                .inject(this)
    }

    override fun killMyself() {
        finish()
    }

    companion object {
        fun newInstance(bundle: Bundle?): MsgBoxFragment {
            return MsgBoxFragment().apply {
                arguments = bundle
            }
        }
    }
}
