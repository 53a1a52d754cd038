/*
 * Adds a bold typeface for the selected state to MagicIndicator's simple title view, applied after
 * the base selection handling.
 */
package com.talrira.commonres.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/** 选中时加粗的标题（颜色取 selectedColor / normalColor） */
public class SimplePagerTitleViewV2 extends SimplePagerTitleView {

    public SimplePagerTitleViewV2(Context context) {
        super(context);
    }

    public SimplePagerTitleViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimplePagerTitleViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        // Runs after super, so whatever the base class sets on selection is kept and only the
        // typeface changes.
        setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        // Restores Typeface.DEFAULT rather than the view's earlier typeface.
        setTypeface(Typeface.DEFAULT);
    }
}
