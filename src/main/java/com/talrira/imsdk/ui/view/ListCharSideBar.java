/*
 * Vertical index bar that draws a list of strings top to bottom, one per row of singleHeight
 * pixels, and reports the entry under the finger as it slides. A touch's y is mapped to an index
 * by its share of the view height. The listener is told of each new index, and an optional
 * TextView shows the entry until the finger lifts. invalidateCharList and invalidateRemoveCharList
 * replace or shrink the list, lower the row height when the current view height can't fit every
 * row, then re-measure and redraw. onMeasure sets the height to row height times entry count,
 * which keeps touch mapping and drawing in step.
 */
package com.talrira.imsdk.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.talrira.imsdk.R;

import java.util.ArrayList;
import java.util.List;

public class ListCharSideBar extends View {

    /**
     * Null until the first non-empty invalidateCharList; while null or empty, touch and drawing do
     * nothing.
     */
    private List<String> mCharList;
    private Paint paint = new Paint();

    private TextView mTextDialog;

    /**
     * Starts at 40dp and is only ever lowered, never raised again.
     */
    private int singleHeight;
    public void setTextView(TextView mTextDialog) {
        this.mTextDialog = mTextDialog;
    }

    private int textSizePx;


    public ListCharSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ListCharSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListCharSideBar(Context context) {
        super(context);
        init(context);
    }

    /**
     * 触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if(CollectionUtils.isNotEmpty(mCharList)){
            final int action = event.getAction();
            final float y = event.getY();
            // Comparing with the previous index makes the listener fire once per entry change, not
            // once per move event.
            final int oldChoose = choose;
            final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
            // Example: height 400, 10 entries, y 125 gives 3. y -10 truncates to 0, while y -50
            // gives -1 and is dropped by the range check below.
            final int c = (int) (y / getHeight() * mCharList.size());

            switch (action) {
                case MotionEvent.ACTION_UP:
                    // Lifting clears the selection, so touching the same entry again reports it
                    // again.
                    choose = -1;
                    invalidate();
                    if (mTextDialog != null) {
                        mTextDialog.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    if (oldChoose != c) {
                        if (c >= 0 && c < mCharList.size()) {
                            if (listener != null) {
                                listener.onTouchingLetterChanged(mCharList.get(c));
                            }
                            if (mTextDialog != null) {
                                mTextDialog.setText(mCharList.get(c));
                                mTextDialog.setVisibility(View.VISIBLE);
                            }
                            choose = c;
                            invalidate();
                        }
                    }
                    break;
            }
        }

        // Returns true even with no entries, so the bar consumes every touch it receives.
        return true;
    }

    public void init(Context context) {
        singleHeight = SizeUtils.dp2px(40);
        textSizePx = getResources().getDimensionPixelSize(R.dimen.text_12sp);
    }

    public void invalidateCharList(List<String> charList) {
        if (CollectionUtils.isNotEmpty(charList)) {
            if (mCharList == null) {
                mCharList = new ArrayList<>();
            }
            mCharList.clear();
            mCharList.addAll(charList);
            // Example: height 600 and 20 entries give 30, below 40dp, so rows shrink to 30. Before
            // layout the height is 0, so the row height is left unchanged.
            int singleCharHeight = mCharList.size() > 0 ? getHeight() / mCharList.size() : 0;
            if (singleCharHeight > 0 && singleCharHeight < singleHeight) {
                singleHeight = singleCharHeight;
            }
            measure(getMeasuredWidth(), getMeasuredHeight());
            invalidate();
        }
    }

    /**
     * Removes the first entry equal to the argument; it does nothing when the entry is absent or
     * the list is empty.
     */
    public void invalidateRemoveCharList(String removeCharStr){
        if(CollectionUtils.isNotEmpty(mCharList)){
            if(mCharList.contains(removeCharStr)){
                mCharList.remove(removeCharStr);
                // With fewer rows the quotient only grows, and singleHeight only shrinks, so
                // removing entries never enlarges rows.
                int singleCharHeight = mCharList.size() > 0 ? getHeight() / mCharList.size() : 0;
                if (singleCharHeight > 0 && singleCharHeight < singleHeight) {
                    singleHeight = singleCharHeight;
                }
                measure(getMeasuredWidth(), getMeasuredHeight());
                invalidate();
            }
        }
    }

    /**
     * 画字符
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (CollectionUtils.isNotEmpty(mCharList)) {
            int itemCount = mCharList.size();
            int viewHeight = getHeight();
            int width = getWidth();
            for (int i = 0; i < itemCount; i++) {
                if (mCharList.get(i) != null) {
                    // The paint is set up again for each entry because reset below clears color,
                    // typeface, anti-alias and size.
                    paint.setColor(getResources().getColor(R.color.c_666666));
                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                    paint.setAntiAlias(true);
                    paint.setTextSize(textSizePx);
                    // Centers the text horizontally. Example: width 40 and text width 8 give x 16.
                    float xPos = width / 2 - paint.measureText(mCharList.get(i)) / 2;
                    // The baseline sits at the bottom of row i. Example: with singleHeight 40,
                    // entry 2 draws at y 120.
                    canvas.drawText(mCharList.get(i), xPos, singleHeight * i + singleHeight, paint);
                    paint.reset();
                }
            }
        }

    }
    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the sizes from the specs, then overrides the height with row height times entry
        // count when there are entries.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int count = CollectionUtils.isNotEmpty(mCharList) ? mCharList.size() : 0;
        if(count > 0){
            measuredHeight = singleHeight * count;
        }
        // Exact specs make the base class record exactly these sizes.
        super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
    }

    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * Index of the entry last selected by touch, or -1 when none.
     */
    private int choose = -1;//选中

    /**
     * Receives the string of the entry now under the finger.
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

}
