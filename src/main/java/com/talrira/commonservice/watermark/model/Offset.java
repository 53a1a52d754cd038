/*
 * Mutable position and angle. X and Y are read as fractions of the image width and height, and Z
 * as a rotation in degrees. Setters return this for chaining.
 */
package com.talrira.commonservice.watermark.model;

public class Offset {

    private double offsetX;
    private double offsetY;
    /**
     * BitmapComposer casts this to int and uses it as the rotation angle.
     */
    private double offsetZ;

    public Offset(double offsetX, double offsetY, double offsetZ) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.offsetZ = offsetZ;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public double getOffsetZ() {
        return offsetZ;
    }

    public Offset setOffsetX(double offsetX) {
        this.offsetX = offsetX;
        return this;
    }

    public Offset setOffsetY(double offsetY) {
        this.offsetY = offsetY;
        return this;
    }

    public Offset setOffsetZ(double offsetZ) {
        this.offsetZ = offsetZ;
        return this;
    }

}
