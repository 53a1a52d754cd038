/*
 * Mutable text-watermark settings with fluent setters that return this, so calls can be chained
 * after the constructor. BitmapComposer reads alpha and offset itself and hands the whole object
 * to BitmapUtil.createTextBitmap for rendering. Fields without setters keep the defaults declared
 * here. Each instance owns its Offset, and the offset setters change that object in place.
 */
package com.talrira.commonservice.watermark.model;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * 图片水印格式
 */
public class TextStyle {

    private String text;
    private int padding = 8;
    /**
     * Default paint alpha of 50 out of 255, roughly 20% opacity.
     */
    private int alpha = 50;
    private int color = Color.BLACK;
    private Paint.Style style = Paint.Style.FILL;
    private int strokeWidth = 0;
    /**
     * BitmapComposer rotates the text by offsetZ, not by this value.
     */
    private double rotation = 20.0;
    private float scaleX = 2f;
    private float scaleY = 2f;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private int shadowColor = Color.WHITE;
    /**
     * Starts at the top-left corner with no rotation.
     */
    private Offset offset = new Offset(0, 0, 0);
    private int textSize = 24;
    private int fontResId = 0;
    /**
     * At most this many diagonal copies of the text across the image width.
     */
    private int maxRepeatCount = 3;
    private float lineSpacingMultiplier = 1f;
    private float lineSpacingExtra = 0f;

    public TextStyle(String text) {
        this.text = text;
    }

    public int getPadding() {
        return padding;
    }

    public Offset getOffset() {
        return offset;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getScaleX() {
        return scaleX;
    }

    public String getText() {
        return text;
    }

    public int getAlpha() {
        return alpha;
    }

    public int getColor() {
        return color;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public double getRotation() {
        return rotation;
    }

    public Paint.Style getStyle() {
        return style;
    }

    public TextStyle setPadding(int padding) {
        this.padding = padding;
        return this;
    }

    /**
     * Fraction of the image width, e.g. 0.25 on an 800-pixel-wide image puts the text at x = 200.
     */
    public TextStyle setOffsetX(double offsetX) {
        offset.setOffsetX(offsetX);
        return this;
    }

    public TextStyle setOffsetY(double offsetY) {
        offset.setOffsetY(offsetY);
        return this;
    }

    /**
     * Used by BitmapComposer as the rotation angle in degrees, truncated to int.
     */
    public TextStyle setOffsetZ(double offsetZ) {
        offset.setOffsetZ(offsetZ);
        return this;
    }

    /**
     * Expected range is 0 to 255, as Paint.setAlpha takes. No check is made here.
     */
    public TextStyle setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public TextStyle setColor(int color) {
        this.color = color;
        return this;
    }

    /**
     * Sets all four shadow values at once. There are no setters for the individual parts.
     */
    public TextStyle setShadow(float radius, float dx, float dy, int color) {
        shadowRadius = radius;
        shadowDx = dx;
        shadowDy = dy;
        shadowColor = color;
        return this;
    }

    public TextStyle setRotation(double rotation) {
        this.rotation = rotation;
        return this;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getFontResId() {
        return fontResId;
    }

    public int getMaxRepeatCount() {
        return maxRepeatCount;
    }

    public float getLineSpacingMultiplier() {
        return lineSpacingMultiplier;
    }

    public float getLineSpacingExtra() {
        return lineSpacingExtra;
    }

    public TextStyle setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    /**
     * No lower bound is enforced.
     */
    public TextStyle setMaxRepeatCount(int maxRepeatCount) {
        this.maxRepeatCount = maxRepeatCount;
        return this;
    }
}
