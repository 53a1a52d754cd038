// Stand-in for the Baidu recorder SDK's com.baidu.recorder.rtmp.RtmpSession (not served by any registry).
package com.baidu.recorder.rtmp;

public class RtmpSession {
}
