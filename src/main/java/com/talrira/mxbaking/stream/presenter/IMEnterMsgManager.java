/*
 * Buffers room-entry chat entries and hands them to a listener one at a time. Callers add entries,
 * set a listener and call start. A daemon Timer then takes one entry per tick and passes it to the
 * listener on the timer's thread. stop cancels the timer, and release also drops the queue.
 */
package com.talrira.mxbaking.stream.presenter;

import com.google.common.collect.EvictingQueue;
import com.talrira.mxbaking.mvp.model.entity.ChatEntity;

import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

public class IMEnterMsgManager {
    private static final String TAG = "IMEnterMsgManager";
    private int QUEUE_SIZE = 100;
    /**
     * Guava's EvictingQueue drops its oldest entry when a 101st is added, so a burst keeps only
     * the newest 100.
     */
    private Queue<ChatEntity> mJoinNotifyQueue = EvictingQueue.create(QUEUE_SIZE);
    /**
     * Tick period in milliseconds. At one entry per 2.5 s, a full queue of 100 takes about 250 s
     * to drain.
     */
    private static final long SECOND = 2500;
    private Timer mIMInfoTimer;
    private IMInfoTimerTask mIMInfoTimerTask;


    public boolean addEnterMsg(ChatEntity entity) {
        return mJoinNotifyQueue.add(entity);
    }

    public ChatEntity getEnterEntiy() {
        if (mJoinNotifyQueue == null || mJoinNotifyQueue.size() == 0) {
            return null;
        }
        return mJoinNotifyQueue.poll();
    }

    public boolean isMsgQueueEmpty() {
        return mJoinNotifyQueue == null || mJoinNotifyQueue.size() == 0;
    }

    /**
     * After this the queue is null, so isMsgQueueEmpty and getEnterEntiy treat it as empty.
     */
    public void release() {
        if (mJoinNotifyQueue != null) {
            mJoinNotifyQueue.clear();
            mJoinNotifyQueue = null;
        }
        stop();
    }

    public void setIMMsgListener(IMEnterMsgShowListener listener) {
        mIMEnterMsgShowListener = listener;
    }

    /**
     * The null check means repeated calls schedule only one task. The first tick comes after 100
     * ms.
     */
    public void start() {
        if (mIMInfoTimer == null) {
            mIMInfoTimer = new Timer(true);
            mIMInfoTimerTask = new IMInfoTimerTask(this);
            mIMInfoTimer.schedule(mIMInfoTimerTask, 100, SECOND);
        }
    }

    public void stop() {
        // A cancelled Timer cannot be scheduled again, so both fields are set to null, letting
        // start build new ones.
        if (mIMInfoTimer != null) {
            mIMInfoTimer.cancel();
            mIMInfoTimer = null;
        }
        if (mIMInfoTimerTask != null) {
            mIMInfoTimerTask.cancel();
            mIMInfoTimerTask = null;
        }
    }

    private IMEnterMsgShowListener mIMEnterMsgShowListener;

    public interface IMEnterMsgShowListener {
        void showIMMsgCallBack(ChatEntity entity);
    }


    private static class IMInfoTimerTask extends TimerTask {
        private WeakReference<IMEnterMsgManager> managerReference;

        public IMInfoTimerTask(IMEnterMsgManager manager) {
            // The weak reference keeps the timer thread alone from holding the manager alive. Once
            // the manager is collected, each tick returns without doing anything.
            managerReference = new WeakReference<>(manager);
        }

        @Override
        public void run() {
            IMEnterMsgManager manager = managerReference.get();
            if (manager == null) return;
            // Without a listener nothing is polled, so entries stay queued, up to the cap, until
            // one is set.
            if (manager.mIMEnterMsgShowListener != null) {
                if (manager.isMsgQueueEmpty()) {
                    return;
                }
                ChatEntity entity = manager.getEnterEntiy();
                if (entity != null) {
                    manager.mIMEnterMsgShowListener.showIMMsgCallBack(entity);
                }
            }
        }
    }



}
