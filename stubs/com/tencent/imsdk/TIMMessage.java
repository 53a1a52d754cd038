/* Stands in for the Tencent IM SDK (legacy TIM v4 API), whose native core does not load off-device: an in-process IM service. */
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageLocator;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TIMMessage {
    final List<TIMElem> elements = new ArrayList<>();
    TIMMessageStatus status = TIMMessageStatus.Sending;
    String msgId = UUID.randomUUID().toString();
    long seq;
    long timestamp = System.currentTimeMillis() / 1000;
    String sender;
    TIMConversationType convType;
    /** The peer for C2C (the receiver), the group id for groups. */
    String to;
    private int customInt;
    private TIMMessageOfflinePushSettings offlinePushSettings;

    public int addElement(TIMElem elem) {
        if (elem == null) return 1;
        elements.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMMessageStatus status() {
        return status;
    }

    public String getMsgId() {
        return msgId;
    }

    public long timestamp() {
        return timestamp;
    }

    public String getSender() {
        return sender;
    }

    /** A message not sent yet is the own message of the login user. */
    public boolean isSelf() {
        return sender == null || sender.equals(TIMManager.getInstance().getLoginUser());
    }

    /** The conversation as the login user sees it; null before the message is sent. */
    public TIMConversation getConversation() {
        if (convType == null) return null;
        String peer = to;
        if (convType == TIMConversationType.C2C && !isSelf()) peer = sender;
        return TIMManager.getInstance().getConversation(convType, peer);
    }

    public boolean remove() {
        return TIMManager.getInstance().store.history(TIMManager.key(convType, sender, to)).remove(this);
    }

    public boolean isPeerReaded() {
        return convType == TIMConversationType.C2C && TIMManager.getInstance().store.readSeq(to, TIMManager.key(convType, sender, to)) >= seq;
    }

    public boolean checkEquals(TIMMessageLocator locator) {
        TIMConversation conversation = getConversation();
        return locator != null && conversation != null && msgId.equals(locator.getMsgId())
                && conversation.getType() == locator.getConversationType() && conversation.getPeer().equals(locator.getConversationId());
    }

    public boolean getSenderProfile(TIMValueCallBack<TIMUserProfile> cb) {
        cb.onSuccess(TIMFriendshipManager.getInstance().profile(sender));
        return true;
    }

    public int getCustomInt() {
        return customInt;
    }

    public void setCustomInt(int customInt) {
        this.customInt = customInt;
    }

    public TIMMessageOfflinePushSettings getOfflinePushSettings() {
        return offlinePushSettings;
    }

    public void setOfflinePushSettings(TIMMessageOfflinePushSettings settings) {
        this.offlinePushSettings = settings;
    }
}
