package com.talrira.mxbaking.stream.vod.presenter;

import com.talrira.imsdk.entity.ChatMessage;

import java.util.List;

/**
 * Receives the replay's tutor messages from the subtitle database.
 */
public interface VodTutorListener {
    void onVideoTutorMsgsReturn(boolean isSucc, List<ChatMessage> msgs);
}
