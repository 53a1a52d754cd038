/*
 * Bridges network changes to the video UI. Once registNetChangeListener adds it to NetworkMonitor,
 * each disconnect, switch to Wi-Fi or switch to mobile becomes a VideoStatus. That status is shown
 * on the held VideoNetStatusView and passed on to the IVideoNetController. Either target may be
 * null and is then skipped. Registration should be paired with unregistNetChangeListener.
 */
package com.talrira.mxbaking.mvp.ui.view;

import com.talrira.commonsdk.base.NetworkMonitor;
import com.talrira.commonsdk.base.net.NetworkChangeWatcher;
import com.talrira.mxbaking.stream.state.VideoStatus;
import com.orhanobut.logger.Logger;

/**
 *
 *  视频网络状态控制类
 *
 */
public class VideoNetStatusController implements NetworkChangeWatcher {
    private static final String TAG = "VideoNetStatusController";

    public VideoNetStatusController() {
    }

    public VideoNetStatusController(VideoNetStatusView videoNetStatusView) {
        mVideoNetStatusView = videoNetStatusView;
    }

    private IVideoNetController mIVideoNetController;
    private VideoNetStatusView mVideoNetStatusView;

    /**
     * Shows a status on a view given by the caller instead of the held one. status must be
     * non-null, because its name is logged before the view is checked.
     */
    public void displayStatusText(VideoNetStatusView videoNetStatusView, VideoStatus status) {
        Logger.t(TAG).d("displayStatusText view status is  :===== " + status.name());
        if (videoNetStatusView != null) {
            videoNetStatusView.displayStatusText(status);
        }
    }

    public void displayStatusText(VideoStatus status) {
        Logger.t(TAG).d("displayStatusText status is  :===== " + status.name());
        if (mVideoNetStatusView != null) {
            mVideoNetStatusView.displayStatusText(status);
        }
    }

    public void registNetChangeListener() {
        NetworkMonitor.INSTANCE.addWatcher(this);
    }

    public void unregistNetChangeListener() {
        NetworkMonitor.INSTANCE.removeWatcher(this);
    }

    /**
     * Each callback shows the status on the held view first and then forwards the same value to
     * the controller.
     */
    @Override
    public void onNetDisconnected() {
        VideoStatus status = VideoStatus.NET_UNAVAILABLE;
        displayStatusText(status);
        if (mIVideoNetController != null) {
            mIVideoNetController.onDisplayVideoNetStatus(status);
        }
    }

    @Override
    public void onNetChangeToWifi(boolean fromMobile) {
        VideoStatus status = VideoStatus.NET_WIFI;
        displayStatusText(status);
        if (mIVideoNetController != null) {
            mIVideoNetController.onDisplayVideoNetStatus(status);
        }
    }

    @Override
    public void onNetChangeToMobile(boolean fromWifi) {
        VideoStatus status = VideoStatus.NET_MOBILE;
        displayStatusText(status);
        if (mIVideoNetController != null) {
            mIVideoNetController.onDisplayVideoNetStatus(status);
        }
    }

    /**
     * Returns this so the setter can be chained after construction.
     */
    public VideoNetStatusController setIVideoNetController(IVideoNetController mIVideoNetController) {
        this.mIVideoNetController = mIVideoNetController;
        return this;
    }

}
