/*
 * Drives the host's pre-live screen, where a stream sent to the room from outside the phone must
 * be previewed before the room is created. onViewCreated starts the base class's login check. A
 * successful enterRoomComplete prepares the pull stream, and a successful stream send schedules
 * SDK playback two seconds later. Player state -1 or 3 is passed on to the publish helper. The
 * publish button runs only the first step that has not succeeded yet; once every step has passed,
 * it sends the room-creation request. The helper in mPublishLiveHelper is shared with the base
 * class, built in initPusherPresenter and released in onDestroy.
 */
package com.talrira.mxbaking.stream.host;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.badoo.mobile.util.WeakHandler;
import com.blankj.utilcode.util.BarUtils;
import com.talrira.commonres.util.BackKeyHelper;
import com.talrira.log.R;
import com.talrira.mxbaking.mvp.model.entity.CreateRoomInfo;
import com.talrira.mxbaking.stream.PhonePushLiveActivity;
import com.talrira.mxbaking.stream.presenter.AbsPublishLiveHelper;
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate;
import com.talrira.mxbaking.stream.presenter.ObsPublishLiveHelper;
import com.orhanobut.logger.Logger;

import org.jetbrains.annotations.NotNull;
import com.talrira.video.avroom.room.core.AvRoomInfo;

public class ObsPublishLiveRoomFragment extends AbsPhonePushStreamFragment implements View.OnClickListener {
    public static final String TAG = ObsPublishLiveRoomFragment.class.getSimpleName();

    private WeakHandler mWeakHandler = new WeakHandler();
    private RelativeLayout mPublishLayout;
    private ImageView btnCancel;
    private TextView liveTitle;
    private Button btnPublish;

    /**
     * The task is kept in one field so onSendLiveStreamSucc and onDestroy can remove any pending
     * run of this exact Runnable before posting again or tearing down.
     */
    private Runnable retryTask = ()->startPlayProcess();

    /**
     * Reads the flag only when the shared helper is an ObsPublishLiveHelper; a null or other
     * helper counts as not succeeded, so onClick keeps retrying that step.
     */
    private boolean isPlayStreamSucc(){
        return mPublishLiveHelper instanceof ObsPublishLiveHelper ? ((ObsPublishLiveHelper) mPublishLiveHelper).isPlayStreamSucc : false;
    }

    private boolean isPreparePlayStreamSucc(){
        return mPublishLiveHelper instanceof ObsPublishLiveHelper ? ((ObsPublishLiveHelper) mPublishLiveHelper).isPreparePlayStreamSucc : false;
    }

    /**
     * The delegate is bound before the fragment is returned, because initPusherPresenter and the
     * stream steps reach the enter-room helper through it.
     */
    public static ObsPublishLiveRoomFragment newInstance(MultiLiveEventBusDelegate multiLiveEnterRoomDelegate) {
        ObsPublishLiveRoomFragment fragment = new ObsPublishLiveRoomFragment();
        fragment.bindEventDelegate(multiLiveEnterRoomDelegate);
        return fragment;
    }

    /**
     * Passes the upstream, obs id and cloud type from the delegate info; does nothing when no
     * helper exists, as after onDestroy or when initPusherPresenter could not build one.
     */
    private void onPreparePullStream(){
        if(mPublishLiveHelper != null){
            mPublishLiveHelper.onPreparePullStream(getDelegateInfo().getUpStream(), getDelegateInfo().getObsId(),
                    getDelegateInfo().getCloudType());
        }
    }

    /**
     * Asks the enter-room helper to start SDK playback of the stream; it is skipped silently if
     * the delegate or its helper is missing.
     */
    private void startPlayProcess(){
        if(getLiveEventDelegate() != null && getLiveEventDelegate().getEnterRoomHelper() != null){
            getLiveEventDelegate().getEnterRoomHelper().notifySdkPlayStream();
        }
    }

    /**
     * Fills the request from the delegate's room info, using the subject for both subject and
     * topic, with type fixed at 3.
     */
    @Override
    public CreateRoomInfo assembleBizRoomData() {
        CreateRoomInfo createRoomInfo = new CreateRoomInfo();
        createRoomInfo.setPlayerLayout(getDelegateInfo().getInfo().getPlayer_layout());
        createRoomInfo.setRoom_id(getDelegateInfo().getInfo().getRoom_id());
        createRoomInfo.setSubject(getDelegateInfo().getInfo().getSubject());
        createRoomInfo.setTopic(getDelegateInfo().getInfo().getSubject());
        createRoomInfo.setType(3);
        return createRoomInfo;
    }

    @Override
    public void enterRoomComplete(boolean isSucc, int roomId){
        super.enterRoomComplete(isSucc, roomId);
        // The pull stream is prepared only after the room is entered successfully; after a
        // failure, the publish button's first-unfinished-step chain takes over.
        if(isSucc){
            onPreparePullStream();
        }
    }

    @Override
    protected int getContentViewId() {
        // The layout follows the orientation at the moment the view is inflated.
        if (getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
            return R.layout.fragment_obs_publish_live_room;
        }else{
            return R.layout.fragment_obs_publish_live_room_landscape;
        }
    }

    @Override
    public String getUniqueTag() {
        return TAG;
    }

    @Override
    protected void initListener() {
        btnCancel.setOnClickListener(this);
        btnPublish.setOnClickListener(this);
    }

    @Override
    void initPusherPresenter() {
        if(getLiveEventDelegate() != null && getLiveEventDelegate().getEnterRoomHelper() != null){
            mPublishLiveHelper = new ObsPublishLiveHelper(this, getLiveEventDelegate().getEnterRoomHelper());
        }
    }

    @Override
    protected void initView(@NotNull View view) {
        mPublishLayout = (RelativeLayout) view.findViewById(R.id.rl_publish_layout);
        btnCancel = (ImageView) view.findViewById(R.id.btn_cancel);
        liveTitle = (TextView) view.findViewById(R.id.tv_live_title);
        btnPublish = (Button) view.findViewById(R.id.btn_publish);

        // The status bar height is added as top padding so the publish layout starts below the
        // status bar.
        mPublishLayout.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);

        // The title stays unset when the delegate or its room info is absent.
        if(getDelegateInfo() != null && getDelegateInfo().getInfo() != null){
            liveTitle.setText(getDelegateInfo().getInfo().getSubject());
        }
    }

    @Override
    public boolean interceptBackPressed() {
        // Back handling runs in this order: nested fragments, then quitting the room through the
        // enter-room helper, then the base class. The method returns true as soon as one of them
        // handles it.
        boolean handled = BackKeyHelper.innerFragmentsHandleBackPress(this);
        if (!handled) {
            if(getLiveEventDelegate() != null && getLiveEventDelegate().getEnterRoomHelper() != null) {
                getLiveEventDelegate().getEnterRoomHelper().prepareToQuitRoom(AvRoomInfo.QUIT_TYPE_HOST_INPUBLISH);
                handled = true;
            }
        }
        if(!handled){
            handled = super.interceptBackPressed();
        }
        return handled;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            if(getEnterHelper() != null){
                getEnterHelper().prepareToQuitRoom(AvRoomInfo.QUIT_TYPE_HOST_INPUBLISH);
            }
        } else if (id == R.id.btn_publish) {
            Logger.t(TAG).d("btn_publish ===========   onclick");
            // Checks follow the pipeline order. For example, if the init process needs no retry
            // and the pull stream is prepared but not yet playing, a click only calls
            // startPlayProcess.
            if(isNeedRetryInitProcess()){
                checkIMRoomLoginStatus();
            }else if(!isPreparePlayStreamSucc()){
                onPreparePullStream();
            }else if(!isPlayStreamSucc()){
                startPlayProcess();
            }else{
                if(mPublishLiveHelper != null) {
                    CreateRoomInfo createRoomInfo = assembleBizRoomData();
                    mPublishLiveHelper.createLiveRoomRequest(createRoomInfo);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        Logger.t(TAG).d("onDestroy ==========  ");
        super.onDestroy();
        // Clears any queued retryTask so playback is not triggered after destruction.
        if(mWeakHandler != null){
            mWeakHandler.removeCallbacksAndMessages(null);
            mWeakHandler = null;
        }
        if(mPublishLiveHelper != null){
            mPublishLiveHelper.onDestroy();
            mPublishLiveHelper = null;
        }
    }

    @Override
    protected void onFinishPublishProcess() {
        // 关闭推流初始页面
        FragmentActivity activity = getActivity();
        // The activity is told the publish step is finished only when it is a
        // PhonePushLiveActivity; the enter helper then refreshes its UI either way.
        if(activity instanceof PhonePushLiveActivity){
            ((PhonePushLiveActivity) activity).onFinishPublishLiveRoomStep();
        }
        if(getEnterHelper() != null) {
            getEnterHelper().notifyUIDataSetChanged();
        }
    }

    @Override
    public void killMyself() {
        super.killMyself();
    }

    @Override
    public void onSendLiveStreamFail(){

    }

    @Override
    public void onSendLiveStreamSucc(){
        // Removing before posting keeps at most one pending run. For example, two successes 500 ms
        // apart give one playback request 2000 ms after the second.
        mWeakHandler.removeCallbacks(retryTask);
        mWeakHandler.postDelayed(retryTask, 2000);
    }

    @Override
    public void onPlayerStateChanged(int state){
        Logger.t(TAG).d("onPlayerStateChanged ===========  " + state);
        // States other than -1 and 3 are only logged.
        switch (state){
            // preparing the preview stream failed
            case -1:
                if(mPublishLiveHelper != null) {
                    mPublishLiveHelper.onPlayStreamFail();
                }
                break;
            // preview stream video is ready
            case 3:
                if(mPublishLiveHelper != null) {
                    mPublishLiveHelper.onPlayStreamSucc();
                }
                break;
        }
    }

    @Override
    protected void showPublishBtnStateInPrepareProcess(boolean isEnable, String text){
        btnPublish.setEnabled(isEnable);
        btnPublish.setText(text);
    }

    @Override
    protected void showPublishBtnStateInNetChanged(int netStatus){
        // Status 1 and status 2 enable the button with different success labels, and both show the
        // retry label while the helper reports an incomplete process. Any other value disables the
        // button with the checking label. With no helper, the text is left as it was.
        if(netStatus == 1){
            btnPublish.setEnabled(true);
            if(mPublishLiveHelper != null){
                btnPublish.setText(mPublishLiveHelper.isProcessAllSuc() ? getString(R.string.live_start_now) : getString(R.string.live_start_retry));
            }
        }else if(netStatus == 2){
            btnPublish.setEnabled(true);
            if(mPublishLiveHelper != null){
                btnPublish.setText(mPublishLiveHelper.isProcessAllSuc() ? getString(R.string.live_obs_enter_room) : getString(R.string.live_start_retry));
            }
        }else{
            btnPublish.setEnabled(false);
            btnPublish.setText(getString(R.string.live_obs_checking));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The check chain starts as soon as the view exists, and each later step is triggered from
        // its callbacks.
        checkIMRoomLoginStatus();
    }
}
