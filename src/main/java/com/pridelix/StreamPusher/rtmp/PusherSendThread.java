/*
 * Runs the send loop for RtmpPusher. It first connects; then, while the pusher runs, it polls the
 * shared queue and sends each sample through the native audio or video call. It then counts the
 * sent bytes or posts a failure event, and recycles the sample. When running turns false it frees
 * the native handle and empties the queue.
 */
package com.pridelix.StreamPusher.rtmp;

import android.os.Process;

import com.pridelix.StreamPusher.audio.AudioConfig;
import com.pridelix.StreamPusher.base.EventDispatcher;
import com.pridelix.StreamPusher.eventbus.BusEvent;
import com.pridelix.StreamPusher.eventbus.InfoEvent;
import com.pridelix.StreamPusher.pool.PooledSample;
import com.pridelix.StreamPusher.utils.ALog;
import com.pridelix.StreamPusher.video.VideoConfig;

final class PusherSendThread extends Thread {
    @Override
    public final void run() {
        //设置优先级
        Process.setThreadPriority(-3);

        // connect runs on this thread, so the native handshake does not block the caller of start.
        pusher.connect();
        while (pusher.running) {
            if (pusher.rtmpHandle != 0) {
                PooledSample video = (PooledSample) RtmpPusher.frameQueue.poll();

                if (video == null) {
                    try {
                        // On an empty queue it sleeps 1 ms rather than spinning; an interrupt from
                        // stop just ends the sleep early.
                        Thread.sleep(1);
                    } catch (InterruptedException ignored) {

                    }
                    continue;
                }

                int result = 0;
                int flags = video.flags;

                // flags value 10 marks an audio sample
                if (flags == 10) {
                    AudioConfig audioInfo = pusher.audioInfo;
                    if (audioInfo != null) {
                        result = pusher.rtmpSendAudio(pusher.rtmpHandle, flags, audioInfo.sampleRate, audioInfo.channels,
                                (int) video.timestamp, video.getData(), video.available());
                    }
                } else {
                    VideoConfig videoInfo = pusher.videoInfo;
                    if (videoInfo != null) {
                        result = pusher.rtmpSendVideo(pusher.rtmpHandle, flags, videoInfo.width, videoInfo.height,
                                (int) video.timestamp, video.getData(), video.available());
                    }
                }

                //发送失败
                if (result < 0) {
                    ALog.e("RtmpPusher", "send result = " + result);

                    BusEvent event = InfoEvent.create(3304);
                    event.message = "Pushstream tranmission failed";
                    event.post();

                } else {
                    EventDispatcher.addSentBytes(video.available());
                }

                // The sample is recycled after both success and failure, so its pooled buffer goes
                // back to the pool either way.
                video.recycle();

            } else {
                ALog.e("RtmpPusher", "Rtmp disconnected!");
            }
        }

        ALog.d("RtmpPusher", "disconnect ...");
        // The handle is freed here only after the loop has stopped sending with it.
        if (pusher.rtmpHandle != 0) {
            pusher.rtmpFree(pusher.rtmpHandle);
            pusher.rtmpHandle = 0;
        }

        // Clears samples still queued so that a later start does not send stale data.
        RtmpPusher.frameQueue.clear();
    }

    private RtmpPusher pusher;

    PusherSendThread(RtmpPusher p) {
        pusher = p;
    }
}
