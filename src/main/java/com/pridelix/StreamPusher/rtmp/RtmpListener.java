/*
 * Static entry point for event codes from the native RTMP layer. Each known code is logged and
 * turned into an InfoEvent whose message holds either fixed text or the extra value. Push-side
 * codes mostly post their event at once. The player codes and the drop-package code instead build
 * an event, schedule it with a 5-second delay and cancel it, and the drop-package code also
 * dispatches a frame-skip control. Unknown codes and DELAY_TIME are only logged.
 */
package com.pridelix.StreamPusher.rtmp;

import com.pridelix.StreamPusher.base.EventDispatcher;
import com.pridelix.StreamPusher.base.FrameControl;
import com.pridelix.StreamPusher.eventbus.BusEvent;
import com.pridelix.StreamPusher.eventbus.InfoEvent;
import com.pridelix.StreamPusher.utils.ALog;

/**
 * RTMP 原生层事件回调类
 */
public class RtmpListener {
    private static final String TAG = "RtmpListener";

    public static final int CONNECT_FAILED = 1; // 服务器或网络故障
    public static final int DROP_PACKAGE = 2; // 因网络问题响应的丢包策略
    public static final int SEND_ERROR = 3;// 推流过程中socket断开
    public static final int SPEED = 4;// speed 转码器生成数据速度
    public static final int DELAY_TIME = 5;// delaytime 当前服务器时间和目前发送包时间的差值，用以辅助分析网络情况
    public static final int STOP_PUSH = 6;// 告知native已经停止推流
    public static final int CONNECT_SUCCESS = 7;// rtmp建立连接成功
    public static final int FRAME_RATE = 8; //转码帧率
    public static final int PLAY_CONNECT_SUCCESS = 101; // rtmp play 连接成功
    public static final int PLAY_CONNECT_FAILED = 102; // rtmp play 连接失败
    public static final int PLAY_SOCKET_CLOSE = 103; // rtmp play socket 关闭
    public static final int PLAY_FRAMERATE = 104; //视频帧率
    public static final int PLAY_BITRATE = 105; //视频码率

    /**
     * Takes the event code and an extra integer whose meaning depends on the code, such as a speed
     * or a frame rate that becomes the message text.
     */
    public static void onNativeEvent(int eventCode, int extra) {
        ALog.i(TAG, "onNativeEvent event = " + eventCode + ", extra = " + extra);
        switch (eventCode) {
            case CONNECT_FAILED: {
                BusEvent event = InfoEvent.create(3303);
                // The extra value is appended, e.g. extra 110 gives "connect failed 110".
                event.message = "connect failed " + extra;
                event.post();
                break;
            }
            case DROP_PACKAGE: {
                BusEvent event = InfoEvent.create(4301);
                event.message = "network poor";
                event.withDelay(5000L).cancel();
                // Dispatches a SKIP action in MODIFY mode with value "0", so frame control reacts
                // to the native drop report.
                EventDispatcher.dispatch(new FrameControl(FrameControl.Action.SKIP, "0", FrameControl.Mode.MODIFY));
                break;
            }
            case SEND_ERROR: {
                BusEvent event = InfoEvent.create(3304);
                event.message = "send failed";
                event.post();
                break;
            }
            case SPEED: {
                BusEvent event = InfoEvent.create(5302);
                // The raw extra value becomes the message, e.g. extra 25 gives message "25".
                event.message = String.valueOf(extra);
                event.post();
                break;
            }
            case STOP_PUSH: {
                BusEvent event = InfoEvent.create(3305);
                event.message = "Pushstream disconnected";
                event.post();
                break;
            }
            case CONNECT_SUCCESS: {
                //连接成功
                BusEvent event = InfoEvent.create(5301);
                event.message = "Pushstream succeed";
                event.post();
                break;
            }
            case FRAME_RATE: {
                //帧率
                BusEvent event = InfoEvent.create(5304);
                event.message = String.valueOf(extra);
                event.post();
                break;
            }
            case PLAY_CONNECT_SUCCESS: {
                // Player events put extra in the message and, like DROP_PACKAGE, are delayed and
                // then cancelled rather than posted.
                BusEvent event = InfoEvent.create(7002);
                event.message = "Player connect successed " + extra;
                event.withDelay(5000L).cancel();
                break;
            }
            case PLAY_CONNECT_FAILED: {
                BusEvent event = InfoEvent.create(7003);
                event.message = "Player connect failed " + extra;
                event.withDelay(5000L).cancel();
                break;
            }
            case PLAY_SOCKET_CLOSE: {
                BusEvent event = InfoEvent.create(7004);
                event.message = "Player disconnected " + extra;
                event.withDelay(5000L).cancel();
                break;
            }

            default:
                break;

        }
    }
}
