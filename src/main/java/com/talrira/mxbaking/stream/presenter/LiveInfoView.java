/*
 * Callbacks reporting whether loading a live stream's detail succeeded.
 */
package com.talrira.mxbaking.stream.presenter;

import com.talrira.commonservice.entity.LiveStream;

public interface LiveInfoView {


    public void onLiveDetailInfoSuc(LiveStream content);

    public void onLiveDetailInfoFail();
}
