package com.talrira.mxbaking.stream.vod.presenter;

import com.talrira.imsdk.entity.ChatMessage;

import java.util.List;

/**
 * Receives the replay's interaction messages from the subtitle database.
 */
public interface VodInteractListener {
    void onVideoInteractMsgsReturn(boolean isSucc, List<ChatMessage> msgs);
}
