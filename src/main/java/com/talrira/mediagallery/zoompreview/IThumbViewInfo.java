package com.talrira.mediagallery.zoompreview;

import android.graphics.Rect;
import android.os.Parcelable;

/**
 * A Parcelable image entry giving local, thumbnail, full-size and encrypted URLs plus settable
 * on-screen bounds; GPreviewActivity's save button uses getUrl.
 */
public interface IThumbViewInfo extends Parcelable {
    void setBounds(Rect bounds);
    Rect getBounds();
    String getLocalUrl(); //本地路径
    String getThumbUrl();  //缩略图的路径
    String getUrl();  //原图的路径
    String getEncryptUrl(); //原图加密的路径
}
