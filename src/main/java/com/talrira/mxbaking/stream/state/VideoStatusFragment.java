/*
 * Shows playback status over a video: a loading layer, short text notices and end-of-stream
 * dialogs. These are driven by player state codes, live-detail results, IM live-state actions and
 * network changes. The event paths shown converge on displayStatusText(VideoStatus, int, String),
 * which keeps mCurVideoStatus as shared state: once it holds a terminal status (ended, error,
 * network-error close, server close), later statuses are dropped until dismissStatusFragment
 * resets it to INIT_STATUS. Text notices go through the string overload and can hide themselves
 * via a posted Runnable, while terminal statuses open a dialog through LiveDialogUtil and keep it
 * so the next status can dismiss it. Live listeners are attached in initListener and removed in
 * onDestroy only for LIVE type, and the network listener is registered in onResume and
 * unregistered in onPause.
 */
package com.talrira.mxbaking.stream.state;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.NetworkUtils;
import com.talrira.commonres.view.GestureView;
import com.talrira.commonsdk.utils.ViewUtils;
import com.talrira.commonservice.entity.LiveStream;
import com.talrira.commonservice.entity.UserInfo;
import com.talrira.mxbaking.R;
import com.talrira.mxbaking.stream.dialog.LiveDialogUtil;
import com.talrira.mxbaking.stream.host.UIViewFragment;
import com.talrira.mxbaking.stream.presenter.AbsDelegate;
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate;
import com.talrira.mxbaking.stream.presenter.StatusView;
import com.orhanobut.logger.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements OnDismissListener only to log, and NetworkUtils' listener to receive onConnected and
 * onDisconnected.
 */
public class VideoStatusFragment extends UIViewFragment implements DialogInterface.OnDismissListener, NetworkUtils.OnNetworkStatusChangedListener {

    public static final String TAG = VideoStatusFragment.class.getSimpleName();

    /**
     * End types handed to LiveDialogUtil.showEndDialog; LIVE_ENDED maps its type argument onto
     * these, while the other terminal statuses each use a fixed one.
     */
    public static final int END_PROGRAM_CANCELED = 1;
    public static final int END_PROGRAM_ITEM_PAUSED = 2;
    public static final int END_PROGRAM_ITEM_TRANSCODING = 3;

    public static final int END_PROGRAM_ITEM_COMPLETE = 4;
    public static final int END_PROGRAM_ITEM_NOVOD = 5;


    /**
     * Optional host callback; every use is null-checked, so without one the layer still changes
     * but no host is told.
     */
    protected StatusView mStatusView;


    protected RelativeLayout mStatusLayerContainer;
    protected TextView mTvStatus;
    protected RelativeLayout mLoadingLayer;
    protected GestureView mGestureView;
    /**
     * End dialog currently shown, if any; replaced by each terminal status and cleared by
     * removePreDialogFirst.
     */
    protected DialogFragment mDialogFragment;
    /**
     * Last status accepted by displayStatusText; starts at and is reset to INIT_STATUS, and a
     * terminal value here blocks further statuses.
     */
    private VideoStatus mCurVideoStatus = VideoStatus.INIT_STATUS;
    public static int SHOW_STATUS_FRAGMENT = 0;
    public static int DISMISS_STATUS_FRAGMENT = 1;
    /**
     * Read to suppress repeated network notices and to gate isInTerminalStatus; in this class it
     * changes only through setIsShowing.
     */
    protected AtomicBoolean isShowing = new AtomicBoolean(false);
    /**
     * Milliseconds a self-dismissing text stays up: 3000 ms, three seconds.
     */
    private static long SHOW_TIME = 3000;
    /**
     * A single shared instance, so removeCallbacks in removePreLayerAndShowCur cancels exactly the
     * dismiss posted by displayStatusText.
     */
    private final Runnable mDismissStatusTextRunnable = new Runnable() {
        @Override
        public void run() {
            dismissStatusText();
        }
    };
    /**
     * The delegate is bound and then inspected: a MultiLiveEventBusDelegate gives VideoType.LIVE,
     * any other or null delegate leaves UNKNOWN, which later skips listener registration.
     */
    public static VideoStatusFragment newInstance(AbsDelegate delegate){
        VideoStatusFragment fragment = new VideoStatusFragment();
        fragment.bindEventDelegate(delegate);
        fragment.initVideoType(delegate);
        return fragment;
    }

    protected void initVideoType(AbsDelegate delegate){
        if(null == delegate) return;
        if(delegate instanceof MultiLiveEventBusDelegate){
            mVideoType = VideoType.LIVE;
        }
    }

    public void setStatusView(StatusView statusView) {
        mStatusView = statusView;
    }


    /**
     * Network type from the last callback; null until the first onConnected, NETWORK_NO after
     * onDisconnected.
     */
    private NetworkUtils.NetworkType mPreNetType;
    /**
     * True when the latest displayStatusText call brought a new status, false on a repeat.
     */
    private boolean displayDifferentStatus;
    @Override
    public void initView(View view) {
        super.initView(view);
        // The casts require these ids to be a RelativeLayout and a TextView in
        // layout_video_status_layer.
        mStatusLayerContainer = (RelativeLayout) view.findViewById(R.id.vod_status_layer_container);

        mTvStatus = (TextView)view.findViewById(R.id.vod_status_tv);
        mLoadingLayer = (RelativeLayout)view.findViewById(R.id.loading_layout);

    }

    @Override
    public void initListener() {
        super.initListener();

        // Only a LIVE fragment registers with the live delegate; onDestroy removes the same four
        // listeners.
        switch (mVideoType){
            case LIVE:
                if(null != getLiveEventDelegate()) {
                    getLiveEventDelegate().addOnEnterQuiteListener(this);
                    getLiveEventDelegate().addOnLiveViewListener(this);
                    getLiveEventDelegate().addOnLivePlayerViewListener(this);
                    getLiveEventDelegate().addIMReceiverListener(this);
                }
                break;
            default:
                break;
        }

    }


    /**
     * Called from onViewCreated to show the mobile-data notice at start; later transitions arrive
     * through onConnected and onDisconnected.
     */
    protected void firstCheckNet() {
        if (NetworkUtils.isMobileData()) {
            displayStatusText(VideoStatus.NET_MOBILE);
        }
    }


    /**
     * Type 0 and null text, so the status's default string resource is used.
     */
    public void displayStatusText(VideoStatus videoStatus) {
        displayStatusText(videoStatus, 0, null);
    }


    /**
     * type matters only for LIVE_ENDED; a non-empty text replaces the default message of the cases
     * that have one.
     */
    public void displayStatusText(VideoStatus videoStatus, int type, String text) {

        Logger.t(TAG).d("displayStatusText status is : ==== " + videoStatus.name() + "====type is  :==== " + type + "===== text is  ;=== " + text);
        // INIT_STATUS is never displayed; it only marks that nothing is up.
        if(videoStatus == VideoStatus.INIT_STATUS){
            return;
        }
        // A terminal status is sticky: while one is recorded every new status is dropped, another
        // terminal one included, until dismissStatusFragment sets INIT_STATUS again.
        if(mCurVideoStatus == VideoStatus.LIVE_ENDED
                || mCurVideoStatus == VideoStatus.LIVE_ERROR
                || mCurVideoStatus == VideoStatus.NET_ERROR_CLOSE
                || mCurVideoStatus == VideoStatus.SERVER_CLOSE
        ){
            return;
        }

        // Repeats are skipped only for network statuses and only while isShowing is true; e.g.
        // NET_WIFI twice while showing gives one notice, NET_WIFI then NET_MOBILE gives both.
        if (isShowing.get()) {
            if (mCurVideoStatus == VideoStatus.NET_UNAVAILABLE
                    || mCurVideoStatus == VideoStatus.NET_WIFI
                    || mCurVideoStatus == VideoStatus.NET_MOBILE){
                if(mCurVideoStatus == videoStatus){
                    return;
                }
            }
        }

        // The status is stored only when it changes; a repeat just clears displayDifferentStatus.
        if(null != mCurVideoStatus && mCurVideoStatus != videoStatus){
            displayDifferentStatus = true;
            mCurVideoStatus = videoStatus;
        }else{
            displayDifferentStatus = false;
        }
        switch (videoStatus) {
            // The loading layer replaces any text or dialog, and the status stays HOST_TEMP_LEAVE
            // so a later HOST_BACK counts as a change.
            case HOST_TEMP_LEAVE:
                removePreLayerAndShowCur();
                showLoadingLayer();
                break;
            case HOST_BACK:
                removePreLayerAndShowCur();
                dismissLoadingLayer();
                // HOST_BACK is not kept: after the reset, a following HOST_TEMP_LEAVE or HOST_BACK
                // is treated as new.
                mCurVideoStatus = VideoStatus.INIT_STATUS;
                break;
            case PLAYER_ERROR:

                // getResources needs an attached fragment; when detached, the status is still
                // recorded above but nothing is shown.
                if(isAdded() && !isDetached()){
                    removePreLayerAndShowCur();
                    displayStatusText(StringUtils.isEmpty(text) ? getResources().getString(R.string.vod_play_error) : text, true);
                }

                break;
            case NET_WIFI:

                if(isAdded() && !isDetached()) {
                    // Only the dialog is dropped here, not a pending auto-dismiss, and the new
                    // text posts its own.
                    removePreDialogFirst();
                    displayStatusText(StringUtils.isEmpty(text) ? getResources().getString(R.string.net_wifi_tips_msg) : text, true);
                }

                break;

            case NET_MOBILE:

                if(isAdded() && !isDetached()){
                    removePreDialogFirst();
                    displayStatusText(StringUtils.isEmpty(text) ? getResources().getString(R.string.net_mobile_data_tips_msg) : text, true);
                }
                break;

            case NET_UNAVAILABLE:

                // The host is told about the lost network before the notice is drawn.
                if(isAdded() && !isDetached()) {
                    if(null != mStatusView){
                        mStatusView.onNetUnable();
                    }
                    removePreDialogFirst();
                    displayStatusText(StringUtils.isEmpty(text) ? getResources().getString(R.string.empty_network_unavaliable_msg) : text, true);
                }

                break;
            // Terminal cases tell the host, clear the layer and older dialog, then keep the new
            // dialog; unlike the text cases they have no attached check.
            case LIVE_ERROR:
                if(null != mStatusView){
                    mStatusView.onTerminalStatus();
                }
                removePreLayerAndShowCur();
                mDialogFragment = LiveDialogUtil.showEndDialog(this, getDialogFragmentContentId(), END_PROGRAM_ITEM_COMPLETE, text, getLiveEventDelegate());
                break;
            case SERVER_CLOSE:

                if(null != mStatusView){
                    mStatusView.onTerminalStatus();
                }
                removePreLayerAndShowCur();
                mDialogFragment = LiveDialogUtil.showEndDialog(this, getDialogFragmentContentId(), END_PROGRAM_CANCELED, text, getLiveEventDelegate());
                break;
            case NET_ERROR_CLOSE:
                if(null != mStatusView){
                    mStatusView.onTerminalStatus();
                }
                removePreLayerAndShowCur();
                mDialogFragment = LiveDialogUtil.showEndDialog(this, getDialogFragmentContentId(), END_PROGRAM_ITEM_TRANSCODING, text, getLiveEventDelegate());
                break;

            case LIVE_ENDED:

                if(null != mStatusView){
                    mStatusView.onTerminalStatus();
                }
                removePreLayerAndShowCur();

                // Type mapping: CANCELED (1) becomes 0, PAUSED (2) and NOVOD (5) pass through,
                // anything else, e.g. TRANSCODING (3) or 0, becomes COMPLETE (4).
                int endType = END_PROGRAM_ITEM_COMPLETE;
                if(type == END_PROGRAM_CANCELED){
                    endType = 0;
                }else if(type == END_PROGRAM_ITEM_PAUSED){
                    endType = END_PROGRAM_ITEM_PAUSED;
                }else if(type == END_PROGRAM_ITEM_NOVOD){
                    endType = END_PROGRAM_ITEM_NOVOD;
                }

                mDialogFragment = LiveDialogUtil.showEndDialog(this, getDialogFragmentContentId(), endType, text, getLiveEventDelegate());

                break;
            default:
                break;
        }

    }


    /**
     * Shows the text with the spinner hidden and asks the host to show; a null or empty statusText
     * leaves the previous text in place and posts no dismiss.
     */
    public void displayStatusText(final String statusText, boolean needDismissAuto) {
        Logger.t(TAG).d("displayStatusText statusTextis : ========= " + statusText + " ====== needDismissAuto is : ===== " + needDismissAuto);
        if (mStatusLayerContainer != null) {
            ViewUtils.setViewVisibility(mStatusLayerContainer, View.VISIBLE);
            ViewUtils.setViewVisibility(mTvStatus, View.VISIBLE);
            ViewUtils.setViewVisibility(mLoadingLayer, View.GONE);
            showStatusFragment();
                if(null != mTvStatus && StringUtils.isNotEmpty(statusText)){
                    mTvStatus.setText(statusText);
                    if(needDismissAuto){
                        if(null != mStatusLayerContainer){
                            // The delayed dismiss also calls dismissStatusFragment, which resets
                            // mCurVideoStatus to INIT_STATUS. A later status that goes through
                            // removePreLayerAndShowCur cancels this pending callback.
                            mStatusLayerContainer.postDelayed(mDismissStatusTextRunnable,SHOW_TIME);
                        }
                    }

                }

        }
    }


    /**
     * Player codes only drive the loading layer.
     */
    @Override
    public void onPlayerStateChanged(int state) {
        Logger.t(TAG).d("onPlayerStateChanged state is : ========== " + state);
        // 701: buffering start, 3: rendering start, 702: buffering end
        if (state == 701) {
            // In a terminal status buffering start and end leave the layer alone; rendering start
            // (3) has no such check and, through dismissLoadingLayer, resets mCurVideoStatus to
            // INIT_STATUS.
            if(mCurVideoStatus == VideoStatus.LIVE_ENDED
                    || mCurVideoStatus == VideoStatus.LIVE_ERROR
                    || mCurVideoStatus == VideoStatus.NET_ERROR_CLOSE
                    || mCurVideoStatus == VideoStatus.SERVER_CLOSE
            ){
                return;
            }
            showLoadingLayer();
        } else if (state == 3) {
            dismissLoadingLayer();
        } else if (state == 702) {
            if(mCurVideoStatus == VideoStatus.LIVE_ENDED
                    || mCurVideoStatus == VideoStatus.LIVE_ERROR
               || mCurVideoStatus == VideoStatus.NET_ERROR_CLOSE
               || mCurVideoStatus == VideoStatus.SERVER_CLOSE
            ){
                return;
            }
            dismissLoadingLayer();
        }
    }

    @Override
    public void onLiveDetailInfoSuc(LiveStream liveStream) {
        Logger.t(TAG).d("onLiveDetailInfoSuc");
        super.onLiveDetailInfoSuc(liveStream);
        // Each handled value from 4 to 10 needs a live, non-finishing activity; any other status
        // shows nothing.
        if(null != liveStream){
            int status = liveStream.getStatus();
            // Every branch but 9 uses LIVE_ENDED, so type picks the dialog: 4 gives end type 2, 6
            // gives 4, 7 gives 0, and 8 and 10 give 4 through type 0.
            if (status == 4) {
                //强制停播
                if (getActivity() != null && !getActivity().isFinishing()) {
                    displayStatusText(VideoStatus.LIVE_ENDED,END_PROGRAM_ITEM_PAUSED,getString(R.string.stream_force_over_msg));
                }
            } else if (status == 5) {
                //结束直播
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // Types 4 and 6 pass TRANSCODING (3), which LIVE_ENDED turns into COMPLETE
                    // (4); other types pass NOVOD (5), kept as 5.
                    if(liveStream.getType() == 4
                            || liveStream.getType() == 6){
                        displayStatusText(VideoStatus.LIVE_ENDED, END_PROGRAM_ITEM_TRANSCODING, getString(R.string.stream_over_msg2));
                    }else{
                        displayStatusText(VideoStatus.LIVE_ENDED, END_PROGRAM_ITEM_NOVOD, getString(R.string.stream_over_msg));
                    }
                }
            } else if (status == 6) {
                //正在转码
                if (getActivity() != null && !getActivity().isFinishing()) {
                    displayStatusText(VideoStatus.LIVE_ENDED,END_PROGRAM_ITEM_COMPLETE,getString(R.string.stream_transcoding_msg));
                }
            } else if (status == 7) {
                //直播状态异常
                if (getActivity() != null && !getActivity().isFinishing()) {
                    displayStatusText(VideoStatus.LIVE_ENDED,END_PROGRAM_CANCELED,getString(R.string.stream_illegal_msg));
                }
            } else if (status == 8) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    displayStatusText(VideoStatus.LIVE_ENDED, 0, getString(R.string.stream_closed_msg));
                }
            }else if (status == 9) {
                //临时离开
                if (getActivity() != null && !getActivity().isFinishing()) {
                    displayStatusText(VideoStatus.HOST_TEMP_LEAVE, 0, getString(R.string.stream_temp_leave_msg));
                }
            }else if(status == 10){
                //已结束直播
                if (getActivity() != null && !getActivity().isFinishing()) {
                    displayStatusText(VideoStatus.LIVE_ENDED, 0, getString(R.string.stream_over_msg));
                }
            }

        }

    }

    @Override
    public void onLiveDetailInfoFail(String msg) {
        super.onLiveDetailInfoFail(msg);
        // A null or empty message is ignored, so such a failure opens no error dialog.
        if(StringUtils.isNotEmpty(msg)){
            displayStatusText(VideoStatus.LIVE_ERROR, 0, msg);
        }
    }

    @Override
    public void onIMLiveStateReceiver(UserInfo host, int action, String actionParam) {
        super.onIMLiveStateReceiver(host, action, actionParam);
        Logger.t(TAG).d("onIMLiveStateReceiver action is : ======== " + action + " ======== actionParam is : ====== " + actionParam);

        if (getActivity() != null && !getActivity().isFinishing()) {
            // Leave and return show the sender's actionParam as text; the two close actions use
            // fixed strings; other action codes do nothing.
            switch (action) {

                case 10000:
                    //临时离开
                    displayStatusText(VideoStatus.HOST_TEMP_LEAVE, 0, actionParam);
                    break;
                case 10001:
                    //主播返回
                    displayStatusText(VideoStatus.HOST_BACK, 0, actionParam);
                    break;
                case 10002:
                    //异常关闭
                    displayStatusText(VideoStatus.NET_ERROR_CLOSE, 0, getString(R.string.stream_close_unexpectly_msg));
                    break;
                case 10003:
                    //连接超时
                    displayStatusText(VideoStatus.SERVER_CLOSE, 0, getString(R.string.stream_broken_msg));
                    break;
                default:
                    break;
            }
        } else {
            Logger.t(TAG).e("onIMLiveStateReceiver  exception .");
        }

    }

    @Override
    public void onIMLiveCloseReceiver(UserInfo host) {
        super.onIMLiveCloseReceiver(host);

        Logger.t(TAG).d("onIMLiveCloseReceiver");
        if (getActivity() != null && !getActivity().isFinishing()) {
            // A null delegate or any exception from loading is caught and printed.
            try {
                getLiveEventDelegate().loadData();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the container with only the spinner; mCurVideoStatus is left unchanged.
     */
    public void showLoadingLayer(){
            ViewUtils.setViewVisibility(mStatusLayerContainer, View.VISIBLE);

            ViewUtils.setViewVisibility(mTvStatus,View.GONE);
            ViewUtils.setViewVisibility(mLoadingLayer,View.VISIBLE);
        }

    /**
     * Hides the whole layer and, through dismissStatusFragment, resets mCurVideoStatus to
     * INIT_STATUS.
     */
    public void dismissLoadingLayer(){
        Logger.t(TAG).d("dismissLoadingLayer");
        dismissStatusFragment();
        ViewUtils.setViewVisibility(mStatusLayerContainer, View.GONE);
        ViewUtils.setViewVisibility(mLoadingLayer,View.GONE);
    }

    /**
     * Target of the delayed dismiss; it resets the status too, so the same notice can be shown
     * again afterwards.
     */
    public void dismissStatusText(){
        Logger.t(TAG).d("dismissStatusText");
        ViewUtils.setViewVisibility(mStatusLayerContainer, View.GONE);
        dismissStatusFragment();
    }


    @Override
    public void showStatusFragment() {
        if(null != mStatusView){
            mStatusView.showStatusFragment();
        }
    }

    /**
     * This reset is what lifts the terminal-status block in displayStatusText.
     */
    @Override
    public void dismissStatusFragment() {
        Logger.t(TAG).d("dismissStatusFragment");
        if(null != mStatusView){
            mStatusView.dismissStatusFragment();
        }

        mCurVideoStatus = VideoStatus.INIT_STATUS;
    }

    /**
     * Container id passed to every showEndDialog call; 0 in this class.
     */
    protected int getDialogFragmentContentId() {
        return 0;
    }

    @Override
    public void killMyself() {
        super.killMyself();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.layout_video_status_layer;
    }

    /**
     * Only LIVE is assigned in this class; every other value skips listener setup.
     */
    public enum VideoType{
        UNKNOWN,
        LIVE,
        VOD,
        PREVIEW;
    }

    /**
     * Called from onResume, paired with the unregister in onPause, so network callbacks arrive
     * only while resumed.
     */
    private void registNetChangeListener(){
        NetworkUtils.registerNetworkStatusChangedListener(this);
    }

    /**
     * Order: cancel the pending text dismiss, drop any end dialog, ask the host to show, then hide
     * the container so no old text or spinner stays visible.
     */
    private void removePreLayerAndShowCur(){
        if(null != mStatusLayerContainer){
            mStatusLayerContainer.removeCallbacks(mDismissStatusTextRunnable);
        }
        removePreDialogFirst();
        showStatusFragment();
        ViewUtils.setViewVisibility(mStatusLayerContainer,View.GONE);
    }

    /**
     * dismissAllowingStateLoss also works after state has been saved; the reference is cleared
     * even if dismissal throws.
     */
    protected void removePreDialogFirst(){
        if(null != mDialogFragment){
            try{
                mDialogFragment.dismissAllowingStateLoss();
            }catch (Exception e){
                e.printStackTrace();
            }

            mDialogFragment = null;
        }
    }

    private void unregistNetChangeListener(){
        NetworkUtils.unregisterNetworkStatusChangedListener(this);

    }
    /**
     * Only Wi-Fi transitions produce a notice: from null, Wi-Fi shows NET_WIFI; then mobile shows
     * NET_MOBILE; after onDisconnected (NETWORK_NO) mobile shows nothing, as neither side is
     * Wi-Fi.
     */
    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        if(mPreNetType != NetworkUtils.NetworkType.NETWORK_WIFI
                && networkType == NetworkUtils.NetworkType.NETWORK_WIFI){
            displayStatusText(VideoStatus.NET_WIFI);
        }else if(mPreNetType == NetworkUtils.NetworkType.NETWORK_WIFI
                && networkType != NetworkUtils.NetworkType.NETWORK_WIFI){
            displayStatusText(VideoStatus.NET_MOBILE);
        }
        mPreNetType = networkType;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Logger.t(TAG).d("onDismiss dialog");
    }

    public boolean isShowing(){
        return isShowing.get();
    }

    /**
     * True only while showing with a terminal status recorded, so false whenever setIsShowing has
     * not set true.
     */
    public boolean isInTerminalStatus(){
        if(isShowing() && (mCurVideoStatus == VideoStatus.LIVE_ENDED
                || mCurVideoStatus == VideoStatus.LIVE_ERROR
                || mCurVideoStatus == VideoStatus.NET_ERROR_CLOSE
                || mCurVideoStatus == VideoStatus.SERVER_CLOSE
        )){
            return true;
        }
        return false;
    }

    public void setIsShowing(boolean isShow) {
        isShowing.set(isShow);
    }

    @Override
    public void onDisconnected() {
        // Still dropped after a terminal status, like any other status.
        displayStatusText(VideoStatus.NET_UNAVAILABLE);
        // NETWORK_NO is not Wi-Fi, so the next Wi-Fi connection counts as a change.
        mPreNetType = NetworkUtils.NetworkType.NETWORK_NO;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.t(TAG).d("onViewCreated");
        firstCheckNet();
    }


    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG).d("onResume" + this.hashCode());
        registNetChangeListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.t(TAG).d("onPause" + this.hashCode());
        unregistNetChangeListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.t(TAG).d("onStop" + this.hashCode());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.t(TAG).d("onDestroyView" + this.hashCode());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.t(TAG).d("onDetach" + this.hashCode());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t(TAG).d("onDestroy" + this.hashCode());

        // Mirrors initListener, removing the four listeners added for LIVE.
        switch (mVideoType){
            case LIVE:
                if(null != getLiveEventDelegate()) {
                    getLiveEventDelegate().removeOnEnterQuiteListener(this);
                    getLiveEventDelegate().removeOnLiveViewListener(this);
                    getLiveEventDelegate().removeOnLivePlayerViewListener(this);
                    getLiveEventDelegate().removeIMReceiverListener(this);
                }
                break;
            default:
                break;
        }


    }


    /**
     * Set during construction, before newInstance calls initVideoType, so the LIVE assignment
     * there is kept.
     */
    private VideoType mVideoType = VideoType.UNKNOWN;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.t(TAG).d("onHiddenChanged  hidden is : ===== " + hidden);
    }


}
