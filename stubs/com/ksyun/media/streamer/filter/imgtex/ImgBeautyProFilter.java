// Stands in for the KSYun streamer (com.ksyun.media:libksylive-java) ImgBeautyProFilter: keeps grind, whiten and
// ruddy strengths (no GL drawing here).
package com.ksyun.media.streamer.filter.imgtex;

import android.content.Context;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgBeautyProFilter extends ImgFilterBase {
    public ImgBeautyProFilter(GLRender glRender, Context context) {
    }

    @Override
    public boolean isGrindRatioSupported() {
        return true;
    }

    @Override
    public boolean isWhitenRatioSupported() {
        return true;
    }

    @Override
    public boolean isRuddyRatioSupported() {
        return true;
    }
}
