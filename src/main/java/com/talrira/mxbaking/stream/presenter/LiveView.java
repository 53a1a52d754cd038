/*
 * Callbacks a live screen implements for detail and viewer loading, real-time stream data, pay
 * checks and panel visibility.
 */
package com.talrira.mxbaking.stream.presenter;

import com.talrira.commonservice.entity.LiveStream;
import com.talrira.commonservice.entity.StreamLiveData;
import com.talrira.commonservice.entity.UserInfo;

import java.util.List;

public interface LiveView {

    public void onLiveDetailInfoSuc(LiveStream content);

    public void onLiveDetailInfoFail(String msg);

    public void onLiveViewerSuc(List<UserInfo> content);

    public void onLiveViewerFail();

    /**
     * The flag tells whether the data came from a local source or a remote one.
     */
    public void onLiveRealDataReturn(boolean isLocal, StreamLiveData data);

    public void checkPayStatus();

    public void checkPayStatusCallBack();

    void onCoursewareDisplayStateChange(boolean isShow);

    void onFloatLayerDisplayStateChange(boolean isDispay);

    /**
     * Asks the view to move its pager to the given page index.
     */
    void scrollByViewPager(int pos);
}
