package com.talrira.video.avroom.component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ksyun.media.streamer.capture.camera.ICameraHintView;

/**
 * Transparent layer over the push preview where the camera's hints (focus, zoom) would show;
 * hideAll clears it.
 */
public class CameraHintView extends View implements ICameraHintView {

    public CameraHintView(Context context) {
        this(context, null);
    }

    public CameraHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideAll() {
        // This view draws nothing of its own, so a redraw leaves it blank.
        invalidate();
    }
}
