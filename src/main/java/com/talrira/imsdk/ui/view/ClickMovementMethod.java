/*
 * Touch listener for a TextView that handles taps on ClickableSpans itself and turns a held press
 * into a long click on the view or its nearest ancestor that accepts it. On down it schedules a
 * LongClickCallback after the system long-press timeout. On up it cancels that callback and,
 * unless the callback already ran and was consumed, calls onClick on the first span under the
 * finger. One callback is created on the first touch and reused, and its consumed flag carries the
 * result from the delayed run to the following up event.
 */
package com.talrira.imsdk.ui.view;

import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

public class ClickMovementMethod implements View.OnTouchListener {

    public static String TAG = ClickMovementMethod.class.getSimpleName();

    /**
     * Created on the first touch and kept afterwards, so it stays bound to the first view this
     * listener sees.
     */
    private LongClickCallback longClickCallback;

    public static ClickMovementMethod newInstance() {
        return new ClickMovementMethod();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (!(v instanceof TextView)) return false;
        if (longClickCallback == null) {
            longClickCallback = new LongClickCallback(v);
        }
        TextView textView = (TextView) v;
        // With no movement method, the TextView does not dispatch span clicks itself, so only this
        // listener acts on them.
        textView.setMovementMethod(null);
        CharSequence text = textView.getText();
        int action = event.getAction();

        // Only SpannableString text is handled; any other text returns false and the view's own
        // touch handling runs.
        if (!(text instanceof SpannableString)) return false;

        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts view coordinates to layout coordinates. Example: a touch at x 50 with left
            // padding 10 and scrollX 0 gives layout x 40.
            x -= textView.getTotalPaddingLeft();
            y -= textView.getTotalPaddingTop();
            x += textView.getScrollX();
            y += textView.getScrollY();
            Layout layout = textView.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Finds the spans that cover the character offset under the finger; the array is empty
            // when there are none.
            ClickableSpan[] links = spannable.getSpans(off, off, ClickableSpan.class);

            //按下的状态
            if (action == MotionEvent.ACTION_DOWN) {
                Logger.t(TAG).d("onTouch text SpannableString action is : ==== " + action + "===== has glideUrl link! post OnLongClick");
                //长按的触发伴随着按下逻辑，并且长按事件delay已过
                v.postDelayed(longClickCallback, ViewConfiguration.getLongPressTimeout());
            } else {
                // Removing the pending callback on up stops a long click when the press was
                // shorter than the timeout.
                v.removeCallbacks(longClickCallback);
                // A consumed long click means this up event is not a tap. The flag is cleared so
                // the next gesture starts fresh.
                if (longClickCallback.isConsumedLongClick()) {
                    Logger.t(TAG).d("onTouch text SpannableString action is : ==== " + action + "===== has glideUrl link! remove OnLongClick");
                    longClickCallback.setConsumedLongClick(false);
                    return false;
                }
                Logger.t(TAG).d("onTouch text SpannableString action is : ==== " + action + "===== has glideUrl link! link OnClick");
                // Only the first span at the offset is clicked.
                if (links.length != 0) {
                    links[0].onClick(textView);
                }
            }
            // Returning true for down and up consumes them, so the view's own onTouchEvent does
            // not also act on them.
            return true;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            Logger.t(TAG).d("onTouch text SpannableString action is : ==== cancel === remove OnLongClick");
            v.removeCallbacks(longClickCallback);
        } else {
            Logger.t(TAG).d("onTouch text SpannableString action is : ==== cancel === nothing to do!x");
        }
        return false;
    }


    private static class LongClickCallback implements Runnable {
        private View view;
        private boolean isConsumedLongClick;

        LongClickCallback(View view) {
            this.view = view;
        }

        public boolean isConsumedLongClick() {
            return isConsumedLongClick;
        }

        @Override
        public void run() {
            Logger.t(TAG).d("LongClickCallback run : ==== ");

            //一层一层的向上找view的OnLongClickListener
            View view = this.view;
            boolean consumedLongClick = false;
            // Walks up parents until one returns true from performLongClick or the root is
            // reached; a non-View parent ends the walk.
            while (!consumedLongClick) {
                consumedLongClick = view.performLongClick();
                if (consumedLongClick) {
                    break;
                }
                ViewParent parent = view.getParent();
                if (parent instanceof View) {
                    view = (View) parent;
                } else {
                    break;
                }
            }
            //上升到最顶层view才考虑长按事件有没有被消费
            isConsumedLongClick = consumedLongClick;
        }

        public void setConsumedLongClick(boolean consumedLongClick) {
            isConsumedLongClick = consumedLongClick;
        }
    }


}
