/*
 * Callbacks for the steps of pushing a live stream: applying for a room id and push URL, sending
 * and pulling the stream, and creating and destroying the business room.
 */
package com.talrira.mxbaking.stream.presenter;

public interface PushLiveRoomView {
    public void showStartLiveToggleStatus(boolean opreaFlag,String msg);

    public void onApplyRoomIdSucc(String roomId, String pushUrl);

    public void onApplyRoomIdFail();

    public void onSendLiveStreamSucc();

    public void onSendLiveStreamFail();

    public void onPullLiveStreamSucc();

    public void onPullLiveStreamFail();

    public void onCreateBisRoomSucc();

    public void onCreateBisRoomFail();

    public void onDestroyBizRoomSucc();

    public void onDestroyBizRoomFail();

}
