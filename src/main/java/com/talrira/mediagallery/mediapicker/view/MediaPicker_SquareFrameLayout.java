/*
 * A FrameLayout whose measured height is forced to equal its measured width, so it is square
 * whatever height the parent offers. The four constructors pass straight through to FrameLayout;
 * only onMeasure adds behaviour.
 */
package com.talrira.mediagallery.mediapicker.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaPicker_SquareFrameLayout extends FrameLayout {

  public MediaPicker_SquareFrameLayout(Context context) {
    super(context);
  }

  public MediaPicker_SquareFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MediaPicker_SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * The four-argument FrameLayout constructor exists only from API 21, so this overload must not
   * be reached on older devices.
   */
  @TargetApi(21)
  public MediaPicker_SquareFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Children are measured here with the original specs, so their sizes follow the parent's
    // height spec, not the square size set just after.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // 高度取宽度，保持正方形
    setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
  }
}
