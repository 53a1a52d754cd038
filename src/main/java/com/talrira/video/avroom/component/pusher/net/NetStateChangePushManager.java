/*
 * Detects lasting network trouble during a live push by recording a timestamp each time a caller
 * reports a failure, then checking whether the last N reports fell within a time window. Callers
 * use the single shared instance and call checkNetWeakStateProcess or checkNetBreakStateProcess.
 * Both pass through one shared 2-second throttle, add a timestamp to their own bounded queue, and
 * answer the listener with a reached or not-reached message. Once a break is detected it latches:
 * later checks of either kind return silently until reset() clears both queues and the flag. N and
 * the window come from cached server settings, read once when the instance is built.
 */
package com.talrira.video.avroom.component.pusher.net;

import com.google.common.collect.EvictingQueue;
import com.talrira.commonsdk.base.ServerSettingManager;
import com.talrira.commonsdk.base.entity.ServerSettingData;
import com.talrira.video.avroom.utils.CommonUtil;
import com.orhanobut.logger.Logger;

import java.util.Queue;

import org.apache.commons.lang3.StringUtils;

public class NetStateChangePushManager {
    /**
     * Capacity of both timestamp queues. Retry counts above it are forced back to 3, because older
     * timestamps are evicted and a larger count could never be met.
     */
    private static final int MAX_QUEUE_SIZE = 10;
    /**
     * Volatile so the double-checked locking in getInstance does not publish a partly built
     * instance to another thread.
     */
    private static volatile NetStateChangePushManager instance;
    /**
     * Milliseconds per second; it converts the limit times, which are in seconds, to milliseconds
     * and sets the 2 s throttle.
     */
    private final static long MILL_SCONDS = 1000;
    private static final String TAG = "NetStateChangePushManager";
    /**
     * Time of the last check let through by checkInValidTime, with 0 meaning none yet. Weak and
     * break checks share it, and reset() leaves it as it is.
     */
    private long expireTime = 0;

    /*是否发生网络中断*/
    private boolean isNetBreakHappen = false;

    /*服务器控制弱网超时时间*/
    private long mNetWeakLimitTime = 10;
    /*服务器控制断网超时时间*/
    private long mNetBreakLimitTime = 60;

    /*服务器控制弱网触发时间相隔N次*/
    private int mNetWeakRetryConnCount = 3;
    /*服务器控制断网触发时间相隔N次*/
    private int mNetBreakRetryConnCount = 3;

    /*断网状态队列*/
    private Queue<Long> mNetBreakStateQueues = EvictingQueue.create(MAX_QUEUE_SIZE);
    /*弱网状态队列*/
    private Queue<Long> mNetWeakStateQueues = EvictingQueue.create(MAX_QUEUE_SIZE);

    /**
     * Server overrides are read only here, so settings cached later are not picked up by this
     * instance.
     */
    private NetStateChangePushManager(){
        checkServerControlParams();
    }

    public static NetStateChangePushManager getInstance() {
        if (instance == null) {
            synchronized (NetStateChangePushManager.class) {
                if (instance == null) {
                    instance = new NetStateChangePushManager();
                }
            }
        }
        return instance;
    }

    /**
     * The first call passes and stamps the time; a later call passes only if at least 2000 ms have
     * gone by since the last passing call, and it restamps the time. Example: a call passes at
     * t=0, is rejected at 1500 and passes at 2000. A rejected call records nothing in either
     * queue.
     */
    private boolean checkInValidTime() {
        boolean isAvail = true;
        if (0 == expireTime) {
            isAvail = true;
            expireTime = System.currentTimeMillis();
        } else {
            long limitTime = 2 * MILL_SCONDS;
            long curTime = System.currentTimeMillis();
            if (curTime >= (expireTime + limitTime)) {
                isAvail = true;
                expireTime = curTime;
            } else {
                isAvail = false;
            }
        }
        return isAvail;
    }

    /**
     * The defaults are overridden only when all four server values are non-empty; if any one is
     * missing, all four defaults stay.
     */
    private void checkServerControlParams() {
        ServerSettingData data = ServerSettingManager.INSTANCE.getCachedSettings();
        if(data!=null&&data.getNet()!=null) {
            if(!(StringUtils.isNotEmpty(data.getNet().getPush_weak_retry_count())
                    &&StringUtils.isNotEmpty(data.getNet().getPush_weak_retry_limit_time())
                    &&StringUtils.isNotEmpty(data.getNet().getPush_fail_retry_count())
                    &&StringUtils.isNotEmpty(data.getNet().getPush_fail_retry_limit_time()))) {
                Logger.t(TAG).w("invalidate servercontrol data!!!");
                return;
            }
            mNetWeakRetryConnCount = CommonUtil.stringToInt(data.getNet().getPush_weak_retry_count());
            mNetWeakLimitTime = CommonUtil.stringToInt(data.getNet().getPush_weak_retry_limit_time());
            mNetBreakRetryConnCount = CommonUtil.stringToInt(data.getNet().getPush_fail_retry_count());
            mNetBreakLimitTime = CommonUtil.stringToInt(data.getNet().getPush_fail_retry_limit_time());
            // The hit check needs N timestamps and the queue holds at most MAX_QUEUE_SIZE, so a
            // larger N is replaced by 3.
            if(mNetWeakRetryConnCount>MAX_QUEUE_SIZE) {
                mNetWeakRetryConnCount = 3;
            }
            if(mNetBreakRetryConnCount>MAX_QUEUE_SIZE) {
                mNetBreakRetryConnCount = 3;
            }
            Logger.t(TAG).d("mNetWeakRetryConnCount === "+mNetWeakRetryConnCount+"  mNetWeakLimitTime === "+mNetWeakLimitTime+
                    "  mNetBreakRetryConnCount === "+mNetBreakRetryConnCount+"  mNetBreakLimitTime === "+mNetBreakLimitTime);
        }else {
            Logger.t(TAG).w("not hit servercontrol data!!!");
        }
    }

    /**
     * The queue drops its oldest entry once 10 are held, so only the latest 10 failure times
     * count.
     */
    private void addNetBreakQuene() {
        if(mNetBreakStateQueues!=null){
            long time = System.currentTimeMillis();
            mNetBreakStateQueues.add(time);
        }
    }

    private void addNetWeakQuene() {
        if(mNetWeakStateQueues!=null){
            long time = System.currentTimeMillis();
            mNetWeakStateQueues.add(time);
        }
    }

    /**
     * A hit means the newest N timestamps span less than the break limit. toArray yields the
     * oldest first, so startTime is the newest entry and endTime is the one at index size-N.
     * Example: N=3, limit 60 s, queue [.., 100000, 130000, 150000]; the span is
     * 150000-100000=50000, which is under 60000, so it is a hit. With fewer than N entries the
     * method returns false at once.
     */
    private boolean isHitNetBreakState() {
        boolean isHit = false;
        if(mNetBreakStateQueues!=null) {
            int size = mNetBreakStateQueues.size();
            if(size<mNetBreakRetryConnCount) {
                return isHit;
            }
            Object[] retObjects = mNetBreakStateQueues.toArray();
            int lastIndex = size - 1;
            long startTime = 0;
            long endTime = 0;
            for(int i=lastIndex; i>=0; i--) {
                if(i==lastIndex) {
                    startTime = (long) retObjects[i];
                } else if(i==(size-mNetBreakRetryConnCount)) {
                    endTime = (long) retObjects[i];
                    break;
                }
            }

            if((startTime-endTime)<(mNetBreakLimitTime*MILL_SCONDS)) {
                isHit = true;
            }
            Logger.t(TAG).d("isHitNetBreakState startTime ===  "+startTime+"  endTime === "+endTime+"  isHit === "+isHit);
        }
        return isHit;
    }

    /**
     * Same windowed rule as isHitNetBreakState, using the weak-network count and limit.
     */
    private boolean isHitNetWeakState() {
        boolean isHit = false;
        if(mNetWeakStateQueues!=null) {
            int size = mNetWeakStateQueues.size();
            if(size<mNetWeakRetryConnCount) {
                return isHit;
            }
            Object[] retObjects = mNetWeakStateQueues.toArray();
            int lastIndex = size - 1;
            long startTime = 0;
            long endTime = 0;
            for(int i=lastIndex; i>=0; i--) {
                if(i==lastIndex) {
                    startTime = (long) retObjects[i];
                } else if(i==(size-mNetWeakRetryConnCount)) {
                    endTime = (long) retObjects[i];
                    break;
                }
            }

            if((startTime-endTime)<(mNetWeakLimitTime*MILL_SCONDS)) {
                isHit = true;
            }
            Logger.t(TAG).d("isHitNetWeakState startTime ===  "+startTime+"  endTime === "+endTime+"  isHit === "+isHit);
        }

        return isHit;
    }

    /**
     * The throttle runs first, so a throttled call neither records a timestamp nor notifies. Once
     * a break has latched, calls also return without notifying.
     */
    public void checkNetBreakStateProcess(INetStateChangePushListener listener) {
        Logger.t(TAG).d("checkNetBreakStateProcess ==== start");
        if(!checkInValidTime()) {
            return;
        }
        if(isNetBreakHappen) {
            return;
        }
        addNetBreakQuene();
        Logger.t(TAG).d("checkNetBreakStateProcess === isNetBreakHappen  ===   "+isNetBreakHappen);
        boolean result = isHitNetBreakState();
        if(result && !isNetBreakHappen) {
            // Latches the break so later weak and break checks are skipped until reset().
            isNetBreakHappen = true;
            if(listener!=null) {
                listener.onResultReachNetBreakState("网络不可用，已暂停直播；请在网络顺畅时 在我的-课程中完成本场直播，未确认完成直播前 1.本场收入无法提现；2.本场课程不生成回放，观众无法观看");
            }
        }else{
            if(listener!=null) {
                listener.onResultUnReachNetBreakState("网络连接失败，正在重连");
            }
        }
    }

    /**
     * A weak hit sets no flag, so it is reported again on each later call that clears the
     * throttle, as long as the newest N timestamps stay within the weak window.
     */
    public void checkNetWeakStateProcess(INetStateChangePushListener listener) {
        Logger.t(TAG).d("checkNetWeakStateProcess ==== start");
        if(!checkInValidTime()) {
            return;
        }
        if(isNetBreakHappen) {
            return;
        }
        addNetWeakQuene();
        Logger.t(TAG).d("checkNetWeakStateProcess ==== isNetBreakHappen ===  "+isNetBreakHappen);
        if(isHitNetWeakState()) {
            if(listener!=null) {
                listener.onResultReachNetWeakState("网络差，如造成用户严重卡顿，直播会被暂停");
            }
        }else{
            if(listener!=null) {
                listener.onResultUnReachNetWeakState("网络连接失败，正在重连");
            }
        }
    }

    public boolean isNetBreakHappen() {
        return isNetBreakHappen;
    }

    /**
     * Starts detection over by emptying both queues and lifting the break latch; the throttle time
     * and the server values are kept.
     */
    public void reset() {
        if(mNetBreakStateQueues!=null) {
            mNetBreakStateQueues.clear();
        }
        if(mNetWeakStateQueues!=null) {
            mNetWeakStateQueues.clear();
        }
        isNetBreakHappen = false;
    }

}
