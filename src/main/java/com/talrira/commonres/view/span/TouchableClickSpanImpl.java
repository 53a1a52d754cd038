/*
 * A ClickableSpan whose colors follow a pressed flag set from outside through setPressed.
 * updateDrawState reads the flag each time the text is drawn, so the caller must cause a redraw
 * for a change to show. Clicks go straight to the subclass's onSpanClick.
 */
package com.talrira.commonres.view.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 可按下变色的点击 span：常态/按下各有文字色与背景色（背景色 0 为无），点击交给 onSpanClick。
 */
public abstract class TouchableClickSpanImpl extends ClickableSpan implements ITouchableSpan {
    private final int normalTextColor;
    private final int pressedTextColor;
    private final int normalBgColor;
    private final int pressedBgColor;
    /**
     * Only setPressed writes this flag; nothing here clears it after a click.
     */
    private boolean pressed;

    public TouchableClickSpanImpl(int normalTextColor, int pressedTextColor, int normalBgColor, int pressedBgColor) {
        this.normalTextColor = normalTextColor;
        this.pressedTextColor = pressedTextColor;
        this.normalBgColor = normalBgColor;
        this.pressedBgColor = pressedBgColor;
    }

    public abstract void onSpanClick(View view);

    @Override
    public void onClick(View view) {
        onSpanClick(view);
    }

    @Override
    public void setPressed(boolean isSelected) {
        pressed = isSelected;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(pressed ? pressedTextColor : normalTextColor);
        ds.bgColor = pressed ? pressedBgColor : normalBgColor;
        // Super isn't called, so the default link color is never applied, and the underline is
        // turned off here.
        ds.setUnderlineText(false);
    }
}
