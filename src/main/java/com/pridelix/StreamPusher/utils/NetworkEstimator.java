/*
 * Singleton that maps sending delay to a drop level and prunes a queue of PooledSample entries to
 * match. Delays over 20 s give 128, over 2 s give 32, and up to 1 s give 0. Between 1 and 2 s the
 * previous level is kept, so the level does not flip back and forth. dropFrames clears the queue
 * at 128 or more, removes sync and zero-flag samples at 64 or more, and at 32 or more removes
 * zero-flag samples once a key-frame sample has been seen.
 */
package com.pridelix.StreamPusher.utils;

import android.media.MediaCodec;

import com.pridelix.StreamPusher.pool.PooledSample;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;

public final class NetworkEstimator {

    private static NetworkEstimator sInstance = null;
    /**
     * Scratch list reused by each call: samples are collected first and removed after iteration,
     * so the queue is not changed under its own iterator.
     */
    private List mDropFrames = new ArrayList();
    private long mReservedMemory = 50;
    private long mMaxMemory = 50;
    private int mLevel = 0; //用于缓存上次的值，网络突然恶化的时候，能够及时处理
    /**
     * Set once any key-frame sample has been seen and never reset, so later calls drop zero-flag
     * samples from the head of the queue.
     */
    private boolean mMetaSent = false;


    private NetworkEstimator() {
        mMaxMemory = (Runtime.getRuntime().maxMemory() / 1024) / 1024;
        mMaxMemory = (mMaxMemory - mReservedMemory) >= 0 ? (mMaxMemory - mReservedMemory) : 0;
        ALog.d("NetworkEstimator", "mMaxMemory: " + mMaxMemory);
    }

    public synchronized static NetworkEstimator getInstance() {
        if (null == sInstance) {
            sInstance = new NetworkEstimator();
        }
        return sInstance;
    }


    public final int computeDropLevel(long delay) {
        if (delay > 20 * 1000) { //超过20s 直接丢弃
            mLevel = 128;
        } else if (delay > 2 * 1000) { //超过2s 丢弃P帧
            mLevel = 32;
        } else if (delay <= 1 * 1000) { //不超过1s 不丢帧; 1s到2s之间保持上次的值
            mLevel = 0;
        }

        return mLevel;
    }


    public final void dropFrames(int level, Queue queue) {
        if (level >= 128) {
            ALog.e("NetworkEstimator", "DROP_ALL");
            queue.clear();
        } else if (level >= 64) {
            ALog.e("NetworkEstimator", "DROP_ALL_VIDEO");
            mDropFrames.clear();
            Iterator iterator = queue.iterator();
            while (iterator.hasNext()) {
                PooledSample sample = (PooledSample) iterator.next();
                // Samples with any other flag value stay in the queue.
                if (sample.flags == MediaCodec.BUFFER_FLAG_SYNC_FRAME || sample.flags == 0) {
                    mDropFrames.add(sample);
                }
            }
            for (int i = 0; i < mDropFrames.size(); i++) {
                // remove deletes the first element equal to the collected sample.
                queue.remove(mDropFrames.get(i));
            }
        } else if (level >= 32) {
            ALog.e("NetworkEstimator", "DROP_VIDEO");
            mDropFrames.clear();
            Iterator iterator = queue.iterator();
            while (iterator.hasNext()) {
                PooledSample sample = (PooledSample) iterator.next();
                // A null element ends the scan, so samples after it are left in place.
                if (null == sample) {
                    break;
                }
                if (sample.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME) {
                    mMetaSent = true;
                } else if (sample.flags == 0 && mMetaSent) {
                    mDropFrames.add(sample);
                }
            }

            for (int i = 0; i < mDropFrames.size(); i++) {
                queue.remove(mDropFrames.get(i));
            }
        }
    }

}
