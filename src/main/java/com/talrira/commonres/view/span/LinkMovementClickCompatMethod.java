/*
 * Turns touches on a TextView into press, click and long-press handling for ITouchableSpan spans.
 * On down it finds the span under the finger and, for a SpanClickCompatTextView, hands it span,
 * long-click and selected runnables. Move, up and other actions clear those runnables again. If a
 * span was pressed, an up within the long-press timeout of the down calls that span's onClick. The
 * widget's selected state marks a long press. The singleton keeps the pressed span and down time
 * in its own fields, shared by every widget that uses it.
 */
package com.talrira.commonres.view.span;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;

/**
 * 说明：
 * 1、长按仅提供回调
 * 2、支持所有长按相关的的事件，如 span unselected 、 selected 、 LongClick 等;
 * 3、支持单击事件
 */

public class LinkMovementClickCompatMethod extends LinkMovementMethod {

    /**
     * Tag for the logger calls in the runnables below.
     */
    private static final String TAG = "LinkMovementClickCompatMethod";

    /**
     * One object serves every widget, so its press fields always hold the latest gesture.
     */
    private static LinkMovementClickCompatMethod sInstance;

    /**
     * A press shorter than the system long-press timeout counts as a click when the finger lifts;
     * a longer one does not.
     */
    private static final long CLICK_DELAY = ViewConfiguration.getLongPressTimeout();
    /**
     * Wall-clock time of the last ACTION_DOWN, compared with CLICK_DELAY on up and on other
     * actions.
     */
    private long lastClickTime;
    /**
     * Span found under the finger on down; it is reset to null on moving away, on up and on other
     * actions.
     */
    private ITouchableSpan mPressedSpan;

    /**
     * Creates the instance lazily on first call and returns the same one afterwards.
     */
    public static LinkMovementClickCompatMethod getInstance() {
        if (sInstance == null) {
            sInstance = new LinkMovementClickCompatMethod();
        }
        return sInstance;
    }

    /**
     * Maps the touch point into layout coordinates and returns the ITouchableSpan covering that
     * character offset, or null. Example: x=50 with left padding 10 and scrollX 0 gives x=40; the
     * line at y and the offset nearest x=40 on that line are then looked up.
     */
    public ITouchableSpan getPressedSpan(TextView widget, Spannable spannable, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Subtracting padding and adding scroll turns view coordinates into layout coordinates, so
        // scrolled text still maps to the right character.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        ITouchableSpan pressedSpan = null;
        // An empty range at the offset returns the spans covering it; when several match, the last
        // one in the array is used.
        ITouchableSpan[] touchedSpans = spannable.getSpans(off, off, ITouchableSpan.class);
        if (touchedSpans.length > 0) {
            pressedSpan = touchedSpans[touchedSpans.length - 1];
        }

        return pressedSpan;
    }

    /**
     * Returns true for a down on a span and for an up that clicks. An up that does not click
     * returns false without reaching LinkMovementMethod. Every other case goes to
     * LinkMovementMethod.
     */
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        boolean isConsume = false;
        if (action == MotionEvent.ACTION_DOWN) {
            // Start time for the click-versus-long-press test on up and on other actions.
            lastClickTime = System.currentTimeMillis();

            mPressedSpan = getPressedSpan(widget, buffer, event);
            if (mPressedSpan != null) {
                if (widget instanceof SpanClickCompatTextView) {
                    SpanClickCompatTextView spanTextView = (SpanClickCompatTextView) widget;
                    // The runnables are only handed to a SpanClickCompatTextView; other TextViews
                    // get no press highlight or long-click handling from here.
                    spanTextView.postSpanCallBack(new SpanCallback(mPressedSpan, buffer));
                    spanTextView.postLongClickCallBack(new LongClickCallback(widget, mPressedSpan, buffer));
                }
                if (widget instanceof SpanClickCompatTextView) {
                    ((SpanClickCompatTextView) widget).linkHit = true;
                }
                // Consuming the down keeps LinkMovementMethod from handling the span press itself.
                isConsume = true;
            } else {
                isConsume = false;
                if (widget instanceof SpanClickCompatTextView) {
                    SpanClickCompatTextView spanTextView = (SpanClickCompatTextView) widget;
                    // A down off any span still queues the selected callback and clears the text
                    // selection, then falls through to the default handling.
                    spanTextView.postSelectedCallBack(new SelectedCallback(widget));
                }
                Selection.removeSelection(buffer);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Any movement cancels the pending span, long-click and selected runnables, so a drag
            // never turns into a press highlight or long press.
            if (widget instanceof SpanClickCompatTextView) {
                SpanClickCompatTextView spanTextView = (SpanClickCompatTextView) widget;
                spanTextView.clearLongClickCallBack();
                spanTextView.clearSelectedCallBack();
                spanTextView.clearSpanCallBack();
            }
            ITouchableSpan pressedSpan = getPressedSpan(widget, buffer, event);
            // Leaving the original span, or moving onto one when none was pressed, drops the press
            // state; staying on the same span keeps it for the up.
            if (pressedSpan != mPressedSpan) {
                if (mPressedSpan != null) {
                    mPressedSpan.setPressed(false);
                    mPressedSpan = null;
                }
                Selection.removeSelection(buffer);
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (mPressedSpan != null) {
                // A quick release clicks the span; a longer one skips onClick and only clears the
                // press.
                if (System.currentTimeMillis() - lastClickTime < CLICK_DELAY) {
                    isConsume = true;
                    mPressedSpan.onClick(widget);
                }
                mPressedSpan.setPressed(false);

                // The widget loses its selected state unless it is a SpanClickCompatTextView whose
                // longClickCallBacked() returns true.
                if (!(widget instanceof SpanClickCompatTextView) || !((SpanClickCompatTextView) widget).longClickCallBacked()) {
                    widget.setSelected(false);
                }
                if (widget instanceof SpanClickCompatTextView) {
                    ((SpanClickCompatTextView) widget).linkHit = true;
                }
                mPressedSpan = null;
            } else {
                // With no span, press length alone decides the selected state: short releases
                // clear it, long ones set it.
                if (System.currentTimeMillis() - lastClickTime < CLICK_DELAY) {
                    widget.setSelected(false);
                } else {
                    widget.setSelected(true);
                }
            }

            // Every up removes the selection left by SpanCallback and drops the pending runnables.
            Selection.removeSelection(buffer);
            if (widget instanceof SpanClickCompatTextView) {
                SpanClickCompatTextView spanTextView = (SpanClickCompatTextView) widget;
                spanTextView.clearLongClickCallBack();
                spanTextView.clearSelectedCallBack();
                spanTextView.clearSpanCallBack();
            }
            // ACTION_UP never falls back to the default handling
            return isConsume;
        } else {
            // Other actions, such as cancel, reset the press like an up but never click, then let
            // LinkMovementMethod see the event.
            if (mPressedSpan != null) {
                mPressedSpan.setPressed(false);
                mPressedSpan = null;
            }
            Selection.removeSelection(buffer);
            if (widget instanceof SpanClickCompatTextView) {
                SpanClickCompatTextView spanTextView = (SpanClickCompatTextView) widget;
                spanTextView.clearLongClickCallBack();
                spanTextView.clearSelectedCallBack();
                spanTextView.clearSpanCallBack();
            }
            if (System.currentTimeMillis() - lastClickTime < CLICK_DELAY) {
                widget.setSelected(false);
            } else {
                widget.setSelected(true);
            }
        }
        if (isConsume) {
            return true;
        } else {
            return super.onTouchEvent(widget, buffer, event);
        }
    }

    /**
     * Run later by the widget to show the press: marks the span pressed and selects its text
     * range. It holds weak references, so a queued runnable keeps neither the span nor the text
     * reachable.
     */
    static public class SpanCallback implements Runnable {

        public boolean callbacked = false;
        private WeakReference<ITouchableSpan> span;
        private WeakReference<Spannable> buffer;

        public SpanCallback(ITouchableSpan pressedSpan, Spannable spannable) {
            super();
            span = new WeakReference<ITouchableSpan>(pressedSpan);
            buffer = new WeakReference<Spannable>(spannable);
        }

        @Override
        public void run() {
            // The flag is set before the checks, so it is true once run even if the span or text
            // was collected.
            callbacked = true;
            if (span == null || span.get() == null) {
                return;
            }
            if (buffer == null || buffer.get() == null) {
                return;
            }
            Logger.t(TAG).d("SpanCallback run : ==== ");
            ITouchableSpan _pressedSpan = span.get();
            _pressedSpan.setPressed(true);
            Selection.setSelection(buffer.get(), buffer.get().getSpanStart(_pressedSpan), buffer.get().getSpanEnd(_pressedSpan));
        }
    }

    /**
     * Long-press step: marks the TextView selected and undoes the press highlight and selection
     * left by SpanCallback. Its field named buffer holds the span, and spanable holds the text.
     */
    static public class LongClickCallback implements Runnable {
        public boolean callbacked = false;
        private WeakReference<TextView> view;
        private WeakReference<ITouchableSpan> buffer;
        private WeakReference<Spannable> spanable;


        public LongClickCallback(TextView textView, ITouchableSpan _pressedSpan, Spannable spannable) {
            super();
            this.view = new WeakReference<TextView>(textView);
            this.buffer = new WeakReference<ITouchableSpan>(_pressedSpan);
            this.spanable = new WeakReference<Spannable>(spannable);
        }

        @Override
        public void run() {
            if (this.view == null || this.view.get() == null) {
                return;
            }
            if (this.buffer == null || this.buffer.get() == null) {
                return;
            }
            if (this.spanable == null || this.spanable.get() == null) {
                return;
            }

            // Set only after all three references resolve, unlike the flag in SpanCallback.
            callbacked = true;
            Logger.t(TAG).d("LongClickCallback run : ==== ");
            TextView _view = this.view.get();
            _view.setSelected(true);
            ITouchableSpan _pressedSpan = this.buffer.get();
            _pressedSpan.setPressed(false);
            Selection.removeSelection(this.spanable.get());
        }
    }

    /**
     * Queued on a down that hits no span; when run it marks the TextView selected, and the flag
     * records that it ran.
     */
    static public class SelectedCallback implements Runnable {
        public boolean callbacked = false;
        private WeakReference<TextView> view;

        public SelectedCallback(TextView textView) {
            super();
            this.view = new WeakReference<TextView>(textView);
        }

        @Override
        public void run() {
            if (view == null || view.get() == null) {
                return;
            }
            callbacked = true;
            Logger.t(TAG).d("SelectedCallback run : ==== ");
            TextView _view = this.view.get();
            _view.setSelected(true);
        }
    }

}
