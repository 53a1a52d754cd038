/*
 * Tracks whether a wired headset, a Bluetooth headset connection or Bluetooth headset audio is
 * present by listening for three system broadcasts, and reports changes to an AudioDeviceListener.
 * register must run before any broadcast arrives, and unregister detaches the receiver from the
 * context that register stored. Each broadcast updates one of three flags, and only a real change
 * reaches the listener, which is passed the OR of all three. The listener then sets its
 * AudioLoopFilter's loop state, updates the data type and either starts or releases the track.
 */
package com.pridelix.StreamPusher.audio.filter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pridelix.StreamPusher.utils.ALog;

public final class AudioDeviceReceiver extends BroadcastReceiver
{
    private AudioDeviceListener listener = null;
    private Context context = null;
    /**
     * Each flag follows one broadcast type and starts false, so a first broadcast reporting a
     * disconnected device changes nothing.
     */
    private boolean headsetPlugged = false;
    private boolean bluetoothConnected = false;
    private boolean bluetoothAudioActive = false;

    private boolean isAnyDeviceConnected()
    {
        return (headsetPlugged) || (bluetoothConnected) || (bluetoothAudioActive);
    }

    /**
     * Does nothing unless register stored a context, so a repeated call is ignored.
     */
    public final synchronized void unregister()
    {
        if (context != null)
        {
            context.unregisterReceiver(this);
            context = null;
        }
    }

    public final synchronized void register(Context c)
    {
        if (c == null)
            return;

        // The application context is stored, and unregister later unregisters from this same
        // context.
        context = c.getApplicationContext();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED");
        intentFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        context.registerReceiver(this, intentFilter);
    }

    public final synchronized void setListener(AudioDeviceListener l)
    {
        this.listener = l;
    }

    @Override
    public final synchronized void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        boolean stateConnected = false;

        if ("android.intent.action.HEADSET_PLUG".equals(action))
        {
            int state = intent.getIntExtra("state", 0);
            boolean plugged = (state == 1);
            // A repeated broadcast with an unchanged state returns here, before the listener call
            // and the log line.
            if (headsetPlugged == plugged)
                return;

            headsetPlugged = plugged;
            if (listener != null)
                listener.setConnected(isAnyDeviceConnected());
            stateConnected = plugged;
        } else if ("android.bluetooth.headset.profile.action.AUDIO_STATE_CHANGED".equals(action))
        {
            int state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", 10);
            // Only extra value 12 counts as audio active; a missing extra defaults to 10 and so
            // counts as inactive.
            boolean audioConnected = (state == 12);
            if (bluetoothAudioActive == audioConnected)
                return;

            bluetoothAudioActive = audioConnected;
            if (listener != null)
                listener.setConnected(isAnyDeviceConnected());
            stateConnected = audioConnected;
        } else if ("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED".equals(action))
        {
            int state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", 0);
            boolean connected = (state == 2);
            if (bluetoothConnected == connected)
                return;

            bluetoothConnected = connected;
            if (listener != null)
                listener.setConnected(isAnyDeviceConnected());
            stateConnected = connected;
        }
        // An action not matched above still reaches this log, with connected false.
        ALog.i("AudioDevicesStateReceiver", "action : " + action + " , connected : " + stateConnected);
    }

    public static class AudioDeviceListener
    {
        final AudioLoopFilter owner;

        AudioDeviceListener(AudioLoopFilter filter)
        {
            owner = filter;
        }

        public void setConnected(boolean connected)
        {
            // Returns early when the loop state already matches, so repeated calls with the same
            // value neither restart nor release the track.
            if (owner.loopActive == connected)
                return;
            owner.loopActive = connected;
            owner.updateDataType();
            if (owner.loopActive)
            {
                owner.startTrack();
                return;
            }
            AudioLoopFilter.releaseTrack(owner, false);
        }
    }
}
