/*
 * Receives the push SDK's AppPushService callbacks for app, SptData and command messages. Each
 * overload first lets the base class handle the message, then logs the message content under this
 * class's tag.
 */
package com.talrira.imsdk.thirdpush;

import android.content.Context;

import com.heytap.mcssdk.AppPushService;
import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.mode.SptDataMessage;
import com.orhanobut.logger.Logger;

public class OppoMsgAppPushService extends AppPushService {
    private static String TAG = "OppoMsgAppPushService";

    public OppoMsgAppPushService() {
    }

    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        super.processMessage(context, appMessage);
        // The content is joined into the log text as is, so a null content appears as the word
        // null.
        String content = appMessage.getContent();
        Logger.t(TAG).d("processMessage AppMessage content:===" + content);
    }

    @Override
    public void processMessage(Context context, SptDataMessage sptDataMessage) {
        // Unlike the other two overloads, this one hands the application context to the base
        // handler instead of the context it received.
        super.processMessage(context.getApplicationContext(), sptDataMessage);
        String content = sptDataMessage.getContent();
        Logger.t(TAG).d("processMessage SptDataMessage content:===" + content);
    }

    @Override
    public void processMessage(Context context, CommandMessage commandMessage) {
        super.processMessage(context, commandMessage);
        String content = commandMessage.getContent();
        Logger.t(TAG).d("processMessage SptDataMessage content:===" + content);
    }

}
