/*
 * Receives the push SDK's PushService callbacks for app, SptData and command messages. Each
 * overload lets the base class process the message first and then logs its content under this
 * class's tag.
 */
package com.talrira.imsdk.thirdpush;

import android.content.Context;

import com.heytap.mcssdk.PushService;
import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.mode.SptDataMessage;
import com.orhanobut.logger.Logger;

public class OppoMsgPushService extends PushService {
    private static String TAG = "OppoMsgPushService";

    @Override
    public void processMessage(Context context, AppMessage appMessage) {
        super.processMessage(context, appMessage);
        String content = appMessage.getContent();
        Logger.t(TAG).d("processMessage AppMessage content:===" + content);
    }

    @Override
    public void processMessage(Context context, SptDataMessage sptDataMessage) {
        // The application context is passed to the base handler here, while the AppMessage and
        // CommandMessage overloads pass on the context they receive.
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
