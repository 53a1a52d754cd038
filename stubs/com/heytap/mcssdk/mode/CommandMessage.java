// Stands in for HeyTap push (com.heytap.msp mcssdk) mode.CommandMessage: a pushed message's content.
package com.heytap.mcssdk.mode;

public class CommandMessage {
    private String mContent;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }
}
