/* Stands in for the Tencent IM SDK (legacy TIM v4 API), whose native core does not load off-device: an in-process IM service. */
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    private String key() {
        return TIMManager.key(type, TIMManager.getInstance().getLoginUser(), peer);
    }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        TIMManager.getInstance().send(this, msg, true, cb);
    }

    /** Reaches only members online now, and is not kept in the history. */
    public void sendOnlineMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) {
        TIMManager.getInstance().send(this, msg, false, cb);
    }

    /** Up to count messages older than lastMsg (all when null), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        if (TIMManager.getInstance().getLoginUser() == null) {
            cb.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        List<TIMMessage> history = TIMManager.getInstance().store.history(key());
        List<TIMMessage> result = new ArrayList<>();
        int i = lastMsg == null ? history.size() - 1 : history.indexOf(lastMsg) - 1;
        for (; i >= 0 && result.size() < count; i--) {
            result.add(history.get(i));
        }
        cb.onSuccess(result);
    }

    /**
     * Reads the same in-process history as getMessage. The Tencent IM SDK reads only its local
     * cache here.
     */
    public void getLocalMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> cb) {
        getMessage(count, lastMsg, cb);
    }

    public TIMMessage getLastMsg() {
        List<TIMMessage> history = TIMManager.getInstance().store.history(key());
        return history.isEmpty() ? null : history.get(history.size() - 1);
    }

    public long getUnreadMessageNum() {
        String user = TIMManager.getInstance().getLoginUser();
        long read = TIMManager.getInstance().store.readSeq(user, key());
        long n = 0;
        for (TIMMessage m : TIMManager.getInstance().store.history(key())) {
            if (m.seq > read && !m.sender.equals(user)) n++;
        }
        return n;
    }

    /** Marks the conversation read up to msg, or up to its newest message when msg is null. */
    public void setReadMessage(TIMMessage msg, TIMCallBack cb) {
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            if (cb != null) cb.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        TIMMessage upTo = msg != null ? msg : getLastMsg();
        if (upTo != null) TIMManager.getInstance().store.read.put(user + "|" + key(), upTo.seq);
        if (cb != null) cb.onSuccess();
    }

    public void revokeMessage(TIMMessage msg, TIMCallBack cb) {
        if (msg == null || msg.status != TIMMessageStatus.SendSucc || !msg.isSelf()) {
            cb.onError(TIMManager.ERR_REVOKE, "only a sent message of ones own can be revoked");
            return;
        }
        msg.status = TIMMessageStatus.HasRevoked;
        cb.onSuccess();
    }
}
