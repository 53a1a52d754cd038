/*
 * Base for phone fragments that push a live stream. The publish steps run in mPublishLiveHelper:
 * entering the room, the prepare status and the start of the push process are forwarded to it. Its
 * results come back here to update the publish button or the room data, and room creation ends in
 * onFinishPublishProcess. While the fragment is resumed it watches network changes and the live
 * event listeners, and on pause it removes them again. Subclasses supply the presenter, the button
 * display and the room data.
 */
package com.talrira.mxbaking.stream.host;

import com.talrira.commonsdk.base.NetworkMonitor;
import com.talrira.commonsdk.utils.ToastUtils;
import com.talrira.mxbaking.mvp.model.entity.CreateRoomInfo;
import com.talrira.mxbaking.mvp.model.entity.LiveStreamWrap;
import com.talrira.mxbaking.stream.presenter.AbsPublishLiveHelper;
import com.orhanobut.logger.Logger;

import com.talrira.commonsdk.base.net.NetworkChangeWatcher;

public abstract class AbsPhonePushStreamFragment extends UIViewFragment implements NetworkChangeWatcher {

	/**
	 * Network kinds passed to showPublishBtnStateInNetChanged by the three network callbacks.
	 */
	protected static final int NET_WIFI = 0x01;
	protected static final  int NET_MOBILE  = 0x02;
	protected static final  int NET_OFFLINE = 0x03;
	/**
	 * Set to null in onDestroy; every forwarding method checks for null, so late callbacks are
	 * ignored.
	 */
	protected AbsPublishLiveHelper mPublishLiveHelper;

	/**
	 * Exposed through isClickedPushStream and setClickedPushStream; nothing in this class reads it
	 * otherwise.
	 */
	protected boolean isClickedPushStream;

	/**
	 * 根据网络变化状态  显示UI
	 */
	protected abstract void showPublishBtnStateInNetChanged(int type);

	/**
	 * 显示按钮的可用/不可用状态
	 */
	protected abstract void showPublishBtnStateInPrepareProcess(boolean enable, String text);

	/**
	 * 组装创建业务房间的数据
	 */
	protected abstract CreateRoomInfo assembleBizRoomData();

	@Override
	public void enterRoomComplete(boolean isSuccess, int errCode) {
		// Forwarded only while the helper exists.
		if(mPublishLiveHelper != null) {
			mPublishLiveHelper.enterRoomComplete(isSuccess, errCode);
		}
	}

	@Override
	public void initParam() {
		// Delegates parameter setup to the subclass's initPusherPresenter.
		initPusherPresenter();
	}

	abstract void initPusherPresenter();

	private void registNetChangeListener() {
		NetworkMonitor.INSTANCE.addWatcher(this);
	}

	private void unregistNetChangeListener() {
		NetworkMonitor.INSTANCE.removeWatcher(this);
	}

	protected boolean isNeedRetryInitProcess() {
		// False when there is no helper; true only when a helper exists and has not finished every
		// step.
		return mPublishLiveHelper != null && !mPublishLiveHelper.isProcessAllSuc();
	}

	@Override
	public void onApplyRoomIdSucc(String roomId, String chatRoomId) {
		Logger.t(TAG).d("onApplyRoomIdSucc =================  " + roomId);
		// Both ids are dropped if the delegate info or its inner info is missing; otherwise the
		// room id goes into the inner info and the chat room id into the wrapper.
		if (getDelegateInfo() == null || getDelegateInfo().getInfo() == null) {
			return;
		}
		getDelegateInfo().getInfo().setRoom_id(roomId);
		getDelegateInfo().setChat_room_id(chatRoomId);
	}

	@Override
	public void onApplyRoomIdFail() {

	}

	@Override
	public void onPreparePushStreamSuc() {

	}

	@Override
	public void onPreparePushStreamFail() {

	}

	@Override
	public void onPushStreamSucc() {

	}

	@Override
	public void onPushStreamFail() {

	}

	@Override
	public void onCreateBisRoomSucc() {
		// A created business room is the last step, so the subclass is told the process has
		// finished.
		onFinishPublishProcess();
	}

	/**
	 * 收到onCreateBisRoomSucc后回调
	 */
	protected abstract void onFinishPublishProcess();

	@Override
	public void onCreateBisRoomFail() {

	}

	@Override
	public void prepareToStartLiveStatus(int status) {
		Logger.t(TAG).d("onEventPrepareLiveStatus =========  " + status);
		if (mPublishLiveHelper != null) {
			mPublishLiveHelper.prepareToStartLiveStatus(status);
		}
	}

	@Override
	public void onDestroy() {
		Logger.t(TAG).d("onDestroy ==========  ");
		super.onDestroy();
		// The helper is destroyed and released after the superclass teardown.
		if (mPublishLiveHelper != null) {
			mPublishLiveHelper.onDestroy();
			mPublishLiveHelper = null;
		}
	}

	@Override
	public void onNetDisconnected() {
		showPublishBtnStateInNetChanged(NET_OFFLINE);
	}

	@Override
	public void onNetChangeToMobile(boolean isReconnect) {
		showPublishBtnStateInNetChanged(NET_MOBILE);
	}

	@Override
	public void onNetChangeToWifi(boolean isReconnect) {
		showPublishBtnStateInNetChanged(NET_WIFI);
	}

	protected boolean isClickedPushStream() {
		return isClickedPushStream;
	}

	protected void setClickedPushStream(boolean isClickedPushStream) {
		this.isClickedPushStream = isClickedPushStream;
	}

	@Override
	public void showStartLiveToggleStatus(boolean isAllow, String msg) {
		showPublishBtnStateInPrepareProcess(isAllow, msg);
	}

	protected void checkIMRoomLoginStatus() {
		// Shows an error toast and stops if the delegate info, its inner info or the helper is
		// missing; otherwise it starts the helper's push process with the skip-room flag and the
		// object id, other id and type from the wrapper.
		LiveStreamWrap streamWrap = getDelegateInfo();
		if (streamWrap == null || streamWrap.getInfo() == null || mPublishLiveHelper == null) {
			ToastUtils.show("推流参数异常");
			return;
		}

		mPublishLiveHelper.initPushStreamPocess(streamWrap.getSkipRoom(), streamWrap.getObjId(), streamWrap.getObjOthId(), streamWrap.getObjType());
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.t(TAG).d("onResume");
		// Registration here is paired with removal in onPause, so network and live events arrive
		// only while the fragment is resumed.
		registNetChangeListener();
		if (getLiveEventDelegate() != null) {
			getLiveEventDelegate().addOnEnterQuiteListener(this);
			getLiveEventDelegate().addOnLivePlayerViewListener(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Logger.t(TAG).d("onPause");
		unregistNetChangeListener();
		if (getLiveEventDelegate() != null) {
			getLiveEventDelegate().removeOnEnterQuiteListener(this);
			getLiveEventDelegate().removeOnLivePlayerViewListener(this);
		}
	}

	@Override
	public void killMyself() {
		super.killMyself();
	}
}
