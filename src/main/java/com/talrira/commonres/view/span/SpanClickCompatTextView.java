/*
 * A TextView that can post up to three delayed Runnables (span, selected and long-click), tracks
 * the latest of each, and can cancel them. Posting into a slot removes a different instance still
 * pending there, and each clear method removes and forgets its instance. Every touch event resets
 * linkHit, and a finger move cancels the pending span and selected callbacks. performClick skips
 * the normal click when linkHit was set while the current event was handled.
 */
package com.talrira.commonres.view.span;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

@SuppressLint("AppCompatCustomView")
public class SpanClickCompatTextView extends TextView {

  private static final String TAG = "SpanClickCompatTextView";

  /**
   * Delay in milliseconds for span and selected callbacks; long-click callbacks wait for the
   * system long-press timeout instead.
   */
  private static final long CALLBACK_DELAY = 25L;
  private LinkMovementClickCompatMethod.SpanCallback spanCallback;
  private LinkMovementClickCompatMethod.SelectedCallback selectedCallback;
  private LinkMovementClickCompatMethod.LongClickCallback longClickCallback;

  public SpanClickCompatTextView(Context context) {
    super(context);
  }

  public SpanClickCompatTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SpanClickCompatTextView(Context context, AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Public so other code can mark a touch as handled; it only holds for the event being processed,
   * because onTouchEvent clears it first.
   */
  public boolean linkHit;

  public void clearLongClickCallBack() {
    if (longClickCallback != null) {
      removeCallbacks(longClickCallback);
      longClickCallback = null;
    }
  }

  public void clearSelectedCallBack() {
    if (selectedCallback != null) {
      removeCallbacks(selectedCallback);
      selectedCallback = null;
    }
  }

  public void clearSpanCallBack() {
    if (spanCallback != null) {
      removeCallbacks(spanCallback);
      spanCallback = null;
    }
  }

  /**
   * True only while a long-click callback is tracked and its callbacked flag is set;
   * clearLongClickCallBack makes it false again.
   */
  public boolean longClickCallBacked() {
    return longClickCallback != null && longClickCallback.callbacked;
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    linkHit = false;
    if (event.getAction() == MotionEvent.ACTION_MOVE){ // 手指在移动
      clearSelectedCallBack();
      clearSpanCallBack();
    }
    Logger.t(TAG).d("onTouchEvent action is : =====" + event.getAction());
    return super.onTouchEvent(event);
  }

  @Override
  public boolean performClick() {
    // A link already handled this touch, so skip the normal click
    if (linkHit) return true;
    else return super.performClick();
  }

  public void postSpanCallBack(LinkMovementClickCompatMethod.SpanCallback spanCallback) {
    // Reposting the same instance skips the removal; the field always points at the latest posted
    // callback so clearSpanCallBack can cancel it.
    if (this.spanCallback != null && this.spanCallback != spanCallback) {
      removeCallbacks(this.spanCallback);
    }
    this.spanCallback = spanCallback;
    postDelayed(this.spanCallback, CALLBACK_DELAY);
  }

  public void postSelectedCallBack(LinkMovementClickCompatMethod.SelectedCallback selectedCallback) {
    if (this.selectedCallback != null && this.selectedCallback != selectedCallback) {
      removeCallbacks(this.selectedCallback);
    }
    this.selectedCallback = selectedCallback;
    postDelayed(this.selectedCallback, CALLBACK_DELAY);
  }

  public void postLongClickCallBack(LinkMovementClickCompatMethod.LongClickCallback longClickCallback) {
    if (this.longClickCallback != null && this.longClickCallback != longClickCallback) {
      removeCallbacks(this.longClickCallback);
    }

    this.longClickCallback = longClickCallback;
    // Runs only after the platform long-press timeout, so calling clearLongClickCallBack before
    // then keeps it from running.
    postDelayed(this.longClickCallback, ViewConfiguration.getLongPressTimeout());
  }
}
