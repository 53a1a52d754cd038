/*
 * Holds the colors and stroke widths that the crop overlay shape paints with, plus the shape
 * itself and a list of Configurable listeners. createDefault reads default colors and dimensions
 * through ResourceHelper, applies them with the chained setters, and attaches a CropIwaRectShape
 * at the end. The shape copies the color and width values into its paints only while it is being
 * constructed. So every value it needs must be set before a new shape is built from this config.
 */
package com.talrira.mxbaking.crop.ucrop.custom.config;

import android.content.Context;

import com.talrira.log.R;
import com.talrira.mxbaking.crop.ucrop.model.AspectRatio;
import com.talrira.mxbaking.crop.ucrop.custom.shape.CropIwaRectShape;
import com.talrira.mxbaking.crop.ucrop.custom.shape.CropIwaShape;
import com.talrira.mxbaking.crop.ucrop.custom.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The configuration for the cropping behaviour: the colors, widths and the shape
 * used to draw the crop overlay.
 */
public class CropIwaConfig {

    /**
     * Colors are packed color ints as returned by ResourceHelper.getColor; widths are whole
     * pixels, rounded from dimension resources.
     */
    private int borderColor;
    private int borderWidth;
    private int cornerColor;
    private int cornerWidth;
    private int gridColor;
    private int gridWidth;

    /**
     * Objects registered for notification; removeListener and setShape take entries out of this
     * list.
     */
    private List<Configurable> listeners = new ArrayList<>();
    private CropIwaShape shape;

    public CropIwaConfig() {}

    /**
     * The shape is created on the last step because its constructor reads the border, corner and
     * grid values from this config into its paints. If it were built earlier, it would pick up the
     * int fields' default of zero instead of the resource values.
     */
    public static CropIwaConfig createDefault(Context context) {
        ResourceHelper r = new ResourceHelper(context);
        CropIwaConfig config = new CropIwaConfig();
        config.setBorderColor(r.getColor(R.color.ucrop_cropiwa_default_border_color));
        config.setCornerColor(r.getColor(R.color.ucrop_cropiwa_default_corner_color));
        config.setGridColor(r.getColor(R.color.ucrop_cropiwa_default_grid_color));
        config.setOverlayColor(r.getColor(R.color.ucrop_cropiwa_default_overlay_color));

        // Dimension resources arrive as float pixels and ResourceHelper rounds them to int, so a
        // 1.5px width becomes 2.
        config.setBorderWidth(r.getDimension(R.dimen.ucrop_cropiwa_default_border_width));
        config.setCornerWidth(r.getDimension(R.dimen.ucrop_cropiwa_default_corner_width));
        config.setGridWidth(r.getDimension(R.dimen.ucrop_cropiwa_default_grid_width));
        config.setHandleStrokeWidth(r.getDimension(R.dimen.ucrop_cropiwa_default_handle_stroke_width));
        config.setHandleSize(r.getDimension(R.dimen.ucrop_cropiwa_default_handle_size));
        config.setAspectRatio(new AspectRatio(2, 1));
        config.setGridEnabled(true);
        config.setAnimationEnabled(true);
        config.setShape(new CropIwaRectShape(config));
        return config;
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    public int getCornerColor() {
        return this.cornerColor;
    }

    public int getCornerWidth() {
        return this.cornerWidth;
    }

    public CropIwaShape getShape() {
        return this.shape;
    }

    public int getGridColor() {
        return this.gridColor;
    }

    public int getGridWidth() {
        return this.gridWidth;
    }

    /**
     * Removes an object from the notification list.
     *
     * @param configurable The object to be notified no more
     */
    public void removeListener(Configurable configurable) {
        // ArrayList.remove drops only the first entry equal to the argument; an entry that is
        // absent, or null, leaves the list unchanged without an error.
        listeners.remove(configurable);
    }

    /**
     * Every setter returns this so that calls can be chained, as createDefault does.
     */
    public CropIwaConfig setBorderColor(int color) {
        this.borderColor = color;
        return this;
    }

    public CropIwaConfig setBorderWidth(int width) {
        this.borderWidth = width;
        return this;
    }

    public CropIwaConfig setCornerColor(int color) {
        this.cornerColor = color;
        return this;
    }

    public CropIwaConfig setCornerWidth(int width) {
        this.cornerWidth = width;
        return this;
    }

    /**
     * Takes the previous shape out of the listener list before replacing it, so the old shape is
     * not left registered. Passing null clears the shape, and the next call then skips the
     * removal.
     */
    public CropIwaConfig setShape(CropIwaShape shape) {
        if (this.shape != null)
            removeListener(this.shape);
        this.shape = shape;
        return this;
    }

    public CropIwaConfig setGridColor(int color) {
        this.gridColor = color;
        return this;
    }

    public CropIwaConfig setGridWidth(int width) {
        this.gridWidth = width;
        return this;
    }

    public CropIwaConfig setAspectRatio(AspectRatio aspectRatio) {
        return this;
    }

    public CropIwaConfig setAnimationEnabled(boolean animationEnabled) {
        return this;
    }

    public CropIwaConfig setHandleSize(int handleSize) {
        return this;
    }

    public CropIwaConfig setHandleStrokeWidth(int handleStrokeWidth) {
        return this;
    }

    public CropIwaConfig setOverlayColor(int overlayColor) {
        return this;
    }

    public CropIwaConfig setGridEnabled(boolean gridEnabled) {
        return this;
    }
}
