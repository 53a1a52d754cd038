/*
 * Callbacks delivering push-URL, pull-URL and room-type results as untyped objects, plus a
 * courseware query.
 */
package com.talrira.video.avroom.component.presenter.view;

public interface IUrlsLoaderListener {
    void onPushUrlLoaderCallBack(Object bean);
    void onPullUrlLoaderCallBack(Object bean);
    /*回调当前房间的模式*/
    void onCheckRoomType(Object bean);
    /**
     * 是否当前课程包含课件
     */
    boolean isExistCourseware();
}
