/*
 * Callbacks a room screen implements to follow entering and quitting a live room, starting or
 * stopping the stream, and finishing the live.
 */
package com.talrira.mxbaking.stream.presenter;

public interface EnterQuiteRoomView {

    /**
     * 通知更新数据
     */
    void notifyUIDataSetChanged();

    void notifySdkPushStream();

    void notifySdkPlayStream();

    /**
     * 进房间
     */
    void prepareToEnterRoom();

    void prepareToStartLiveStatus(int status);

    void enterRoomComplete(boolean isSuccess, int errCode);

    /**
     * 准备退房间
     */
    void prepareToQuitRoom(int action);

    void onStopBizLiveRoomSucc();

    void onStopBizLiveRoomFail();

    void onFinishLiveSucc();

    /**
     * Varargs, so an implementation may be called with zero messages.
     */
    void onFinishLiveFail(String... msgs);

    void finishHostActivity(int action);

    /**
     * Reports the SDK outcome and its error code together with the action that was requested.
     */
    void quiteRoomComplete(boolean isSdkOk, int action, int errCode);
}
