/*
 * Fans out video-on-demand events from the vod and player helpers to registered fragments. init
 * stores the stream wrapper and creates both helpers with this object as their callback, so it
 * must run before the getters return anything. Listeners sit in two lists, one for view events and
 * one for player events. Each callback logs and returns at once if its list is empty; otherwise it
 * posts a loop over that list to the handler, so listeners are called later on the handler's
 * looper thread. onDestroy drops pending posts and both lists.
 */
package com.talrira.mxbaking.stream.vod.presenter;

import android.content.Context;

import com.badoo.mobile.util.WeakHandler;
import com.blankj.utilcode.util.CollectionUtils;
import com.talrira.commonservice.entity.LiveStream;
import com.talrira.commonservice.entity.UserInfo;
import com.talrira.mxbaking.mvp.model.entity.LiveStreamWrap;
import com.talrira.mxbaking.mvp.model.entity.VodMsgSeekModel;
import com.talrira.mxbaking.stream.presenter.AbsDelegate;
import com.talrira.video.avroom.component.presenter.MultiVodPlayerHelper;
import com.talrira.video.avroom.component.presenter.view.VodPlayerView;
import com.orhanobut.logger.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc 视频流的观看页面的事件分发代理
 */
public class MultiVodEventBusDelegate extends AbsDelegate
        implements VodViewListener, VodPlayerView, Serializable {

    private static final String TAG = MultiVodEventBusDelegate.class.getSimpleName();

    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds this
     * object; every listener call runs there.
     */
    private WeakHandler mHandler = new WeakHandler();

    private MultiVodHelper mVodHelper;

    private MultiVodPlayerHelper mMultiVodPlayerHelper;

    /**
     * Each list is created on its first add and is null until then; the emptiness checks treat
     * null as empty.
     */
    private ArrayList<VodViewListener> mVodViewList;
    private ArrayList<VodPlayerView> mVodPlayerViews;

    public synchronized void addOnVodViewListener(VodViewListener onVodViewListener) {
        if (this.mVodViewList == null) this.mVodViewList = new ArrayList<>();
        // No duplicate check: adding the same listener twice keeps two entries, and it then
        // receives each event twice.
        this.mVodViewList.add(onVodViewListener);
    }


    public synchronized void addOnVodPlayerListener(VodPlayerView onVodPlayerView) {
        if (this.mVodPlayerViews == null) this.mVodPlayerViews = new ArrayList<>();
        this.mVodPlayerViews.add(onVodPlayerView);
    }

    public synchronized void removeOnVodViewListener(VodViewListener onVodViewListener) {
        // A null listener or an empty or never-created list is ignored; ArrayList.remove drops
        // only the first matching entry.
        if (onVodViewListener == null || CollectionUtils.isEmpty(mVodViewList)) return;
        this.mVodViewList.remove(onVodViewListener);
    }

    public synchronized void removeOnVodPlayerListener(VodPlayerView onVodPlayerView) {
        if (onVodPlayerView == null || CollectionUtils.isEmpty(mVodPlayerViews)) return;
        this.mVodPlayerViews.remove(onVodPlayerView);
    }

    public MultiVodHelper getVodHelper() {
        return mVodHelper;
    }

    public void init(Context context, LiveStreamWrap wrap) {
        mDelegateInfo = wrap;
        // Both helpers get this object, so their events come back through the callback methods
        // below.
        mVodHelper = new MultiVodHelper(this);
        mMultiVodPlayerHelper = new MultiVodPlayerHelper(this);
    }

    public void onDestroy() {
        if (mHandler != null) {
            // Clearing pending posts stops queued loops from running after destroy. With both
            // lists set to null, later callbacks return at their empty checks before reaching the
            // nulled handler.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (mVodViewList != null) {
            mVodViewList.clear();
            mVodViewList = null;
        }
        if (mVodPlayerViews != null) {
            mVodPlayerViews.clear();
            mVodPlayerViews = null;
        }
    }

    public MultiVodPlayerHelper getVodPlayerHelper() {
        return mMultiVodPlayerHelper;
    }

    @Override
    public void checkPayStatus() {
        Logger.t(TAG).d("checkPayStatus ==========  ");
        // The empty check sees the list at call time, but the posted loop reads it again when it
        // runs, so a listener added in between also gets the event and one removed in between does
        // not.
        if (CollectionUtils.isEmpty(mVodViewList)) return;
        // Because the loop is posted, listeners run after this method returns; null entries are
        // skipped.
        mHandler.post(() -> {
            for (VodViewListener e : mVodViewList) {
                if (e != null) {
                    e.checkPayStatus();
                }
            }
        });
    }

    @Override
    public void checkPayStatusCallBack() {
        Logger.t(TAG).d("checkPayStatusCallBack ==========  ");
        if (CollectionUtils.isEmpty(mVodViewList)) return;
        mHandler.post(() -> {
            for (VodViewListener e : mVodViewList) {
                if (e != null) {
                    e.checkPayStatusCallBack();
                }
            }
        });
    }

    @Override
    public void startEnterVodRoom() {
        Logger.t(TAG).d("startEnterVodRoom ==========  ");
        if (CollectionUtils.isEmpty(mVodViewList)) return;
        mHandler.post(() -> {
            for (VodViewListener e : mVodViewList) {
                if (e != null) {
                    e.startEnterVodRoom();
                }
            }
        });
    }

    @Override
    public void syncVodActionToMediaView(int roomId) {
        Logger.t(TAG).d("syncVodActionToMediaView ==========  ");
        if (CollectionUtils.isEmpty(mVodViewList)) return;
        // The lambda captures roomId, so every listener gets the value passed to this call.
        mHandler.post(() -> {
            for (VodViewListener e : mVodViewList) {
                if (e != null) {
                    e.syncVodActionToMediaView(roomId);
                }
            }
        });
    }

    @Override
    public void onLiveViewerSuc(List<UserInfo> userList) {
        Logger.t(TAG).d("onLiveViewerSuc ==========  ");
        if (CollectionUtils.isEmpty(mVodViewList)) return;
        // Every listener gets the same userList reference, so a change one listener makes is seen
        // by those after it.
        mHandler.post(() -> {
            for (VodViewListener e : mVodViewList) {
                if (e != null) {
                    e.onLiveViewerSuc(userList);
                }
            }
        });
    }

    @Override
    public void onLiveViewerFail() {
        Logger.t(TAG).d("onLiveViewerFail ==========  ");
        if (CollectionUtils.isEmpty(mVodViewList)) return;
        mHandler.post(() -> {
            for (VodViewListener e : mVodViewList) {
                if (e != null) {
                    e.onLiveViewerFail();
                }
            }
        });
    }

    @Override
    public void startQuitVodRoom() {
        Logger.t(TAG).d("startQuitVodRoom ==========  ");
        if (CollectionUtils.isEmpty(mVodViewList)) return;
        mHandler.post(() -> {
            for (VodViewListener e : mVodViewList) {
                if (e != null) {
                    e.startQuitVodRoom();
                }
            }
        });
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        Logger.t(TAG).d("onVideoSizeChanged ==========  ");
        // Player events use the second list, so a listener added only through addOnVodViewListener
        // never sees them.
        if (CollectionUtils.isEmpty(mVodPlayerViews)) return;
        mHandler.post(() -> {
            for (VodPlayerView e : mVodPlayerViews) {
                if (e != null) {
                    e.onVideoSizeChanged(width, height);
                }
            }
        });
    }

    @Override
    public void onVideoBufferingUpdate(int percent) {
        Logger.t(TAG).d("onVideoSizeChanged ==========  ");
        if (CollectionUtils.isEmpty(mVodPlayerViews)) return;
        mHandler.post(() -> {
            for (VodPlayerView e : mVodPlayerViews) {
                if (e != null) {
                    e.onVideoBufferingUpdate(percent);
                }
            }
        });
    }

    @Override
    public void onPlayerStateChanged(int what) {
        Logger.t(TAG).d("onPlayerStateChanged ==========  ");
        if (CollectionUtils.isEmpty(mVodPlayerViews)) return;
        // State codes pass through unchanged; AbsVodMediaFragment acts only on code 3.
        mHandler.post(() -> {
            for (VodPlayerView e : mVodPlayerViews) {
                if (e != null) {
                    e.onPlayerStateChanged(what);
                }
            }
        });
    }

    @Override
    public void onPusherStateChanged(int what) {
        Logger.t(TAG).d("onPusherStateChanged ==========  ");
        if (CollectionUtils.isEmpty(mVodPlayerViews)) return;
        mHandler.post(() -> {
            for (VodPlayerView e : mVodPlayerViews) {
                if (e != null) {
                    e.onPusherStateChanged(what);
                }
            }
        });
    }

    @Override
    public void onFunctionFullScreenClick() {
        Logger.t(TAG).d("onFunctionFullScreenClick ==========  ");
        if (CollectionUtils.isEmpty(mVodViewList)) return;
        mHandler.post(() -> {
            for (VodViewListener e : mVodViewList) {
                if (e != null) {
                    e.onFunctionFullScreenClick();
                }
            }
        });
    }

    @Override
    public void onMediaOnResumePlaying() {
        Logger.t(TAG).d("onMediaOnResumePlaying ==========  ");
        if (CollectionUtils.isEmpty(mVodViewList)) return;
        // AbsVodMediaFragment calls this after restarting playback and after registering itself in
        // onResume, so that fragment also hears its own resume.
        mHandler.post(() -> {
            for (VodViewListener e : mVodViewList) {
                if (e != null) {
                    e.onMediaOnResumePlaying();
                }
            }
        });
    }

    @Override
    public void onVodDetailInfoRequestSucc(LiveStream live) {
        Logger.t(TAG).d("onVodDetailInfoRequestSucc ==========  ");
        // The wrapper's info is replaced and the session id is set from the start time before
        // listeners are notified, so anything reading the wrapper sees the new stream. A null live
        // leaves both untouched but is still forwarded as null.
        if (live != null) {
            mDelegateInfo.setInfo(live);
            if (mVodHelper != null) {
                mVodHelper.setVodSessionId(live.getStart_time());
            }
        }
        // Unlike the empty checks in the other callbacks, this one comes after the state update,
        // so the info is stored even when no listener is registered.
        if (CollectionUtils.isEmpty(mVodViewList)) return;
        mHandler.post(() -> {
            for (VodViewListener e : mVodViewList) {
                if (e != null) {
                    e.onVodDetailInfoRequestSucc(live);
                }
            }
        });
    }

    @Override
    public void onVodDetailInfoRequestFail() {
        Logger.t(TAG).d("onVodDetailInfoRequestFail ==========  ");
        if (CollectionUtils.isEmpty(mVodViewList)) return;
        mHandler.post(() -> {
            for (VodViewListener e : mVodViewList) {
                if (e != null) {
                    e.onVodDetailInfoRequestFail();
                }
            }
        });
    }

    @Override
    public void onVodPlayerSeekTo(long second) {
        // The value goes to listeners unchanged.
        Logger.t(TAG).d("onVodPlayerSeekTo second==========  " + second);
        if (CollectionUtils.isEmpty(mVodViewList)) return;
        mHandler.post(() -> {
            for (VodViewListener e : mVodViewList) {
                if (e != null) {
                    e.onVodPlayerSeekTo(second);
                }
            }
        });
    }

    @Override
    public void onFloatLayerDisplayStateChange(boolean isVisibility) {
        Logger.t(TAG).d("onFloatLayerDisplayStateChange ==========  ");
        if (CollectionUtils.isEmpty(mVodViewList)) return;
        mHandler.post(() -> {
            for (VodViewListener e : mVodViewList) {
                if (e != null) {
                    e.onFloatLayerDisplayStateChange(isVisibility);
                }
            }
        });
    }

    @Override
    public void onVodMsgSeekInfoRequestSucc(VodMsgSeekModel vodMsgSeekModel, long time) {
        Logger.t(TAG).d("onVodMsgSeekInfoRequestSucc ==========  ");
        if (CollectionUtils.isEmpty(mVodViewList)) return;
        // The model and time are captured at call time, and the same model object goes to every
        // listener.
        mHandler.post(() -> {
            for (VodViewListener e : mVodViewList) {
                if (e != null) {
                    e.onVodMsgSeekInfoRequestSucc(vodMsgSeekModel, time);
                }
            }
        });
    }

    @Override
    public void onVodMsgSeekInfoRequestFail() {
        Logger.t(TAG).d("onVodMsgSeekInfoRequestFail ==========  ");
        if (CollectionUtils.isEmpty(mVodViewList)) return;
        mHandler.post(() -> {
            for (VodViewListener e : mVodViewList) {
                if (e != null) {
                    e.onVodMsgSeekInfoRequestFail();
                }
            }
        });
    }
}
