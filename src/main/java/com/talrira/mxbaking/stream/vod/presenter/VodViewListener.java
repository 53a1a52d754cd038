/*
 * Every method has an empty default body. An implementer therefore compiles with no overrides, and
 * any event it does not override is silently ignored. Success and failure come as separate
 * callbacks, for example onVodDetailInfoRequestSucc with the LiveStream versus
 * onVodDetailInfoRequestFail with nothing.
 */
package com.talrira.mxbaking.stream.vod.presenter;

import com.talrira.commonservice.entity.LiveStream;
import com.talrira.commonservice.entity.UserInfo;
import com.talrira.mxbaking.mvp.model.entity.VodMsgSeekModel;

import java.util.List;

/**
 * Events of a replay room that MultiVodEventBusDelegate hands to its views; a view overrides the
 * ones it needs.
 */
public interface VodViewListener {
    default void checkPayStatus() {}

    default void checkPayStatusCallBack() {}

    default void startEnterVodRoom() {}

    default void startQuitVodRoom() {}

    default void syncVodActionToMediaView(int actionCode) {}

    default void onLiveViewerSuc(List<UserInfo> userList) {}

    default void onLiveViewerFail() {}

    default void onFunctionFullScreenClick() {}

    default void onMediaOnResumePlaying() {}

    default void onVodDetailInfoRequestSucc(LiveStream live) {}

    default void onVodDetailInfoRequestFail() {}

    default void onVodPlayerSeekTo(long second) {}

    default void onFloatLayerDisplayStateChange(boolean isVisibility) {}

    /**
     * The model and the time arrive together in one call; the default discards both.
     */
    default void onVodMsgSeekInfoRequestSucc(VodMsgSeekModel vodMsgSeekModel, long time) {}

    default void onVodMsgSeekInfoRequestFail() {}
}
