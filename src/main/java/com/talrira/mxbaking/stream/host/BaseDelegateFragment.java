/*
 * Keeps one bound delegate for a streaming screen and turns it into typed helpers for subclasses.
 * bindEventDelegate must run before any getter returns data; releaseEventDelegate clears it again.
 * Live helpers come back only when the delegate is a MultiLiveEventBusDelegate, and the VOD
 * delegate only when it is a MultiVodEventBusDelegate. Otherwise each getter returns null, as it
 * does when nothing is bound, so callers must null-check every result.
 */
package com.talrira.mxbaking.stream.host;

import com.blankj.utilcode.util.StringUtils;
import com.talrira.mxbaking.mvp.model.entity.LiveStreamWrap;
import com.talrira.mxbaking.stream.presenter.AbsDelegate;
import com.talrira.mxbaking.stream.presenter.MultiEnterLiveHelper;
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate;
import com.talrira.mxbaking.stream.presenter.MultiLiveHelper;
import com.talrira.mxbaking.stream.vod.presenter.MultiVodEventBusDelegate;
import com.talrira.video.avroom.component.presenter.MultiLivePlayerHelper;
import com.talrira.video.avroom.component.presenter.MultiLivePusherHelper;

public abstract class BaseDelegateFragment extends BackKeyHandleFragment {
    /**
     * The single delegate this fragment talks to; it is null before binding and after release, and
     * every getter below checks for that.
     */
    public AbsDelegate mAbsDelegate;

    public AbsDelegate getEventDelegate() {
        return mAbsDelegate;
    }

    public void bindEventDelegate(AbsDelegate absDelegateEvent) {
        this.mAbsDelegate = absDelegateEvent;
    }

    public void releaseEventDelegate() {
        this.mAbsDelegate = null;
    }

    public LiveStreamWrap getDelegateInfo() {
        return (mAbsDelegate == null) ? null : mAbsDelegate.getDelegateInfo();
    }

    public MultiEnterLiveHelper getEnterHelper() {
        // This yields null both when nothing is bound and when the bound delegate is not a live
        // one, for example a VOD delegate.
        if(mAbsDelegate != null && mAbsDelegate instanceof MultiLiveEventBusDelegate) {
            MultiLiveEventBusDelegate liveEventDelegate = (MultiLiveEventBusDelegate) mAbsDelegate;
            return liveEventDelegate.getEnterRoomHelper();
        }
        return null;
    }

    public MultiLiveHelper getLiveHelper() {
        if(mAbsDelegate != null && mAbsDelegate instanceof MultiLiveEventBusDelegate) {
            MultiLiveEventBusDelegate liveEventDelegate = (MultiLiveEventBusDelegate) mAbsDelegate;
            return liveEventDelegate.getLiveHelper();
        }
        return null;
    }

    public MultiLiveEventBusDelegate getLiveEventDelegate() {
        if(mAbsDelegate != null && mAbsDelegate instanceof MultiLiveEventBusDelegate) {
            return (MultiLiveEventBusDelegate) mAbsDelegate;
        }
        return null;
    }

    /**
     * The VOD counterpart of getLiveEventDelegate; a live delegate gives null here.
     */
    public MultiVodEventBusDelegate getVodEventDelegate() {
        if(mAbsDelegate != null && mAbsDelegate instanceof MultiVodEventBusDelegate) {
            return (MultiVodEventBusDelegate) mAbsDelegate;
        }
        return null;
    }

    public MultiLivePlayerHelper getLivePlayerHelper() {
        if(mAbsDelegate != null && mAbsDelegate instanceof MultiLiveEventBusDelegate) {
            MultiLiveEventBusDelegate liveEventDelegate = (MultiLiveEventBusDelegate) mAbsDelegate;
            return liveEventDelegate.getLivePlayerHelper();
        }
        return null;
    }

    public MultiLivePusherHelper getLivePusherHelper() {
        if(mAbsDelegate != null && mAbsDelegate instanceof MultiLiveEventBusDelegate) {
            MultiLiveEventBusDelegate liveEventDelegate = (MultiLiveEventBusDelegate) mAbsDelegate;
            return liveEventDelegate.getLivePusherHelper();
        }
        return null;
    }

    public String getRoomId() {
        // The room id comes straight from the delegate, not from the delegate info.
        return (mAbsDelegate == null) ? null : mAbsDelegate.getRoom_id();
    }

    public String getPassport(){
        // Unlike the other getters, this returns "" rather than null when the delegate, its info,
        // the inner info or the user is missing, or when the passport is empty. For example, a
        // bound delegate whose info has no user yields "".
        return (mAbsDelegate == null || mAbsDelegate.getDelegateInfo() == null || mAbsDelegate.getDelegateInfo().getInfo() == null
                || mAbsDelegate.getDelegateInfo().getInfo().getUser() == null || StringUtils.isEmpty(mAbsDelegate.getDelegateInfo().getInfo().getUser().getPassport())) ?
                "" : mAbsDelegate.getDelegateInfo().getInfo().getUser().getPassport();
    }

    public String getProgramOwnerPassport() {
        // It goes through getDelegateInfo, so it is null both with no delegate and with a delegate
        // that has no info.
        return (getDelegateInfo() != null) ? getDelegateInfo().getProgramOwnerPassport() : null;
    }

    @Override
    public void killMyself() {
        // Delegates finishing to the inherited killMyself.
        super.killMyself();
    }
}
