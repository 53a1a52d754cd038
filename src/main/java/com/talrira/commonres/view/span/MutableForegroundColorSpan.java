/*
 * A foreground color span whose alpha and color can be changed after creation. The paint gets the
 * stored color's RGB with the separate alpha, and both values are written to and read from a
 * Parcel.
 */
package com.talrira.commonres.view.span;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

@SuppressLint("ParcelCreator")
public class MutableForegroundColorSpan extends ForegroundColorSpan {
    private int mAlpha = 255;
    private int mForegroundColor;
    private boolean mIsSpecial;

    public float getAlpha() {
        return this.mAlpha;
    }

    public int getForegroundColor() {
        // The color's own alpha byte is replaced by mAlpha: alpha 128 with 0xFFFF0000 gives
        // 0x80FF0000.
        return Color.argb(this.mAlpha, Color.red(this.mForegroundColor), Color.green(this.mForegroundColor), Color.blue(this.mForegroundColor));
    }

    public boolean isSpecial() {
        return this.mIsSpecial;
    }

    public MutableForegroundColorSpan(int alpha, int color) {
        super(color);
        this.mAlpha = alpha;
        this.mForegroundColor = color;
    }

    public void setAlpha(int alpha) {
        this.mAlpha = alpha;
    }

    /**
     * Setters only change fields; the new value shows the next time updateDrawState runs.
     */
    public void setForegroundColor(int color) {
        this.mForegroundColor = color;
    }

    public void setSpecial(boolean special) {
        this.mIsSpecial = special;
    }

    public void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(getForegroundColor());
    }

    /**
     * Written after the parent's data in color-then-alpha order, matching the Parcel constructor;
     * mIsSpecial is not written.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.mForegroundColor);
        dest.writeInt(this.mAlpha);
    }

    public MutableForegroundColorSpan(Parcel src) {
        super(src);
        this.mForegroundColor = src.readInt();
        this.mAlpha = src.readInt();
    }
}
