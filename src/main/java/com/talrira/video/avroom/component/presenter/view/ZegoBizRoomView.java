/*
 * Reports whether creating a stream id for a biz room succeeded.
 */
package com.talrira.video.avroom.component.presenter.view;

public interface ZegoBizRoomView {
    void onCreateBizRoomStreamIdSucc(String streamId);
    void onCreateBizRoomStreamIdFail();
}
