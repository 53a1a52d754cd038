/*
 * Receives each encoded sample and stamps it with the encoder clock, then queues it for the send
 * thread. Next it lets the network estimator drop frames based on how long the oldest queued
 * sample has waited. Finally it feeds the pusher's fps and bitrate counters.
 */
package com.pridelix.StreamPusher.rtmp;

import com.pridelix.StreamPusher.Encoder;
import com.pridelix.StreamPusher.pool.PooledSample;
import com.pridelix.StreamPusher.utils.NetworkEstimator;

final class PusherFrameCallback implements Encoder.OutputListener {
    @Override
    public void onFrame(PooledSample frame) {
        if (!pusher.running) {
            return;
        }

        int flags = frame.flags;
        long now;
        // Reading the clock and offering happen under one lock, so timestamps stay in queue order
        // across both encoders.
        synchronized (RtmpPusher.frameQueue) {
            now = Encoder.elapsedMillis();
            frame.timestamp = now;
            RtmpPusher.frameQueue.offer(frame);
        }

        //检测发送队列
        PooledSample queueHead = (PooledSample) RtmpPusher.frameQueue.peek();
        long delay = queueHead != null ? now - queueHead.timestamp : 0;
        //根据队列延迟计算丢帧等级
        int value = NetworkEstimator.getInstance().computeDropLevel(delay);
        //根据value值进行相关操作 ,丢帧操作
        NetworkEstimator.getInstance().dropFrames(value, RtmpPusher.frameQueue);

        pusher.reportEncodeFps(flags, now);
        if (frame != null) {
            int size = frame.available();
            //每隔1分钟，计算一下平均音视频码码率
            pusher.updateBitrateStats(flags, now, size);
        }
    }

    private RtmpPusher pusher;

    PusherFrameCallback(RtmpPusher p) {
        pusher = p;
    }
}
