// Stands in for Matisse (com.zhihu.android:matisse) CheckRadioView: a round check mark, ring when off, filled when on.
package com.zhihu.matisse.internal.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Matisse's version is an image view switching radio icons; this one paints a ring and, when
 * checked, a filled inner disc.
 */
public class CheckRadioView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mChecked;
    private int mColor = 0xFF1E8AE8;

    public CheckRadioView(Context context) {
        super(context);
    }

    public CheckRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChecked(boolean enable) {
        mChecked = enable;
        invalidate();
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getResources().getDisplayMetrics().density * 2;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        mPaint.setColor(mColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mPaint);
        if (mChecked) {
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius - stroke * 1.5f, mPaint);
        }
    }
}
