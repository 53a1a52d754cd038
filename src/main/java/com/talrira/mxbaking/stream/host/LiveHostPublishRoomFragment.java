/*
 * Drives the host's pre-broadcast screen: it shows the live title, camera, flash and beauty
 * toggles, and cancel and publish buttons. Once the view exists it checks the IM room login. The
 * publish button then either repeats that check, or sets a clicked flag and asks the enter-room
 * helper to start pushing. Push and room callbacks from the base class are forwarded to a
 * PublishLiveHelper, and the flag is cleared on room-creation results and push failure. Network
 * and preparation callbacks set the publish button's text and enabled state. Cancel and the back
 * key both quit the room with QUIT_TYPE_HOST_INPUBLISH.
 */
package com.talrira.mxbaking.stream.host;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.talrira.commonres.util.BackKeyHelper;
import com.talrira.commonsdk.utils.ViewUtils;
import com.talrira.commonsdk.utils.ToastUtils;
import com.talrira.mxbaking.R;
import com.talrira.mxbaking.mvp.model.entity.CreateRoomInfo;
import com.talrira.mxbaking.stream.PhonePushLiveActivity;
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate;
import com.talrira.mxbaking.stream.presenter.PublishLiveHelper;
import com.orhanobut.logger.Logger;
import com.talrira.video.avroom.room.core.AvRoomInfo;

public class LiveHostPublishRoomFragment extends AbsPhonePushStreamFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	public static final String TAG = LiveHostPublishRoomFragment.class.getSimpleName();

	public static LiveHostPublishRoomFragment newInstance(MultiLiveEventBusDelegate delegate) {
		// The delegate is bound before the fragment is shown, so getContentViewId and initView can
		// already read the delegate info.
		LiveHostPublishRoomFragment fragment = new LiveHostPublishRoomFragment();
		fragment.bindEventDelegate(delegate);
		return fragment;
	}

	@Override
	public String getUniqueTag() {
		return TAG;
	}

	private RelativeLayout mPublishLayout;

	private View btnCancel;
	private TextView liveTitle;
	private RadioButton cameraFront;
	private RadioButton cameraBack;
	private LinearLayout flashLayout;
	private RadioButton flashOpen;
	private RadioButton flashClose;
	private RadioButton beautyOpen;
	private RadioButton beautyClose;
	private Button btnPublish;
	private View divider;


	private void checkIsNeedShowFlash() {
		// The flash row and its divider are hidden on the front camera and shown on the back
		// camera. The state is read from the pusher each time, so this must run after any camera
		// switch.
		ViewUtils.setViewVisibility(flashLayout, getLiveEventDelegate().getLivePusherHelper().isFrontCamera() ? View.GONE : View.VISIBLE);
		ViewUtils.setViewVisibility(divider, getLiveEventDelegate().getLivePusherHelper().isFrontCamera() ? View.GONE : View.VISIBLE);
	}

	@Override
	protected int getContentViewId() {
		// When player_layout is 1, the text-above, picture-below layout is used; any other value,
		// or no delegate info, picks the picture-above variant.
		return (getDelegateInfo() != null && getDelegateInfo().getInfo().getPlayer_layout() == 1) ?
				R.layout.pull_push_live_publish_room_above_text_content_below_pic : R.layout.pull_push_live_publish_room_above_pic_content_below_text;
	}

	@Override
	public void initView(View view) {
		mPublishLayout = view.findViewById(R.id.push_pull_live_publis_layout);
		btnCancel = view.findViewById(R.id.btn_cancel);
		liveTitle = view.findViewById(R.id.live_title);
		cameraFront = view.findViewById(R.id.camera_front);
		cameraBack = view.findViewById(R.id.camera_back);
		divider = view.findViewById(R.id.divider);
		flashLayout = view.findViewById(R.id.camera_flash_layout);
		flashOpen = view.findViewById(R.id.camera_flashlight_open);
		flashClose = view.findViewById(R.id.camera_flashlight_close);
		beautyOpen = view.findViewById(R.id.camera_beauty_open);
		beautyClose = view.findViewById(R.id.camera_beauty_close);
		btnPublish = view.findViewById(R.id.btn_publish);
		// Without info, the title keeps whatever the layout defines.
		if (getDelegateInfo() != null && getDelegateInfo().getInfo() != null) {
			liveTitle.setText(getDelegateInfo().getInfo().getSubject());
		}
		// This sets the first flash visibility from the pusher's current camera.
		checkIsNeedShowFlash();
		initStatusbar();
	}

	private void initStatusbar() {
	}

	@Override
	protected void initListener() {
		super.initListener();
		btnCancel.setOnClickListener(this);
		btnPublish.setOnClickListener(this);
		// 相机切换设置
		cameraFront.setOnCheckedChangeListener(this);
		cameraBack.setOnCheckedChangeListener(this);
		// 闪光灯设置
		flashOpen.setOnCheckedChangeListener(this);
		flashClose.setOnCheckedChangeListener(this);
		// 美颜设置
		beautyOpen.setOnCheckedChangeListener(this);
		beautyClose.setOnCheckedChangeListener(this);
	}

	@Override
	protected void initPusherPresenter() {
		if(getLiveEventDelegate() != null && getLiveEventDelegate().getEnterRoomHelper() != null) {
			// mPublishLiveHelper is only created when an enter-room helper exists, which is why
			// every later use checks it for null.
			mPublishLiveHelper = new PublishLiveHelper(this, getLiveEventDelegate().getEnterRoomHelper());
		}
	}

	@Override
	public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);
		// Runs the IM room login check once the base class has set up the view. The publish button
		// repeats this check while isNeedRetryInitProcess reports that a retry is needed.
		checkIMRoomLoginStatus();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_cancel: // 点击取消
				if (getLiveEventDelegate() != null && getLiveEventDelegate().getEnterRoomHelper() != null) {
					getLiveEventDelegate().getEnterRoomHelper().prepareToQuitRoom(AvRoomInfo.QUIT_TYPE_HOST_INPUBLISH);
				}
				break;
			case R.id.btn_publish: // 确定开始推流
				Logger.t(TAG).d("btn_publish ===========   onclick");
				// There are three cases: retry the IM check, start a push on the first click, or
				// log and ignore a repeat click. The flag blocks a second push until a room or
				// push callback clears it.
				if (isNeedRetryInitProcess()) { // 重试检查IM状态
					checkIMRoomLoginStatus();
				} else if (!isClickedPushStream()) {
					setClickedPushStream(true);
					startPushProcess();
				} else {
					Logger.t(TAG).e("正在推流中，稍后...");
				}
				break;
		}
	}

	/** 开始推流 */
	private void startPushProcess() {
		if (getLiveEventDelegate() != null && getLiveEventDelegate().getEnterRoomHelper() != null) {
			// Only the request is made here; the outcome comes back through the onPushStream and
			// onPreparePushStream callbacks below.
			getLiveEventDelegate().getEnterRoomHelper().notifySdkPushStream();
		}
	}

	/** 重置为关闭FlashLight */
	private void resetFlashLight() {
		if (getLiveEventDelegate() != null && getLiveEventDelegate().getLivePusherHelper() != null) {
			getLiveEventDelegate().getLivePusherHelper().resetFlashLight();
		}
		// Checking flashClose fires onCheckedChanged only if its state actually changes, which
		// leads to switchFlashAction. After a switch to the front camera, isFrontCamera is true,
		// so that call leaves the flash alone and only the UI is reset.
		flashClose.setChecked(true);
	}

	/** 切换lense*/
	private void switchCameraAction() {
		if (getLiveEventDelegate() != null && getLiveEventDelegate().getLivePusherHelper() != null) {
			getLiveEventDelegate().getLivePusherHelper().switchCamera();
			// Visibility is refreshed only after the pusher has switched, because it depends on
			// the new camera.
			checkIsNeedShowFlash();
		}
	}
	/** 切换flashlight action */
	private void switchFlashAction() {
		if (getLiveEventDelegate() != null && getLiveEventDelegate().getLivePusherHelper() != null) {
			// Both flash buttons call the same toggle, so the on or off state only stays in step
			// because unchecked events are filtered out in onCheckedChanged. The toggle is skipped
			// on the front camera.
			if(!getLiveEventDelegate().getLivePusherHelper().isFrontCamera())
				getLiveEventDelegate().getLivePusherHelper().switchFlashLight();
		}
	}

	/** 切换美颜 */
	private void switchBeautyAction(boolean enable) {
		if (getLiveEventDelegate() != null && getLiveEventDelegate().getLivePusherHelper() != null) {
			getLiveEventDelegate().getLivePusherHelper().enableDefaultBeautyEffect(enable);
		}
	}

	/**
	 * 完成开播步骤
	 */
	@Override
	protected void onFinishPublishProcess() {
		FragmentActivity activity = getActivity();
		// The activity is only told that the publish step is done when it is a
		// PhonePushLiveActivity.
		if (activity instanceof PhonePushLiveActivity) {
			PhonePushLiveActivity pushLiveActivity = (PhonePushLiveActivity) activity;
			pushLiveActivity.onFinishPublishLiveRoomStep();
		}
		if(getEnterHelper() != null){
			getEnterHelper().notifyUIDataSetChanged();
		}

		// For a test live, a warning toast is shown after the step completes.
		if (getDelegateInfo() != null && getDelegateInfo().isTestLive()) { // 测试课程
			ToastUtils.showToast(R.string.tip_open_live_wrong_room);
		}
	}

	/**
	 * 显示开始推流的按钮状态
	 *
	 * @param connectStatus 网络回调状态
	 */
	@Override
	protected void showPublishBtnStateInNetChanged(int connectStatus) {
		// Status 1 and status 2 both enable the button, and status 2 shows the cellular-data text.
		// While the helper reports that not every step succeeded, both show the cannot-start text.
		// Any other status disables the button with the no-network text. With no helper, the
		// button is enabled but its text is left as it was.
		if (connectStatus == 1) {
			btnPublish.setEnabled(true);
			if (mPublishLiveHelper != null) {
				btnPublish.setText(mPublishLiveHelper.isProcessAllSuc() ? getString(R.string.txt_live_push_conform) : getString(R.string.txt_live_push_btn_cannot_info));
			}
		} else if (connectStatus == 2) {
			btnPublish.setEnabled(true);
			if (mPublishLiveHelper != null) {
				btnPublish.setText(mPublishLiveHelper.isProcessAllSuc() ? getString(R.string.txt_live_push_start_tip_cellular_data2) : getString(R.string.txt_live_push_btn_cannot_info));
			}
		} else {
			btnPublish.setEnabled(false);
			btnPublish.setText(getString(R.string.txt_live_push_start_tip_no_net));
		}
	}

	@Override
	protected void showPublishBtnStateInPrepareProcess(boolean isRetry, String strBtn) {
		// The button is enabled only when the preparation step can be retried; otherwise it stays
		// disabled, showing strBtn.
		btnPublish.setEnabled(isRetry);
		btnPublish.setText(strBtn);
	}

	@Override
	public void onCreateBisRoomFail() {
		// Both failure and success of room creation clear the clicked flag, so the publish button
		// can act again.
		super.onCreateBisRoomFail();
		// 创建教室失败
		setClickedPushStream(false);
	}

	@Override
	public void onCreateBisRoomSucc() {
		super.onCreateBisRoomSucc();
		// 创建教室成功
		setClickedPushStream(false);
	}

	@Override
	public void onPushStreamSucc() {
		super.onPushStreamSucc();
		if(mPublishLiveHelper != null) {
			mPublishLiveHelper.onPushStreamSucc(assembleBizRoomData());
		}
	}

	@Override
	public void onPushStreamFail() {
		super.onPushStreamFail();
		if(mPublishLiveHelper != null) {
			mPublishLiveHelper.onPushStreamFail();
		}
		// After the helper has been notified, the flag is cleared so the host can press publish
		// again.
		setClickedPushStream(false);
	}

	@Override
	public void onPreparePushStreamSuc() {
		super.onPreparePushStreamSuc();
		if(mPublishLiveHelper != null) {
			mPublishLiveHelper.onPreparePushStreamSuc();
		}
	}

	@Override
	public void onPreparePushStreamFail() {
		super.onPreparePushStreamFail();
		if(mPublishLiveHelper != null) {
			mPublishLiveHelper.onPreparePushStreamFail();
		}
	}

	/**
	 * 组装推流成功后的biz房间数据
	 */
	@Override
	public CreateRoomInfo assembleBizRoomData() {
		CreateRoomInfo roomInfo = new CreateRoomInfo();
		// The topic is filled from the subject as well, and the type is always 1.
		roomInfo.setPlayerLayout(getDelegateInfo().getInfo().getPlayer_layout());
		roomInfo.setRoom_id(getDelegateInfo().getInfo().getRoom_id());
		roomInfo.setSubject(getDelegateInfo().getInfo().getSubject());
		roomInfo.setTopic(getDelegateInfo().getInfo().getSubject());
		roomInfo.setType(1);
		return roomInfo;
	}

	@Override
	public boolean interceptBackPressed() {
		// Inner fragments get the back press first. If none handles it and an enter-room helper
		// exists, the press quits the room exactly like cancel and is consumed. Otherwise the
		// parent's handling decides.
		if (!BackKeyHelper.innerFragmentsHandleBackPress(this) && getLiveEventDelegate() != null
				&& getLiveEventDelegate().getEnterRoomHelper() != null) {
			// 如果有自己的逻辑处理 则直接return true
			getLiveEventDelegate().getEnterRoomHelper().prepareToQuitRoom(AvRoomInfo.QUIT_TYPE_HOST_INPUBLISH);
			return true;
		}
		return super.interceptBackPressed();
	}

	@Override
	public void onDestroy() {
		Logger.t(TAG).d("onDestroy ==========  ");
		super.onDestroy();
		// The helper is released after the base teardown and then nulled, so any later callback
		// skips it.
		if(mPublishLiveHelper != null) {
			mPublishLiveHelper.onDestroy();
			mPublishLiveHelper = null;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each change between two toggles also reports the button that became unchecked; dropping
		// those makes every switch act once, for the newly checked button.
		if (!isChecked)
			return;

		Logger.t(TAG).d("onCheckedChange === " + isChecked);

		int id = buttonView.getId();
		switch (id){
            case R.id.camera_flashlight_open:
            case R.id.camera_flashlight_close:
                switchFlashAction();
                break;
            case R.id.camera_front:
				// Switching to the front camera also resets the flash to off; switching to the
				// back camera leaves the flash choice as it is.
				switchCameraAction();
				resetFlashLight();
                break;
            case R.id.camera_back:
                switchCameraAction();
                break;
            case R.id.camera_beauty_open:
                switchBeautyAction(true);
                break;
            case R.id.camera_beauty_close:
                switchBeautyAction(false);
                break;
        }
	}

	@Override
	public void killMyself() {
		super.killMyself();
	}
}
