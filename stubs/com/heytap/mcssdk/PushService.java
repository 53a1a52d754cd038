// Stands in for HeyTap push (com.heytap.msp mcssdk) PushService, as a plain stand-in: no vendor push channel
// exists here, so no message arrives; subclasses get the three processMessage calls.
package com.heytap.mcssdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.mcssdk.mode.AppMessage;
import com.heytap.mcssdk.mode.CommandMessage;
import com.heytap.mcssdk.mode.SptDataMessage;

public class PushService extends Service {
    public void processMessage(Context context, AppMessage appMessage) {
    }

    public void processMessage(Context context, SptDataMessage sptDataMessage) {
    }

    public void processMessage(Context context, CommandMessage commandMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
