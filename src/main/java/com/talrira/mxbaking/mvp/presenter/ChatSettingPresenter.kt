/*
 * Drives a group chat settings screen by turning taps on setting cards into navigation calls or
 * server requests. Every action reads the Conversation that the fragment holds at that moment.
 * After a request succeeds, the code changes that Conversation in place and asks the fragment to
 * redraw the matching card holders. loadContactDetail fetches the conversation detail and replaces
 * the fragment's conversation. It then rebuilds the cards and loads a member preview capped at the
 * fragment's member count.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.NET
import com.jess.arms.integration.EventBusManager
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.WrapUserInfo
import com.talrira.commonservice.entity.event.ConversationEvt
import com.talrira.commonservice.entity.event.updateNotify
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.utils.showMxDialog
import com.talrira.imsdk.IMConversationKit
import com.talrira.imsdk.api.IMApiService
import com.talrira.imsdk.entity.ContactParam
import com.talrira.imsdk.entity.Conversation
import com.talrira.imsdk.entity.evt.ConversationDetailEvt
import com.talrira.mxbaking.mvp.ui.binder.ChatSetHoriBar
import com.talrira.mxbaking.mvp.ui.binder.ChatSetHoriBarBinder
import com.talrira.mxbaking.mvp.ui.fragment.ChatSettingFragment
import com.orhanobut.logger.Logger
import com.talrira.mxbaking.contract.ChatSettingDataSource
import com.talrira.mxbaking.contract.ChatSettingView

class ChatSettingPresenter(model: ChatSettingDataSource, rootView: ChatSettingView) : MxBasePresenter<ChatSettingDataSource, ChatSettingView>(model, rootView), ChatSetHoriBarBinder.Event {

    companion object {
        /**
         * Six hours in milliseconds (1000 * 60 * 60 * 6 = 21,600,000). It is sent as the block end
         * value when the group has neither a start nor an end value.
         */
        const val GROUP_BLOCK_DEFAULT_MILLISECORDS = 1000L * 60 * 60 * 6
    }

    /**
     * Branches on card.type, and p is only logged. Nothing happens when the view or its fragment
     * is null, and types 8, 11 and above fall into the empty else branch.
     */
    override fun onChatHoriBarClick(p: Int, card: ChatSetHoriBar) {
        Logger.t("ChatSettingPresenter").d("onChatHoriBarClick p:==" + p + "==type:====" + card.type)
        mRootView?.fragment?.let { fr ->
            when (card.type) {
                0 -> {//群成员
                    openGroupMembers()
                }
                1 -> {
                    val conversation = findConversation() ?: return
                    // Opens the member list with type 2 and the blocked-member count, whereas
                    // openGroupMembers uses type 0 and the total member count.
                    ArouterUtils.startGroupMemberList(fr.context, conversation.groupId, conversation.groupRole, 2, conversation.group?.block_member_count.intOrDefault(0))
                }
                2 -> {//群公告
                    val conversation = findConversation() ?: return
                    // Only roles 1 and 2 may edit the notice; other roles open it read-only.
                    val isEdit = conversation.groupRole in 1..2
                    // A read-only user with a blank notice gets a dialog instead of the editor,
                    // since there is nothing to show.
                    if (conversation.group?.info?.blackboard_info?.content.isNullOrBlank() && !isEdit) {
                        fr.showMxDialog(com.talrira.imsdk.R.string.group_blackboard_edit_limit, rightButtonRes = com.talrira.log.R.string.btn_i_see)
                    } else {
                        ArouterUtils.startBlackboardEdit(fr.activity, 0, conversation.groupId, isEdit, conversation.group?.info?.blackboard_info)
                    }
                }
                3 -> {//欢迎新加入的小伙伴
                    val conversation = findConversation() ?: return
                    ArouterUtils.startWelcomeEdit(fr.activity, 1, conversation.groupId, conversation.group?.info?.welcome)
                }
                4 -> {//群消息免打扰
                    val conversation = findConversation() ?: return
                    // The current flag picks the request: true sends postGroupNotifyOn, false
                    // sends postGroupNotifyOff.
                    val isNotifyOn = conversation.isOpenNotNotify
                    // Runs only after the server reports success. It evaluates reverseNotify
                    // before building the event, so the posted is_notify is read after that step
                    // and other listeners see it.
                    val complete = {
                        conversation.reverseNotify
                        fr.updateBinderHolder(card.type)
                        EventBusManager.getInstance().post(ConversationEvt(conversation.contact.stringOrDefault(), conversation.contact_type).updateNotify(conversation.is_notify))
                    }
                    if (isNotifyOn) {
                        notifyGroupOn(conversation.groupId, complete)
                    } else {
                        notifyGroupOff(conversation.groupId, complete)
                    }
                }
                5 -> {//群聊禁言开关
                    val conversation = findConversation() ?: return
                    val startTime = conversation.group?.info?.group_block_st.longOrDefault(0)
                    var endTime = conversation.group?.info?.group_block_et.longOrDefault(0)
                    // The status is toggled by 1 - old, so 0 becomes 1 and 1 becomes 0. Any other
                    // stored value gives a new status that is not 0 or 1, for example 2 gives -1.
                    var oldBlackStatus = conversation.group?.info?.group_block_status.intOrDefault(0)
                    //开始和结束时间都未设置时使用默认值
                    if (startTime == 0L && endTime == 0L) {
                        endTime = GROUP_BLOCK_DEFAULT_MILLISECORDS
                    }
                    val newBlackStatus = 1 - oldBlackStatus
                    // No reason is sent with the toggle, so only the status and time range reach
                    // the server.
                    setGroupTimerBlock(conversation.groupId, newBlackStatus, startTime, endTime, null) {
                        conversation.group?.info?.apply {
                            // A negative new status leaves the local data unchanged after the
                            // request succeeds.
                            if (newBlackStatus >= 0) {
                                //动态刷新数据源
                                group_block_status = newBlackStatus
                                group_block_st = startTime
                                group_block_et = endTime
                                fr.updateBinderHolder(card.type)
                                // The timer rows are redrawn too, because st and et may have just
                                // been set to the default range.
                                fr.updateTimerBinderHolders()
                            }
                        }
                    }
                }
                6 -> {//禁言设置时间跳转
                    val conversation = findConversation() ?: return
                    ArouterUtils.startBlockTimeEdit(fr.activity, 3, conversation.groupId,
                            conversation.group?.info?.group_block_st.longOrDefault(0), conversation.group?.info?.group_block_et.longOrDefault(0))
                }
                7 -> {//禁言原因跳转详情
                    val conversation = findConversation() ?: return
                    ArouterUtils.startBlockCraftEdit(fr.activity, 2, conversation.groupId, conversation.group?.info?.group_block_craft)
                }
                9 -> {//临时禁言
                    val conversation = findConversation() ?: return
                    val isShutupOpen = conversation.isTmpShutupOpen
                    val complete = {
                        conversation.reverseTmpShutup
                        fr.updateBinderHolder(card.type)
                    }
                    // Sends the opposite of the current state: open (1) sends 0, closed (0) sends
                    // 1.
                    setGroupTmpShutup(conversation.groupId, 1 - (if (isShutupOpen) 1 else 0), complete)
                }
                10 -> {
                    val conversation = findConversation() ?: return
                    ArouterUtils.startGroupManage(fr.activity, conversation)
                }
                else -> {}
            }
        }
    }

    /**
     * Read fresh on every call, because loadContactDetail may have replaced the fragment's
     * conversation.
     */
    private fun findConversation(): Conversation? {
        return mRootView?.fragment?.conversation
    }

    fun openGroupMembers() {//群成员跳转
        val conversation = findConversation() ?: return
        mRootView?.fragment?.let {
            val groupId = conversation.groupId
            val role = conversation.groupRole
            val type = 0
            ArouterUtils.startGroupMemberList(it.context, groupId, role, type, conversation.group?.member_count.intOrDefault(0))
        }
    }

    private fun setGroupTmpShutup(groupId: Long, status: Int, block: () -> Unit) {//临时禁言
        // The callback runs only when requestResp reports success. On failure the local state
        // stays untouched, so the screen keeps showing the old value.
        addDisposable(NET.getService(IMApiService::class.java)?.postGroupTmpShutup(groupId, status)?.requestResp { b, _, _ ->
            if (b) block.invoke()
        })
    }

    private fun notifyGroupOn(groupId: Long, block: () -> Unit) {
        addDisposable(NET.getService(IMApiService::class.java)?.postGroupNotifyOn(groupId)?.requestResp { b, _, _ ->
            if (b) block.invoke()
        })

    }

    private fun notifyGroupOff(groupId: Long, block: () -> Unit) {
        addDisposable(NET.getService(IMApiService::class.java)?.postGroupNotifyOff(groupId)?.requestResp { b, _, _ ->
            if (b) block.invoke()
        })
    }

    /**
     * All four values are passed to postGroupTimerBlock unchanged, including null ones.
     */
    private fun setGroupTimerBlock(groupId: Long, status: Int?, start: Long?, end: Long?, reason: String?, block: () -> Unit) {
        addDisposable(NET.getService(IMApiService::class.java)?.postGroupTimerBlock(groupId, status, start, end, reason)?.requestResp { b, _, _ ->
            if (b) block.invoke()
        })
    }

    /*加载群成员列表*/
    private fun loadGroupMembers(groupId: Long, limit: Int) {
        // Requests members from offset 0 with the given limit and builds a preview of at most
        // getMemberCount() users, with masters first.
        addDisposable(NET.getService(IMApiService::class.java)?.getGroupMembers(groupId, 0, limit)?.requestResp { b, dataModel, _ ->
            if (b && dataModel != null) {
                val data = dataModel.data
                if (data != null) {
                    val infoList = mutableListOf<WrapUserInfo>()
                    val maxSize = ChatSettingFragment.getMemberCount()
                    val masterSize = data.masters?.size.intOrDefault(0)
                    when {
                        // Fills the remaining slots with members. For example, a limit of 10 and 3
                        // masters adds all 3 masters and then the first 7 members.
                        masterSize<maxSize -> {
                            data.masters?.let { infoList.addAll(it) }
                            data.members?.let { infoList.addAll(it.take(maxSize-masterSize)) }
                        }
                        masterSize==maxSize -> {
                            data.masters?.let { infoList.addAll(it) }
                        }
                        else -> {
                            // With more masters than slots, for example 12 masters and a limit of
                            // 10, only the first 10 masters are shown and no members.
                            data.masters?.let { infoList.addAll(it.take(maxSize)) }
                        }
                    }
                    mRootView?.fragment?.updateMembers(infoList)
                }
            }
        })
    }

    fun loadContactDetail() {
        // Asks for one contact, using the current conversation's contact and contact_type (type
        // defaults to 0). Only the first result is used, and a null or empty list changes nothing.
        IMConversationKit.postContactList(mutableListOf(ContactParam(findConversation()?.contact, findConversation()?.contact_type.intOrDefault(0)))) { _, list ->
            if (list != null) {
                list.firstOrNull()?.let {
                    EventBusManager.getInstance().post(ConversationDetailEvt(it))
                    // Set before assembleCards and loadGroupMembers, because both read the
                    // fragment's conversation.
                    mRootView?.fragment?.conversation = it
                    mRootView?.fragment?.assembleCards()
                    val findConversation = findConversation()
                    // A missing group id falls back to 0, and the preview is capped at the same
                    // member count the fragment displays.
                    loadGroupMembers(findConversation?.groupId.longOrDefault(0L), ChatSettingFragment.getMemberCount())
                }
            }
        }
    }

}
