/*
 * Wraps the static native RTMP helper calls, doing native setup when constructed. It records
 * whether connect returned a non-negative result, and logs each send that returns zero or less.
 */
package com.baidu.recorder.rtmp;

import android.util.Log;

import com.baidu.recorder.jni.RtmpHelperJNI;

public class RtmpSocket {
    private boolean connected = false;
    private RtmpSession lastSession = null;
	public RtmpSocket() {
		RtmpHelperJNI.setup();
		connected = false;
		lastSession = null;		
	}
	
	public int connect(String address) {
		// Any non-negative result counts as connected; the raw result is returned unchanged.
		int ret = RtmpHelperJNI.connect(address);
		if (ret >= 0) {
			connected = true;
		}
		return ret;
	}
	
	public int sendPacket(byte[] data, int data_length, long timestamp, int isVideo) {
		int ret = RtmpHelperJNI.sendRTMPPacket(data, data_length, timestamp, isVideo);
		// The failing result is only logged and returned; it does not clear connected.
		if (ret <= 0) {
			Log.i("RtmpSocket", "Streaming failed with result: " + ret);
		}
		return ret;
	}
	
	public void release() {
        RtmpHelperJNI.release();
        connected = false;
        lastSession = null;
	}	
	
	public boolean isConnected() {
	    return connected;
	}
}
