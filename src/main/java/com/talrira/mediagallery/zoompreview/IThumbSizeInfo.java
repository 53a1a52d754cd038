package com.talrira.mediagallery.zoompreview;

/**
 * An image entry that also gives its pixel width and height and accepts a replacement thumbnail
 * URL.
 */
public interface IThumbSizeInfo extends IThumbViewInfo {
    void setThumbUrl(String thumbUrl);
    int getWidth();
    int getHeight();
}
