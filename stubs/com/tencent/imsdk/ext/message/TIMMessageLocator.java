/* Stands in for the Tencent IM SDK (legacy TIM v4 API), whose native core does not load off-device: an in-process IM service. */
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMConversationType;

public class TIMMessageLocator {
    private final TIMConversationType conversationType;
    private final String conversationId;
    private final String msgId;
    private final boolean revokedMsg;

    public TIMMessageLocator(TIMConversationType conversationType, String conversationId, String msgId, boolean revokedMsg) {
        this.conversationType = conversationType;
        this.conversationId = conversationId;
        this.msgId = msgId;
        this.revokedMsg = revokedMsg;
    }

    public TIMConversationType getConversationType() { return conversationType; }

    public String getConversationId() { return conversationId; }

    public String getMsgId() { return msgId; }

    public boolean isRevokedMsg() { return revokedMsg; }
}
