package com.talrira.mediagallery.zoompreview.loader;

/**
 * 类的描述：  加载的回调
 */
public interface LoadCallback<T> {}
