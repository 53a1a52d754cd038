/* Stands in for the Tencent IM SDK (legacy TIM v4 API), whose native core does not load off-device: an in-process IM service. */
package com.tencent.imsdk;

import android.net.Uri;

/**
 * These settings are only held on the message: send reads none of them, so no offline push goes
 * out, unlike the real SDK, which notifies offline receivers.
 */
public class TIMMessageOfflinePushSettings {
    public enum NotifyMode { Normal, Custom }

    public static class AndroidSettings {
        private String title;
        private NotifyMode notifyMode = NotifyMode.Normal;
        private Uri sound;
        private String oppoChannelID;

        public String getTitle() { return title; }

        public void setTitle(String title) { this.title = title; }

        public NotifyMode getNotifyMode() { return notifyMode; }

        public void setNotifyMode(NotifyMode notifyMode) { this.notifyMode = notifyMode; }

        public Uri getSound() { return sound; }

        public void setSound(Uri sound) { this.sound = sound; }

        public String getOppoChannelID() { return oppoChannelID; }

        public void setOppoChannelID(String oppoChannelID) { this.oppoChannelID = oppoChannelID; }
    }

    private boolean enabled = true;
    private String title;
    private String descr;
    private byte[] ext;
    private AndroidSettings androidSettings;

    public boolean getEnabled() { return enabled; }

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getDescr() { return descr; }

    public void setDescr(String descr) { this.descr = descr; }

    public byte[] getExt() { return ext; }

    public void setExt(byte[] ext) { this.ext = ext; }

    public AndroidSettings getAndroidSettings() { return androidSettings; }

    public void setAndroidSettings(AndroidSettings androidSettings) { this.androidSettings = androidSettings; }
}
