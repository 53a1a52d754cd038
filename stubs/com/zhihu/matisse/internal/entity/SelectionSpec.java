// Stands in for Matisse (com.zhihu.android:matisse) SelectionSpec: the options of the current pick.
package com.zhihu.matisse.internal.entity;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;

import java.util.Set;

public final class SelectionSpec {
    private static final SelectionSpec sInstance = new SelectionSpec();

    public Context context;
    public Set<MimeType> mimeTypeSet;
    public boolean mediaTypeExclusive;
    public boolean showSingleMediaType;
    public boolean countable;
    public int maxSelectable = 1;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    public int orientation;
    public int spanCount = 3;
    public float thumbnailScale = 0.5f;
    public ImageEngine imageEngine;
    public int themeId;
    public boolean originalable;
    public int originalMaxSize = Integer.MAX_VALUE;
    public boolean autoHideToolbar;
    public boolean showPreview = true;

    private SelectionSpec() {
    }

    public static SelectionSpec getInstance() {
        return sInstance;
    }

    /**
     * Matisse's getCleanInstance takes no context; this one also keeps the application context,
     * which Matisse.obtainResult uses to read the picked uris.
     */
    public static SelectionSpec getCleanInstance(Context context) {
        Context keep = context.getApplicationContext();
        sInstance.reset();
        sInstance.context = keep;
        return sInstance;
    }

    private void reset() {
        mimeTypeSet = null;
        mediaTypeExclusive = true;
        showSingleMediaType = false;
        countable = false;
        maxSelectable = 1;
        capture = false;
        captureStrategy = null;
        orientation = 0;
        spanCount = 3;
        thumbnailScale = 0.5f;
        imageEngine = null;
        themeId = 0;
        originalable = false;
        originalMaxSize = Integer.MAX_VALUE;
        autoHideToolbar = false;
        showPreview = true;
    }
}
