// Stands in for the DKPlayer-style helpers bundled under com.shuyu.gsyvideoplayer.stream: PlayerUtils.
package com.shuyu.gsyvideoplayer.stream.util;

import android.view.View;
import android.view.ViewGroup;

public final class PlayerUtils {
    private PlayerUtils() {
    }

    public static void removeViewFormParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }
}
