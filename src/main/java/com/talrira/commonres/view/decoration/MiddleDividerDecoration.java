/*
 * Adds a right inset and paints a vertical strip after every item whose adapter position is below
 * itemSize - 1, spanning the RecyclerView's height inside its padding.
 */
package com.talrira.commonres.view.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.talrira.commonres.R;

/**
 * 中间分割线
 */
public class MiddleDividerDecoration extends RecyclerView.ItemDecoration {

    public static String TAG = "MiddleDividerDecoration";

    //item的数量
    private int itemSize = 1;

    //画笔
    private Paint dividerPaint = new Paint();

    //分割线的宽度
    private int dividerSize;

    /**
     * The paint is transparent, so the divider strips leave a see-through gap rather than a
     * visible line.
     */
    public MiddleDividerDecoration() {
        dividerPaint.setColor(ColorUtils.getColor(R.color.transparent));
        //默认0.5dp的间隔
        this.dividerSize = SizeUtils.dp2px(0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        //item位置
        int position = parent.getChildAdapterPosition(view);
        // With itemSize 3, positions 0 and 1 get a right inset of dividerSize and position 2 gets
        // none. With the default of 1, position 0 gets none.
        if (position < itemSize - 1) {//不是最后一列，就偏移右边的间距
            outRect.right = dividerSize;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        // The loop stops before the last attached child. Each strip starts at the child's right
        // edge and fills the inset made by getItemOffsets.
        for (int i = 0; i < childCount - 1; i++) {
            View childView = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(childView);
            if(position < itemSize - 1){
                c.drawRect(childView.getRight(), top, childView.getRight() + dividerSize, bottom, dividerPaint);
            }
        }
    }

    public void setItemSize(int itemSize) {
        this.itemSize = itemSize;
    }

    public void setDividerSize(int dividerSize) {
        this.dividerSize = dividerSize;
    }

    public int getItemSize() {
        return itemSize;
    }

    public int getDividerSize() {
        return dividerSize;
    }
}
