/*
 * Keeps one process-wide pair of push and pull configuration beans, created lazily by getInstance.
 * The getters hand out the stored beans themselves, so a caller that edits one changes the shared
 * configuration. The setters instead store a serialization deep copy made by
 * BeanUtils.copyProperties, so later edits to the argument do not reach the stored bean.
 */
package com.talrira.video.avroom.serversetting;

import com.talrira.video.avroom.model.PullConfigBean;
import com.talrira.video.avroom.model.PushConfigBean;
import com.talrira.video.avroom.utils.BeanUtils;

public class PushAndPullConfigUtil {
    private final String TAG = PushAndPullConfigUtil.class.getSimpleName();


    private static PushAndPullConfigUtil sInstance;

    private PushConfigBean mPushConfigBean = new PushConfigBean();
    private PullConfigBean mPullConfigBean = new PullConfigBean();



    private PushAndPullConfigUtil() {
    }

    public static PushAndPullConfigUtil getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (sInstance == null) {
            synchronized (PushAndPullConfigUtil.class) {
                if (sInstance == null) {
                    sInstance = new PushAndPullConfigUtil();
                }
            }
        }
        return sInstance;
    }



    public PullConfigBean getPullConfigBean() {
        return mPullConfigBean;
    }

    public PushConfigBean getPushConfigBean() {
        return mPushConfigBean;
    }


    public void setPullConfigBean(PullConfigBean pullConfigBean) {
        try {
            // copyProperties catches its own failures and returns null, so a bean that cannot be
            // serialized leaves mPullConfigBean set to null rather than keeping the old value.
            mPullConfigBean = (PullConfigBean) BeanUtils.copyProperties(pullConfigBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPushConfigBean(PushConfigBean pushConfigBean) {
        try {
            // Same copy rule as the pull setter: a failed copy stores null in mPushConfigBean.
            mPushConfigBean = (PushConfigBean) BeanUtils.copyProperties(pushConfigBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
