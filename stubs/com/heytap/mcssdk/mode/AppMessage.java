// Stands in for HeyTap push (com.heytap.msp mcssdk) mode.AppMessage: a pushed message's content.
package com.heytap.mcssdk.mode;

public class AppMessage {
    private String mContent;

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }
}
