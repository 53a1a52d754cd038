package com.talrira.mediagallery.zoompreview;

/**
 * An image entry with a caption, which GPreviewActivity puts in its toolbar when that page is
 * selected.
 */
public interface IThumbViewDescInfo extends IThumbViewInfo {
    String getDesc();
}
