/*
 * Draws a thin horizontal bar whose filled width is the current progress over the maximum, with an
 * alpha used to fade it out. A page start runs a three-stage timed animation toward 95% of MAX.
 * stopSmoothMoveProgress cuts that short to reach 95% within one second, and dismiss fills the bar
 * while fading it, then resets it and hides the view. Callers that restart or cut short the
 * animation remove the old animator's listeners before cancelling it, so a cancelled stage's end
 * callback does not start the next stage. The error, net-reload and start-time fields are shared
 * state read by the hosting web view to decide on retries and reloads.
 */
package com.talrira.commonres.web.view;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.blankj.utilcode.util.SizeUtils;
import com.talrira.commonres.R;
import com.talrira.commonres.recyclerview.SimpleAnimatorListener;
import com.talrira.commonsdk.extend.ViewKt;
import com.orhanobut.logger.Logger;

public class WebviewProgressBar extends View {

    public static String TAG = WebviewProgressBar.class.getSimpleName();

    /**
     * Progress scale; the stage targets 0.625, 0.8125 and 0.95 of it are 2500, 3250 and 3800.
     */
    public static final int MAX = 4000;//值的范围
    private Paint mPaint;//画笔
    private int mWidth;//控件宽度
    private int mHeight;//控件高度
    /**
     * Read from the layout attribute with MAX as default; drawing divides by it, while dismiss
     * animates to MAX.
     */
    private int mMax;//最大进度
    private int mCurProgress;//当前进度
    private int mDefaultHeight; //进度条默认高度
    private int mColor; //进度条颜色
    private ValueAnimator progressAnimator;
    private ValueAnimator alphaAnimator;
    /**
     * Paint alpha for drawing. The fade drives it from 255 to 0, and it is restored to 255 when
     * the fade ends or is cancelled, or when a new run starts.
     */
    private int mAlpha = 255;
    /**
     * Set by the host on a load error; it blocks stopSmoothMoveProgress and is cleared when the
     * dismiss animation ends.
     */
    private boolean isPageError;
    private Animator animatorSet;
    /**
     * Time the current auto animation began, or 0 after dismiss completes; isLoadingProgress
     * measures its 14 second window from here.
     */
    private long startTime;
    /**
     * Set by the host before a reload after reconnection; it lengthens the last auto stage and is
     * reset at the end of every dismiss call.
     */
    private boolean isFromNetReload = false;

    public WebviewProgressBar(Context context) {
        this(context, null);
    }

    public WebviewProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebviewProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttr(context, attrs);
    }

    /**
     * Cancels any previous run without its callbacks, stops a running fade, resets to zero and
     * then chains three linear stages. The first two go from 0 to 2500 and from 2500 to 3250 in 6
     * seconds each. The third goes to 3800 in 6 seconds, or 12 during a network reload, so the
     * whole run takes 18 or 24 seconds before dismissing and notifying the listener.
     */
    public void autoSmoothMoveProgress(OnEndListener listener) {
        // Listeners are removed before cancelling, so the cancellation does not fire the old
        // chain's end callback and launch its next stage.
        if (progressAnimator != null) {
            progressAnimator.removeAllListeners();
            progressAnimator.removeAllUpdateListeners();
        }
        if (progressAnimator != null && progressAnimator.isRunning()) {
            Logger.t(TAG).d("autoSmoothMoveProgress animator is ::=== running and mCurProgress is ::=== " + mCurProgress);
            progressAnimator.cancel();
        } else {
            Logger.t(TAG).d("autoSmoothMoveProgress animator is not::=== running! and mCurProgress is ::=== " + mCurProgress);
        }

        releaseFadeAnimators();
        mAlpha = 255;

        // Resetting to zero gives setCurProgress, which ignores targets not above the current
        // value, room to animate the first stage.
        if (mCurProgress != 0) {
            setNormalProgress(0);
        }
        startTime = System.currentTimeMillis();
        setCurProgress((int) (0.625f * MAX), 6000, new OnEndListener() {
            @Override
            public void onEnd() {
                setCurProgress((int) (0.8125f * MAX), 6000, new OnEndListener() {
                    @Override
                    public void onEnd() {
                        long time = 6000;
                        if (isFromNetReload) {
                            time = 12000;
                        }
                        setCurProgress((int) (0.95f * MAX), time, new OnEndListener() {
                            @Override
                            public void onEnd() {
                                dismiss();
                                if (listener != null) {
                                    listener.onEnd();
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Starts the fade-out and calls the listener right away, without waiting for the fade to
     * finish.
     */
    private void dismissThenNotify(final OnEndListener listener) {
        dismiss();
        if (listener != null) {
            listener.onEnd();
        }
    }

    /**
     * 从属性集合中获取
     */
    private void initAttr(Context context, AttributeSet attrs) {
        //加载属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WebviewProgressBar);
        mMax = typedArray.getInt(R.styleable.WebviewProgressBar_wpb_progressMax, MAX);
        mCurProgress = typedArray.getInt(R.styleable.WebviewProgressBar_wpb_progress, 0);
        // Read as a plain integer, default 200, and used as pixels when drawing and as dp when
        // measuring.
        mDefaultHeight = typedArray.getInt(R.styleable.WebviewProgressBar_wpb_progressHeight, 200);
        mColor = typedArray.getColor(R.styleable.WebviewProgressBar_wpb_progressColor, Color.parseColor("#0AC416"));
        typedArray.recycle();
        //实例画笔
        mPaint = new Paint();
        mPaint.setColor(mColor);
    }

    /**
     * 消失
     */
    public void dismiss() {
        dismiss(null, null);
    }

    public int getCurProgress() {
        return mCurProgress;
    }

    public int getMax() {
        return mMax;
    }

    public boolean isFromNetReload() {
        return isFromNetReload;
    }

    /**
     * True while the bar is below 3800, has started, and is under 14 seconds past its start. For
     * example, 10 seconds in, the first stage has reached 2500 and the second about 3000, so it
     * returns true.
     */
    public boolean isLoadingProgress() {
        Logger.t(TAG).d("isLoadingProgress mCurProgress is  :==== " + mCurProgress
                + " === startTime is : ===== " + startTime
                + " ===== cost time is  ;;===== " + (System.currentTimeMillis() - startTime));
        if (mCurProgress < (int) (0.95f * MAX) && startTime > 0 && System.currentTimeMillis() > startTime && (System.currentTimeMillis() - startTime) < 14000) {
            return true;
        }
        return false;
    }

    public boolean isPageError() {
        return isPageError;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching drops both animators with their listeners, so no pending callbacks run against
        // a view that is no longer attached.
        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
            progressAnimator = null;
        }
        releaseFadeAnimators();
    }

    /**
     * Cancels and clears the fade set and the alpha animator. Listeners are removed from the set
     * first, so its end handler does not reset the bar.
     */
    private void releaseFadeAnimators() {
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
        if (alphaAnimator != null) {
            alphaAnimator.removeAllUpdateListeners();
            alphaAnimator.removeAllListeners();
            alphaAnimator.cancel();
            alphaAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setAlpha(mAlpha);
        // Filled width scales with progress: 2500 of 4000 on a 1080 pixel view gives 675 pixels.
        // The height is mDefaultHeight in pixels.
        canvas.drawRect(0, 0, mWidth * (mCurProgress / (float) mMax), mDefaultHeight, mPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取宽高的具体值和测量模式
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSpecModel = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecModel = MeasureSpec.getMode(heightMeasureSpec);
        //测量宽度
        if (widthSpecModel == MeasureSpec.EXACTLY) {   //如果具体值存在,或者使用了match_parent
            mWidth = widthSize;
        } else if (widthSpecModel == MeasureSpec.AT_MOST) {   //wrap_content
            // A wrap_content width falls back to 300 dp.
            mWidth = SizeUtils.dp2px(300);
        } else if (widthSpecModel == MeasureSpec.UNSPECIFIED) {
            mWidth = widthSize;
        }
        //测量高度
        if (heightSpecModel == MeasureSpec.EXACTLY) {
            mHeight = heightSize;
        } else if (heightSpecModel == MeasureSpec.AT_MOST) {
            // A wrap_content height uses mDefaultHeight as a dp value.
            mHeight = SizeUtils.dp2px(mDefaultHeight);
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    public void setCurProgress(int curProgress, long duration, OnEndListener listener) {
        setCurProgress(curProgress, duration, listener, new LinearInterpolator());
    }

    public void setFromNetReload(boolean fromNetReload) {
        isFromNetReload = fromNetReload;
    }

    public void setMax(int max) {
        this.mMax = max;
    }

    public void setNormalProgress(int curProgress) {
        this.mCurProgress = curProgress;
        invalidate();
    }

    public void setPageError(boolean pageError) {
        isPageError = pageError;
    }

    /**
     * Acts only below 3800, with no error set and while an animator is running. It then replaces
     * the running stage with a one-second decelerating move to 3800, followed by dismiss and the
     * listener. In every other case the listener is not called.
     */
    public void stopSmoothMoveProgress(OnEndListener listener) {
        if (mCurProgress < (int) (0.95f * MAX) && !isPageError) {
            if (progressAnimator != null && progressAnimator.isRunning()) {
                progressAnimator.removeAllUpdateListeners();
                progressAnimator.removeAllListeners();
                progressAnimator.cancel();
                setCurProgress((int) (0.95f * MAX), 1000, () -> dismissThenNotify(listener), new DecelerateInterpolator());
            }
        }
    }

    /**
     * 消失
     */
    public void dismiss(OnEndListener progressEndListener, OnEndListener alphaEndListener) {
        // A bar already at or beyond the maximum restarts from 0, so the fill animation has
        // somewhere to go.
        if (mCurProgress >= mMax) {
            mCurProgress = 0;
        }

        if (progressAnimator != null) {
            progressAnimator.removeAllUpdateListeners();
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
            progressAnimator = null;
        }
        // Fills the rest of the bar up to MAX in 200 ms, while the 300 ms fade runs alongside it
        // in one merged set.
        if (mCurProgress < MAX) {
            progressAnimator = ValueAnimator.ofInt(mCurProgress, MAX);
            progressAnimator.setDuration(200);
            progressAnimator.setInterpolator(new AccelerateInterpolator());
            progressAnimator.addUpdateListener(valueAnimator -> onDismissProgressUpdate(valueAnimator));
            progressAnimator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    Logger.t(TAG).d("dismiss progress anima end!");
                    if (progressEndListener != null) {
                        progressEndListener.onEnd();
                    }
                }
            });

        }
        if (alphaAnimator != null) {
            alphaAnimator.removeAllUpdateListeners();
            alphaAnimator.removeAllListeners();
            alphaAnimator.cancel();
            alphaAnimator = null;
        }

        alphaAnimator = ValueAnimator.ofInt(255, 0);
        alphaAnimator.setDuration(300);
        alphaAnimator.addUpdateListener(valueAnimator -> onDismissAlphaUpdate(valueAnimator));
        alphaAnimator.start();
        alphaAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (alphaEndListener != null) {
                    alphaEndListener.onEnd();
                }
                Logger.t(TAG).d("dismiss alpha anima end!");
            }
        });
        // The old set's listeners are removed so that its end handler does not reset the new run.
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
        }
        animatorSet = WebViewUtils.mergeAnimators(progressAnimator, alphaAnimator);
        animatorSet.start();
        animatorSet.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                mAlpha = 255;
            }

            // Only a completed set resets error, alpha, progress and start time and hides the
            // view; a cancelled one just restores full alpha.
            @Override
            public void onAnimationEnd(Animator animation) {
                isPageError = false;
                mAlpha = 255;
                setNormalProgress(0);
                startTime = 0;
                ViewKt.setVisibilityIfChanged(WebviewProgressBar.this, GONE);
                Logger.t(TAG).d("dismiss anima set end!");
            }
        });
        // 最后加载动画重置标记
        isFromNetReload = false;
    }

    /**
     * 平滑地增加mCurProgress的值，由动画效果实现
     *
     * @param curProgress 当前进度
     * @param duration    动画时间
     * @param listener    动画结束监听器
     */
    public void setCurProgress(int curProgress, long duration, OnEndListener listener, TimeInterpolator interpolator) {
        // A bar at the maximum starts over from 0. A target not above the current value returns at
        // once and never calls the listener.
        if (mCurProgress >= mMax) {
            mCurProgress = 0;
        }
        if (curProgress <= mCurProgress) {
            return;
        }
        // Each call builds a fresh animator from the current value, so a stage continues from
        // wherever the bar is, for example from 3000 to 3800 after a cut-short stage.
        progressAnimator = ValueAnimator.ofInt(mCurProgress, curProgress);
        progressAnimator.removeAllUpdateListeners();
        progressAnimator.removeAllListeners();
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(interpolator);
        progressAnimator.addUpdateListener(valueAnimator -> onProgressUpdate(valueAnimator));
        progressAnimator.start();
        progressAnimator.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onEnd();
                }
            }
        });
    }

    private void onDismissAlphaUpdate(ValueAnimator valueAnimator) {
        mAlpha = (int) valueAnimator.getAnimatedValue();
        invalidate();
    }

    private void onDismissProgressUpdate(ValueAnimator valueAnimator) {
        mCurProgress = (int) valueAnimator.getAnimatedValue();
        invalidate();
    }


    private void onProgressUpdate(ValueAnimator valueAnimator) {
        //根据动画的执行进度，平滑的增加mCurProgress的值
        mCurProgress = (int) valueAnimator.getAnimatedValue();
        invalidate();
    }

    /**
     * Callback run when an animation stage or sequence completes; it is not called for cancelled
     * stages whose listeners were removed.
     */
    public interface OnEndListener {
        void onEnd();
    }
}
