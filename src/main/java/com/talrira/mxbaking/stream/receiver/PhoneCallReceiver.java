/*
 * Watches the phone's call state and announces an incoming call inside the app as a local
 * "ACTION_PHONE_CALL" broadcast. An outgoing-call intent only clears the ringing flag and logs the
 * number. Any other intent registers the call-state listener with TelephonyManager. The flag and
 * the registered listener are static, so every instance of this receiver in the process shares
 * them.
 */
package com.talrira.mxbaking.stream.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talrira.commonsdk.base.AppContextProvider;
import com.orhanobut.logger.Logger;

public class PhoneCallReceiver extends BroadcastReceiver {

    private static boolean isRinging;

    /**
     * The listener currently registered for call-state changes, shared across receiver instances.
     */
    private static PhoneStateListener registeredListener;

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {
            // Clearing the flag keeps the following OFFHOOK and IDLE states from being logged as
            // an answered incoming call.
            isRinging = false;
            String phoneNum = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            Logger.t("PhoneCallReceiver").d("phoneNum: "+phoneNum);
        }else{
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any other action registers the call-state listener once per process; state changes
            // then arrive through the callback below.
            if (registeredListener == null) {
                registeredListener = phoneStateListener;
                telephony.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }
    }

    /**
     * Each receiver instance builds its own listener, but only the first one to reach the
     * registration branch is registered and kept in the static field.
     */
    final PhoneStateListener phoneStateListener = new PhoneStateListener() {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            switch (state) {
                // Ringing is the only state that broadcasts. The flag set here stays true after
                // the call ends, because only an outgoing-call intent clears it.
                case TelephonyManager.CALL_STATE_RINGING:
                    isRinging = true;
                    Logger.t("PhoneCallReceiver").d("CALL IN RINGING :" + incomingNumber);
                    /*
                     * Broadcast the phone call
                     */
                    broadcastMessage();
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    //A call is dialing, active or on hold
                    if (isRinging) {
                        Logger.t("PhoneCallReceiver").d("CALL IN ACCEPT :" + incomingNumber);
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if (isRinging) {
                        Logger.t("PhoneCallReceiver").d("CALL IDLE");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void broadcastMessage() {
        Logger.t("PhoneCallReceiver").d("Broadcasting message");

        // LocalBroadcastManager delivers only within this app process, to receivers registered for
        // this action. The context comes from AppContextProvider because this method has no
        // Context argument.
        Intent intent = new Intent("ACTION_PHONE_CALL");
        LocalBroadcastManager.getInstance(AppContextProvider.appContext).sendBroadcast(intent);
    }
}
