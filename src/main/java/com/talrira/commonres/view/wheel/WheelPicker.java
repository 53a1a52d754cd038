/*
 * One scroll value, offset, drives the centered item, the drawn rows and the selection; touch
 * moves and a Scroller both change it. A drag adds the finger's movement to offset. On release,
 * the Scroller flings toward a target rounded to a whole row, and computeScroll steps offset along
 * it. When the scroll ends, pendingSelect makes computeScroll snap to a row and call
 * onItemSelected once, while onItemCurrentScroll fires whenever the centered index changes. The
 * row height comes from the text size in onMeasure, which converts an index set earlier into an
 * offset.
 */
package com.talrira.commonres.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖排若干行文字，中间一行为选中项；可拖动、甩动，停下时对齐到最近一项并回调 onItemSelected，
 * 滚动中经过的中间项回调 onItemCurrentScroll。可循环（cyclic）；curved 时离中间越远文字越小。
 */
public abstract class WheelPicker extends View {
    public static final int ALIGN_CENTER = 0, ALIGN_LEFT = 1, ALIGN_RIGHT = 2;

    protected final List<String> data = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker tracker;
    private int textColor = 0xFF999999, selectedTextColor = 0xFF333333;
    private int visibleItemCount = 5;
    private int itemAlign = ALIGN_CENTER;
    private boolean cyclic, curved;
    /**
     * Row height in px, 0 until the first onMeasure; several methods treat 0 as not measured yet.
     */
    private int itemHeight;
    /** 滚动量（px），第 i 项在中间时为 i * itemHeight */
    private int offset;
    private int lastY;
    /**
     * The last centered index reported, -1 before any data. It lets notifyCurrentScroll fire only
     * on a change and holds the wanted index until itemHeight is known.
     */
    private int currentPosition = -1;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** 选中项停定 */
    protected abstract void onItemSelected(int position, String item);

    /** 滚动中中间项变了 */
    protected abstract void onItemCurrentScroll(int position, String item);

    /** 换一组数据，选中项保持在原下标（越界则取末项） */
    protected void setData(List<String> items) {
        // The index is read before clearing so it survives. For example, index 7 with a new list
        // of 5 items becomes 4, and an empty list gives 0.
        int pos = getCurrentItemPosition();
        data.clear();
        data.addAll(items);
        currentPosition = Math.max(0, Math.min(pos, data.size() - 1));
        // Before the first measure this is 0, and onMeasure later converts currentPosition into an
        // offset.
        offset = currentPosition * itemHeight;
        invalidate();
    }

    public int getCurrentItemPosition() {
        if (data.isEmpty()) return 0;
        // Before measuring, offset carries no position, so the stored index is returned.
        if (itemHeight == 0) return Math.max(0, Math.min(currentPosition, data.size() - 1));
        // Rounds to the nearest row and wraps into range, which also handles cyclic offsets. For
        // example, itemHeight 80 and offset -100 round to -1, and with 12 items that wraps to 11.
        int index = Math.round((float) offset / itemHeight);
        return ((index % data.size()) + data.size()) % data.size();
    }

    public void setSelectedItemPosition(int position) {
        if (data.isEmpty()) return;
        // Stops any running scroll so computeScroll can't move offset away from the new index.
        scroller.forceFinished(true);
        currentPosition = Math.max(0, Math.min(position, data.size() - 1));
        offset = currentPosition * itemHeight;
        invalidate();
    }

    /** 滚到该项并回调选中 */
    public void scrollTo(int position) {
        if (data.isEmpty() || position < 0) return;
        // A position past the end goes to the last row, and the scroll runs over 300 ms from the
        // current offset.
        int target = Math.min(position, data.size() - 1) * itemHeight;
        scroller.forceFinished(true);
        scroller.startScroll(0, offset, 0, target - offset, 300);
        // computeScroll reports the selection once this scroll finishes.
        pendingSelect = true;
        invalidate();
    }

    public void setItemTextColor(int color) { textColor = color; invalidate(); }

    public void setSelectedItemTextColor(int color) { selectedTextColor = color; invalidate(); }

    /**
     * Text size sets the row height, so a new layout pass is requested, not just a redraw.
     */
    public void setItemTextSize(int size) { paint.setTextSize(size); requestLayout(); }

    /**
     * At least one row; the measured height is the rows times itemHeight plus padding.
     */
    public void setVisibleItemCount(int count) { visibleItemCount = Math.max(1, count); requestLayout(); }

    public void setCurved(boolean curved) { this.curved = curved; invalidate(); }

    public void setCyclic(boolean cyclic) { this.cyclic = cyclic; invalidate(); }

    /** 0 居中，1 靠左，2 靠右 */
    public void setItemAlign(int align) { itemAlign = align; invalidate(); }

    /**
     * Set when a fling or scrollTo starts and cleared by computeScroll after it snaps and reports.
     */
    private boolean pendingSelect;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int oldHeight = itemHeight;
        // The row is twice the font's descent − ascent; for example, ascent -40 and descent 10
        // give 100 px.
        itemHeight = (int) ((fm.descent - fm.ascent) * 2f);
        // On the first measure, an index set earlier becomes an offset; index 0 needs nothing,
        // since offset is already 0.
        if (oldHeight == 0 && currentPosition > 0) offset = currentPosition * itemHeight;
        // The default width fits four digits of text plus padding.
        int width = (int) paint.measureText("0000") + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(itemHeight * visibleItemCount + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data.isEmpty() || itemHeight == 0) return;
        int centerY = getHeight() / 2;
        int center = Math.round((float) offset / itemHeight);
        // One extra row is drawn on each side so rows partly scrolled into view appear; for
        // example, 5 visible rows give half 3 and 7 drawn rows.
        int half = visibleItemCount / 2 + 1;
        for (int i = center - half; i <= center + half; i++) {
            int index = i;
            // Cyclic mode wraps the index into the list; otherwise rows beyond either end stay
            // blank.
            if (cyclic) {
                index = ((i % data.size()) + data.size()) % data.size();
            } else if (i < 0 || i >= data.size()) {
                continue;
            }
            // Row i's center is i rows below the top of the scroll, shifted by offset. For
            // example, centerY 200, itemHeight 80 and offset 100 put row 1 at 180.
            float y = centerY + i * itemHeight - offset;
            // Distance is 0 at the center and reaches 1 at half + 0.5 rows away.
            float distance = Math.abs(y - centerY) / (itemHeight * (half + 0.5f));
            float baseSize = paint.getTextSize();
            // Curved text shrinks linearly to 70% at distance 1; the base size is restored after
            // each row.
            if (curved) paint.setTextSize(baseSize * (1f - 0.3f * Math.min(1f, distance)));
            // A row whose center is within half a row of the middle gets the selected color.
            paint.setColor(Math.abs(y - centerY) < itemHeight / 2f ? selectedTextColor : textColor);
            String text = data.get(index);
            float textWidth = paint.measureText(text);
            float x = itemAlign == ALIGN_LEFT ? getPaddingLeft()
                    : itemAlign == ALIGN_RIGHT ? getWidth() - getPaddingRight() - textWidth
                    : (getWidth() - textWidth) / 2f;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // The baseline moves by half of ascent + descent so the glyphs are centered on y.
            canvas.drawText(text, x, y - (fm.ascent + fm.descent) / 2f, paint);
            paint.setTextSize(baseSize);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without data, touches aren't consumed and can reach other views.
        if (data.isEmpty()) return false;
        if (tracker == null) tracker = VelocityTracker.obtain();
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops scrolling parents from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A touch during a fling stops it where it is.
                scroller.forceFinished(true);
                lastY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up gives a positive dy and raises offset toward later items.
                moveBy(lastY - (int) event.getY());
                lastY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000);
                // The velocity is negated to match offset, which grows as the finger moves up.
                int velocity = (int) -tracker.getYVelocity();
                tracker.recycle();
                tracker = null;
                // A non-cyclic fling is bounded to the first and last rows; a cyclic one gets a
                // range of half the int limits each way.
                scroller.fling(0, offset, 0, velocity, 0, 0, cyclic ? Integer.MIN_VALUE / 2 : 0,
                        cyclic ? Integer.MAX_VALUE / 2 : (data.size() - 1) * itemHeight);
                // The end point is rounded to a whole row; for example, itemHeight 80 and a final
                // 250 give 3 × 80 = 240.
                scroller.setFinalY(Math.round((float) scroller.getFinalY() / itemHeight) * itemHeight);
                pendingSelect = true;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    private void moveBy(int dy) {
        offset += dy;
        // A non-cyclic drag stops at the first and last rows.
        if (!cyclic) offset = Math.max(0, Math.min(offset, (data.size() - 1) * itemHeight));
        notifyCurrentScroll();
        invalidate();
    }

    private void notifyCurrentScroll() {
        int position = getCurrentItemPosition();
        // The callback fires only when the centered index changes, not for every pixel moved.
        if (position != currentPosition) {
            currentPosition = position;
            onItemCurrentScroll(position, data.get(position));
        }
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, offset follows it, and invalidate brings another draw and
        // another computeScroll.
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            notifyCurrentScroll();
            invalidate();
        } else if (pendingSelect) {
            pendingSelect = false;
            int position = getCurrentItemPosition();
            // Cyclic mode keeps the unwrapped row count, so offset can grow past the list, while
            // non-cyclic mode uses the wrapped index. For example, cyclic offset 1010 with
            // itemHeight 100 snaps to 1000 while the position is 0 for 10 items.
            offset = (cyclic ? Math.round((float) offset / itemHeight) : position) * itemHeight;
            currentPosition = position;
            // Called once per finished fling or scrollTo, with the position from the snapped
            // offset.
            onItemSelected(position, data.get(position));
            invalidate();
        }
    }
}
