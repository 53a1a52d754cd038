/*
 * Base class for crop overlay shapes: it builds four paints once and fills their colors and stroke
 * widths from the shared CropIwaConfig, while subclasses supply the mask through createMask. The
 * config must already hold its values when a subclass constructor runs, because they are read only
 * during construction.
 */
package com.talrira.mxbaking.crop.ucrop.custom.shape;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.talrira.mxbaking.crop.ucrop.custom.config.Configurable;
import com.talrira.mxbaking.crop.ucrop.custom.config.CropIwaConfig;

public abstract class CropIwaShape implements Configurable {

    protected CropIwaConfig config;
    private Paint overlayPaint;
    private Paint gridPaint;
    private Paint borderPaint;
    private Paint cornerPaint;

    /**
     * Creates a new {@link CropIwaShape}.
     *
     * @param config The implementation of {@link CropIwaConfig}
     */
    public CropIwaShape(CropIwaConfig config) {
        this.config = config;

        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLEAR mode erases the pixels under whatever is drawn with this paint, cutting a
        // transparent area out of the overlay.
        overlayPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeCap(Paint.Cap.SQUARE);

        // Copies the grid paint's flags, stroke style and square cap; color and width are set
        // separately in updatePaints.
        borderPaint = new Paint(gridPaint);

        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setStrokeCap(Paint.Cap.ROUND);

        // Must run after all four paints exist, since it writes into each of them.
        updatePaints();
    }

    private void updatePaints() {
        cornerPaint.setStrokeWidth(config.getCornerWidth());
        cornerPaint.setColor(config.getCornerColor());
        gridPaint.setColor(config.getGridColor());
        gridPaint.setStrokeWidth(config.getGridWidth());
        borderPaint.setColor(config.getBorderColor());
        borderPaint.setStrokeWidth(config.getBorderWidth());
    }

    public abstract CropIwaShapeMask createMask();

}
