/*
 * Draws a vertical column of strings, one per slot of singleHeight pixels, and turns touches on it
 * into slot choices. dispatchTouchEvent maps the touch y to a slot, reports each newly entered
 * slot to the listener and shows its string in an optional TextView. On finger up it hides that
 * view and clears the choice. The two list update methods copy or trim the strings, may lower
 * singleHeight to fit the current height, and request layout. onMeasure then sizes the bar to
 * count times singleHeight, and onDraw puts each string's baseline at the bottom of its slot.
 */
package com.talrira.commonres.view.sticky;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.talrira.commonres.R;
import com.talrira.commonsdk.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class ListCharSideBar extends View {

    /**
     * A callback class - to notify a user when one of the listed items is selected.
     */
    public interface OnTouchingLetterChangedListener {
        /**
         * Receives the string of the touched slot, once each time the slot index changes during a
         * gesture.
         */
        void onTouchingLetterChanged(String s);
    }

    // 触摸事件处理接口
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    // 选中
    private int choose = -1;

    // 画笔
    private Paint paint = new Paint();

    // 要显示的字符列表
    private List<String> mCharList;

    // 每个字符的高度
    private int singleHeight;

    private int textSizePx;

    // 对话框
    private TextView mTextDialog;

    public ListCharSideBar(Context a_cContext) {
        super(a_cContext);
        init(a_cContext);
    }

    public ListCharSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListCharSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event is consumed because the method always returns true, but nothing happens
        // while the list is null or empty.
        if (ListUtils.isNotEmpty(mCharList)) {
            final int action = event.getAction();
            final float y = event.getY();
            final int oldChoose = choose;
            final OnTouchingLetterChangedListener listener = onTouchingLetterChangedListener;
            final int charCount = mCharList.size();
            // The slot comes from the proportional position. Height 400, 10 strings and y 125 give
            // 3.125, truncated to 3. A slightly negative y also truncates to 0, while y at or past
            // the bottom gives an index the range check drops.
            final int c = (int) (y / getHeight() * charCount);
            if (action != MotionEvent.ACTION_UP) {
                // A repeated index does nothing, so moving within one slot neither re-notifies nor
                // redraws; choose resets to -1 on up so the next touch on the same slot fires
                // again.
                if (oldChoose != c) {
                    if (c >= 0 && c < charCount) {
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
            } else {
                choose = -1; // 松开后不显示点击字母
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
            }
        }
        return true;
    }

    /**
     * 初始化
     */
    public void init(Context context) {
        // Default slot height of 40dp; later list updates can only lower it, never raise it.
        singleHeight = SizeUtils.dp2px(40f);
        // Text size comes from a dimension resource and does not follow singleHeight when slots
        // shrink.
        textSizePx = getResources().getDimensionPixelSize(R.dimen.text_12sp);
    }

    /**
     * 刷新展示列表
     *
     * @param list
     */
    public void invalidateCharList(List<String> list) {
        // A null or empty list is ignored and the previous strings stay in place; otherwise the
        // strings are copied into the bar's own list.
        if (ListUtils.isNotEmpty(list)) {
            if (mCharList == null) {
                mCharList = new ArrayList<String>();
            }
            mCharList.clear();
            // 增加元素
            mCharList.addAll(list);
            int oldSingleHeight = 0;
            if (mCharList.size() > 0) {
                // This is the slot height that would fit the current laid-out height; it is 0
                // before the first layout, which leaves singleHeight unchanged.
                oldSingleHeight = getHeight() / mCharList.size();
            }
            // 如果 新高度 比原来小 就替换 否则不变
            if (oldSingleHeight > 0 && oldSingleHeight < singleHeight) {
                // For a 600 px bar with 20 strings and singleHeight 120, the quotient is 30, so
                // singleHeight becomes 30.
                singleHeight = oldSingleHeight;
            }
            // Asks the parent for a new measure and layout; onMeasure then sets height to size
            // times singleHeight.
            requestLayout();
            invalidate();
        }
    }

    /**
     * 刷新移除后的数据
     *
     * @param data
     */
    public void invalidateRemoveCharList(String data) {
        // Acts only when the string is present; List.remove(Object) drops just its first
        // occurrence.
        if (ListUtils.isNotEmpty(mCharList) && mCharList.contains(data)) {
            mCharList.remove(data);

            int oldSingleHeight = 0;
            if (mCharList.size() > 0) {
                // With fewer strings this quotient usually grows, so singleHeight mostly stays the
                // same and the bar loses one slot. A 600 px bar of 20 slots of 30 px becomes 19
                // slots, 570 px. Removing the last string skips this, and onMeasure falls back to
                // the spec height.
                oldSingleHeight = getHeight() / mCharList.size();
            }
            // 如果 新高度 比原来小 就替换 否则不变
            if (oldSingleHeight > 0 && oldSingleHeight < singleHeight) {
                singleHeight = oldSingleHeight;
            }
            requestLayout();
            invalidate();
        }
    }

    /**
     * 重写这个方法
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ListUtils.isNotEmpty(mCharList)) {
            int listSize = mCharList.size();
            int height = getHeight();
            // 获取对应的宽
            int width = getWidth();
            for (int i = 0; i < listSize; i++) {
                // Null entries are skipped but keep their slot. Each other string is centred
                // horizontally, with its baseline at singleHeight*(i+1), the bottom of slot i.
                if (mCharList.get(i) != null) {
                    // 设置字体颜色并抗锯齿
                    paint.setColor(getResources().getColor(R.color.c_666666));
                    paint.setTypeface(Typeface.DEFAULT_BOLD);
                    paint.setAntiAlias(true);
                    // 设置字体大小
                    paint.setTextSize(textSizePx);

                    // 字符X坐标
                    float x = width / 2 - paint.measureText(mCharList.get(i)) / 2;
                    // 分别画出每个字符
                    canvas.drawText(mCharList.get(i), x, singleHeight * i + singleHeight, paint);
                    // Paint is reset after each string, which is why colour, bold typeface,
                    // anti-aliasing and size are set again on every pass.
                    paint.reset();
                }
            }
        }
    }

    /**
     * 设置正确的高度
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // getDefaultSize returns the spec size for AT_MOST and EXACTLY and 0 for UNSPECIFIED; this
        // is the fallback size when no strings are set.
        final int specWidth = android.view.View.getDefaultSize(0, widthMeasureSpec);
        final int specHeight = android.view.View.getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(specWidth, specHeight);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        if (ListUtils.isNotEmpty(mCharList)) {
            // With strings present, the height becomes count times singleHeight, e.g. 19 × 30 =
            // 570. super.onMeasure with EXACTLY specs records it, so touch slots line up with
            // drawn slots when the parent keeps this height.
            height = mCharList.size() > 0 ? mCharList.size() * singleHeight : height;
        }

        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /**
     * 向外公开的方法
     *
     * @param onTouchingLetterChangedListener
     */
    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        // Called from dispatchTouchEvent during touch handling, with the string of each newly
        // entered slot; null turns notification off.
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    /**
     * 设置中间浮动提示框
     *
     * @param a_cTextDialog 提示框
     */
    public void setTextView(TextView a_cTextDialog) {
        // This view gets the current slot's string and is shown while touching, then is set
        // INVISIBLE on finger up; null disables it.
        mTextDialog = a_cTextDialog;
    }

}
