/*
 * A process-wide store of chat state. It holds the merged conversation list, class groups keyed by
 * IM group id, IM sender profiles, and pending ContactParam lists. Server calls go through
 * requestResp, and their results come back through callback objects. Observers are notified
 * through dispatchConversations and notifyUnReadNumChange, each of which iterates a copy of its
 * listener list. Register views with addRootView so visible requests can use the newest one for
 * loading state. Only rootViews access is synchronized; the other lists are also changed from IO
 * coroutines.
 */
package com.talrira.imsdk

import android.os.Parcelable
import com.alibaba.fastjson.JSON
import com.jess.arms.mvp.IView
import com.talrira.commonsdk.base.NET
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.LiveStream
import com.talrira.commonservice.entity.MaterialInfo
import com.talrira.commonservice.entity.PostInfo
import com.talrira.commonservice.entity.ScoreForm
import com.talrira.commonservice.entity.UserInfo
import com.talrira.imsdk.api.IMApiService
import com.talrira.imsdk.entity.ChatMessage
import com.talrira.imsdk.entity.ClassGroup
import com.talrira.imsdk.entity.ContactParam
import com.talrira.imsdk.entity.Conversation
import com.talrira.imsdk.entity.SelectConversation
import com.talrira.imsdk.entity.constant.IMConstants
import com.talrira.imsdk.utils.buildCourseScoreMessage
import com.talrira.imsdk.utils.buildCusMsg20000
import com.talrira.imsdk.utils.buildCusMsg20003
import com.talrira.imsdk.utils.buildCusMsg20004
import com.talrira.imsdk.utils.buildCusMsg20015
import com.talrira.imsdk.utils.buildCusMsg20016
import com.talrira.imsdk.utils.buildCusMsg20017
import com.talrira.imsdk.utils.buildImgMsg
import com.talrira.imsdk.utils.convert2ChatMsg
import com.talrira.imsdk.utils.role
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMUserProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 会话数据: 我加入的群(服务端), IM 会话与联系人详情的合并, 当前聊天, 以及向多个会话发送消息
 */
object IMConversationKit {

    const val TAG = "IMConversationKit"

    /** 群的 IM id: vip 群在前, 默认会话居中, 班级群在后 */
    val imGroupIds = mutableListOf<String>()
    /**
     * The merged list that conversationsSort orders. Lookups match both contact and contact_type,
     * so a group and a single chat with the same id stay separate.
     */
    val conversations = mutableListOf<Conversation>()
    val classGroups = mutableMapOf<String, ClassGroup>()
    /**
     * IM profiles keyed by user id. refreshC2CConversation reads names and avatars from here.
     */
    val senderMap = mutableMapOf<String, TIMUserProfile>()

    /** IM 刷新出的会话, 待取联系人详情 */
    val newContactParams = mutableListOf<ContactParam>()

    /** 会话列表刷新时待取详情的会话 */
    val contactsParams = mutableListOf<ContactParam>()

    /** 正在聊天的群 / 单聊对象 */
    var curGroupImId: String? = null
    var curC2CImId: String? = null

    @Volatile
    var imConversationRequesting = false

    /**
     * The newest entry is used as the view for non-silent requests.
     */
    private val rootViews = mutableListOf<IView>()
    private val conversationListeners = mutableListOf<IMNewConversationListener>()
    private val unReadNumListeners = mutableListOf<IMUnReadNumListener>()

    fun addConversationListener(l: IMNewConversationListener) = conversationListeners.add(l)
    fun removeConversationListener(l: IMNewConversationListener) = conversationListeners.remove(l)
    fun addUnReadNumListener(l: IMUnReadNumListener) = unReadNumListeners.add(l)
    fun removeUnReadNumListener(l: IMUnReadNumListener) = unReadNumListeners.remove(l)

    @Synchronized
    fun addRootView(view: IView) {
        // A view that is already registered is not added again.
        if (!rootViews.contains(view)) rootViews.add(view)
    }

    @Synchronized
    fun removeRootView(view: IView) {
        rootViews.remove(view)
    }

    /** 退出登录时清空 */
    fun clear() {
        imGroupIds.clear()
        conversations.clear()
        classGroups.clear()
        senderMap.clear()
        newContactParams.clear()
        contactsParams.clear()
        curGroupImId = null
        curC2CImId = null
    }

    fun dispatchConversations(succ: Boolean) {
        // A copy is iterated so a listener can remove itself during the callback. Listeners get
        // the live list, not a snapshot.
        for (l in conversationListeners.toList()) l.onConversationsChange(succ, conversations)
    }

    /** 自己发送成功的消息成为该会话的最后一条消息 */
    fun dispatchSelfMsgSendWatchers(msg: ChatMessage) {
        // The message's own IM conversation picks the lookup type. A message from a conversation
        // not in the list changes nothing and notifies no one.
        val conversation = msg.message?.conversation ?: return
        conversationWithId(conversation.peer, if (conversation.type == TIMConversationType.Group) IMConstants.Contact.GROUP else IMConstants.Contact.NORMAL)?.let {
            it.lastMsg = msg
            conversationsSort()
            dispatchConversations(true)
        }
    }

    fun classGroupWithId(imGroupId: String?): ClassGroup? = classGroups[imGroupId]

    fun conversationWithId(contact: String?, type: Int): Conversation? =
        conversations.firstOrNull { it.contact == contact && it.contact_type == type }

    fun conversationWithGroupId(groupId: Long): Conversation? =
        conversations.firstOrNull { it.isGroup && it.groupId == groupId }

    /**
     * The system message box is the single chat with the admin peer.
     */
    fun getMsgBoxConversation(): TIMConversation? =
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, IMConstants.PEER_ADMIN)

    /** 开启通知的会话的未读数之和 */
    fun getUnreadNum(): Int = conversations.filter { it.is_notify }
        .sumOf { it.imConversation?.unreadMessageNum ?: 0L }.toInt()

    /**
     * Every current unread-count listener gets the same contact, type and delta.
     */
    fun notifyUnReadNumChange(contact: String?, type: Int, delta: Int) {
        for (l in unReadNumListeners.toList()) l.onUnReadNumChange(contact, type, delta)
    }

    /** 按最后一条消息时间倒序, 时间相同保持原顺序 */
    fun conversationsSort() {
        // A conversation with no last message counts as time 0, so it sinks to the end. The list
        // is refilled in place, so anyone holding it sees the new order.
        val sorted = conversations.sortedByDescending { it.lastMsg?.messageTime ?: 0L }
        conversations.clear()
        conversations.addAll(sorted)
    }

    /** 群会话(来自我加入的群): 没有时加入, 有时更新群信息 */
    fun addNewGroupConversation(imGroupId: String, classGroup: ClassGroup) {
        // An existing group only gets its ClassGroup replaced. Its name, avatar and notify flag
        // keep the values they were created with.
        val existing = conversationWithId(imGroupId, IMConstants.Contact.GROUP)
        if (existing != null) {
            existing.group = classGroup
            return
        }
        conversations.add(Conversation(contact = imGroupId, contact_type = IMConstants.Contact.GROUP, avatar = classGroup.info?.icon,
            name = classGroup.getFormatedNameStr(), is_notify = classGroup.is_notify, group = classGroup,
            has_at_me = classGroup.has_at_me))
    }

    /** 单科目系统会话(system_course / answer_service) */
    fun addSingleCourseGroupConversation(contact: String, name: String, avatar: String) {
        // Nothing is added if a group conversation with this contact already exists.
        if (conversationWithId(contact, IMConstants.Contact.GROUP) == null) {
            conversations.add(Conversation(contact = contact, contact_type = IMConstants.Contact.GROUP, name = name, avatar = avatar))
        }
    }

    /** 我加入的群, offset 为 0 时重建群列表 */
    fun getMyGroups(offset: Int, size: Int, silent: Boolean, block: ((Boolean, MutableList<ClassGroup>?) -> Unit)? = null) {
        // In silent mode no view is passed, so no loading state is shown. The offset goes to the
        // callback, which uses it to decide whether to rebuild.
        val callback = MyGroupsCallback(block, offset)
        NET.getService(IMApiService::class.java)?.getMyGroups(offset, size)
            ?.requestResp(if (silent) null else lastRootView()) { success, data, error -> callback(success, data, error) }
    }

    /**
     * Searches always use the newest registered view.
     */
    fun searchMyGroups(key: String, offset: Int, size: Int, loader: ((Boolean, List<ClassGroup>?) -> Unit)? = null) {
        val callback = SearchMyGroupsCallback(loader)
        NET.getService(IMApiService::class.java)?.searchGroups(key, offset, size)
            ?.requestResp(lastRootView()) { success, data, error -> callback(success, data, error) }
    }

    /** 取联系人详情并合并到会话列表 */
    fun postContactList(params: MutableList<ContactParam>, cb: ((Boolean, MutableList<Conversation>?) -> Unit)? = null) =
        postContactList(params, 0, cb)

    private fun postContactList(params: List<ContactParam>, from: Int, cb: ((Boolean, MutableList<Conversation>?) -> Unit)?) {
        // from tags who asked: 0 for the public overload, 1 for refreshConversations, 2 for
        // updateNewContacts. It is handed to the callback.
        val callback = PostContactListCallback(from, cb)
        // Params are sent as a JSON string. No view is passed, so there is no loading state, but
        // failures are still shown by requestResp.
        NET.getService(IMApiService::class.java)?.postContactList(JSON.toJSONString(params))
            ?.requestResp(null) { success, data, error -> callback(success, data, error) }
    }

    /** 重新取会话列表中所有会话的详情 */
    fun refreshConversations() {
        if (imConversationRequesting) return
        imConversationRequesting = true
        contactsParams.clear()
        // Each current conversation is snapshotted as a contact and type pair to fetch again.
        conversations.mapTo(contactsParams) { ContactParam(it.contact, it.contact_type) }
        postContactList(contactsParams.toList(), 1, ConversationsDoneCallback)
    }

    /** 新出现的 IM 会话取详情 */
    fun updateNewContacts() = postContactList(newContactParams.toList(), 2, null)

    fun processConversations(success: Boolean, data: MutableList<Conversation>?, from: Int) {
        // Failed fetches are dropped. Merging runs on the IO dispatcher in GlobalScope, off the
        // caller's thread.
        if (!success) return
        GlobalScope.launch(Dispatchers.IO) { processConversationList(data, from) }
    }

    /** IM 会话有更新(新消息): 已知会话刷新最后一条消息, 未知会话取详情 */
    fun onRefreshConversation(list: List<TIMConversation>) {
        list.forEach { c ->
            val param = ContactParam(c.peer, if (c.type == TIMConversationType.Group) IMConstants.Contact.GROUP else IMConstants.Contact.NORMAL)
            // Duplicates are skipped using ContactParam equality, so repeated updates for one peer
            // queue it once.
            if (!newContactParams.contains(param)) newContactParams.add(param)
        }
        // The shared newContactParams list itself is passed, not a copy, so the removals made for
        // known conversations change it.
        GlobalScope.launch(Dispatchers.IO) { checkLastMsgAndRefresh(newContactParams) }
    }

    /**
     * 已知会话的最后一条消息变了则清空以重新读取; 未知会话放入 newList, 已知的从 params 中移除
     */
    fun checkLastMsgNeedRefresh(params: MutableList<ContactParam>, newList: MutableList<Conversation>): Boolean {
        var changed = false
        // An explicit iterator allows removal during the loop. For example, with params [A known,
        // B unknown], B goes into newList and A is removed, leaving [B].
        val it = params.iterator()
        while (it.hasNext()) {
            val param = it.next()
            val existing = conversationWithId(param.contact, param.type)
            if (existing == null) {
                newList.add(Conversation(contact = param.contact.orEmpty(), contact_type = param.type))
            } else {
                // The TIMMessage behind the cached last message is compared with the IM
                // conversation's last message. A difference clears the cache and marks the result
                // as changed.
                if (existing.lastMsg?.message != param.imConversation?.lastMsg) {
                    existing.lastMsg = null
                    changed = true
                }
                it.remove()
            }
        }
        return changed
    }

    /** 单聊会话没有名字时用 IM 资料补上 */
    fun refreshC2CConversation() {
        // Only single chats with a blank name and a cached profile are filled in. Others are left
        // as they are.
        conversations.filter { it.isC2C() && it.name.isNullOrBlank() }.forEach { c ->
            senderMap[c.contact]?.let {
                c.name = it.nickName
                c.avatar = it.faceUrl
            }
        }
    }

    /**
     * This locks the same monitor as addRootView and removeRootView.
     */
    private fun lastRootView(): IView? = synchronized(this) { rootViews.lastOrNull() }

    private fun sendToGroups(groups: List<Parcelable>, build: () -> TIMMessage) {
        // Entries that are not SelectConversation are ignored.
        groups.filterIsInstance<SelectConversation>().forEach { select ->
            val chatMsg = build().role(select.role).convert2ChatMsg() ?: return@forEach
            val type = if (select.isGroup) TIMConversationType.Group else TIMConversationType.C2C
            TIMManager.getInstance().getConversation(type, select.contact)
                .sendMessage(chatMsg, select.contact, select.type, select.name)
        }
    }

    /**
     * Each sender passes a builder lambda, so message construction is repeated for every selected
     * target.
     */
    fun sendImageMsgToGroups(path: String, groups: List<Parcelable>) = sendToGroups(groups) { path.buildImgMsg }
    fun sendCusMsg20000ToGroups(info: PostInfo, groups: List<Parcelable>) = sendToGroups(groups) { info.buildCusMsg20000 }
    fun sendCusMsg20003ToGroups(info: PostInfo, groups: List<Parcelable>) = sendToGroups(groups) { info.buildCusMsg20003 }
    fun sendCusMsg20004ToGroups(info: PostInfo, groups: List<Parcelable>) = sendToGroups(groups) { info.buildCusMsg20004 }
    fun sendCusMsg20015ToGroups(info: UserInfo, groups: List<Parcelable>) = sendToGroups(groups) { info.buildCusMsg20015 }
    fun sendCusMsg20016ToGroups(info: MaterialInfo, groups: List<Parcelable>) = sendToGroups(groups) { info.buildCusMsg20016 }
    fun sendCusMsg20017ToGroups(info: LiveStream, groups: List<Parcelable>) = sendToGroups(groups) { info.buildCusMsg20017 }
    fun sendCourseScoreMessageToGroups(form: ScoreForm, groups: List<Parcelable>) = sendToGroups(groups) { form.buildCourseScoreMessage }
}
