// Stands in for the KSYun streamer (com.ksyun.media:libksylive-java) ImgFilterBase: a beauty filter's strengths.
package com.ksyun.media.streamer.filter.imgtex;

public abstract class ImgFilterBase {
    protected float mGrindRatio;
    protected float mWhitenRatio;
    protected float mRuddyRatio;

    public boolean isGrindRatioSupported() {
        return false;
    }

    public boolean isWhitenRatioSupported() {
        return false;
    }

    public boolean isRuddyRatioSupported() {
        return false;
    }

    public float getGrindRatio() {
        return mGrindRatio;
    }

    public void setGrindRatio(float ratio) {
        mGrindRatio = ratio;
    }

    public float getWhitenRatio() {
        return mWhitenRatio;
    }

    public void setWhitenRatio(float ratio) {
        mWhitenRatio = ratio;
    }

    public float getRuddyRatio() {
        return mRuddyRatio;
    }

    public void setRuddyRatio(float ratio) {
        mRuddyRatio = ratio;
    }
}
