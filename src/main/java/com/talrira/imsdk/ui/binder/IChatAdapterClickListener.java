/*
 * Callbacks a chat message list fires for taps and long presses on avatars, message bodies and the
 * send-error marker, plus three row-less action taps, and a dataOfPos lookup the caller answers
 * with the message at a position.
 */
package com.talrira.imsdk.ui.binder;

import android.view.View;

import com.talrira.commonres.view.popup.ParentViewLocationInfo;
import com.talrira.imsdk.entity.ChatMessage;

public interface IChatAdapterClickListener {

    void onAvatarClick(int position, ChatMessage message);

    void onAvatarLongClick(int position, ChatMessage message);

    void onChatClick(int position, ChatMessage message);

    void onChatLongClick(int position, ChatMessage dataBean, View server_err_iv, View bgView, ParentViewLocationInfo locationInfo);

    void onSendErrClick(int position, ChatMessage dataBean);

    ChatMessage dataOfPos(int position);

    void onToDatabaseClick();

    void onGuestClick();

    void onShareClick();
}
