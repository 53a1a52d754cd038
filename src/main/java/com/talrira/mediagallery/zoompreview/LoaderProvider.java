/*
 * Holds one process-wide ImageLoader behind a lazily created singleton. Callers pass a loader to
 * init, and getLoader then returns it; if init has not run yet, getLoader throws
 * NullPointerException with "loader no init".
 */
package com.talrira.mediagallery.zoompreview;

import com.talrira.mediagallery.zoompreview.loader.ImageLoader;

import java.util.Objects;

/**
 * 类的描述： 提供者
 */
public class LoaderProvider {

    private volatile ImageLoader loader;

    private LoaderProvider() {

    }

    private static class InstanceHolder {
        static LoaderProvider INSTANCE = new LoaderProvider();
    }

    public static LoaderProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(ImageLoader loader) {
        this.loader = loader;
    }

    public ImageLoader getLoader() {
        Objects.requireNonNull(loader, "loader no init");
        return loader;
    }
}
