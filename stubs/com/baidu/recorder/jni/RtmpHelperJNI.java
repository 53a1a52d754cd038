// Stand-in for the Baidu recorder SDK's JNI bridge com.baidu.recorder.jni.RtmpHelperJNI (its native
// library cannot load here): remembers the address it was connected to; packets go nowhere.
package com.baidu.recorder.jni;

public class RtmpHelperJNI {
    private static String address;

    public static void setup() {
        address = null;
    }

    public static int connect(String url) {
        address = url;
        return url == null || url.isEmpty() ? -1 : 0;
    }

    public static int sendRTMPPacket(byte[] data, int length, long timestamp, int isVideo) {
        return address == null ? -1 : length;
    }

    public static void release() {
        address = null;
    }
}
