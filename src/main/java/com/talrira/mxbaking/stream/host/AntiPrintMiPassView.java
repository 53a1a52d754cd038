/*
 * Draws the current user's passport as faint text at a random spot, showing it for two seconds and
 * then hiding it for three to five seconds, repeating until stopped. At construction the passport
 * is read from the current user and, when it parses as a decimal int, replaced by its hexadecimal
 * form. start() picks a position and posts updateTask at once; updateTask makes onDraw draw the
 * text and schedules hideTask; hideTask clears it and calls next(), which picks a new position and
 * grey colour and re-posts updateTask after a random delay. stop(), onDetachedFromWindow() and
 * onDestroy() cancel the pending tasks, and onDestroy() also drops the handler.
 */
package com.talrira.mxbaking.stream.host;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.badoo.mobile.util.WeakHandler;
import com.blankj.utilcode.util.ScreenUtils;
import com.talrira.commonsdk.utils.ResFormatUtil;
import com.talrira.commonservice.base.User;
import com.talrira.log.R;
import com.orhanobut.logger.Logger;

import java.util.Random;

/**
 * 显示用户的Passport, 随机闪现
 */
public class AntiPrintMiPassView extends View {
    
    private static final String TAG = "AntiPrintMiPassView";
    
    private static final int TEXT_SIZE_SP = 14;
    private static final int MIN_SECOND = 3;
    private static final int MAX_SECOND = 6;
    private static final int ALPHA_COLOR = 0x66;
    private static final int MIN_COLOR = 0xAA;
    private static final int MAX_COLOR = 0xFF;
    
    private Context mContext;
    private final Paint mTextPaint = new Paint();
    /**
     * Width and height for the current orientation; they bound the random drawing position.
     */
    private int mScreenHeight;
    private int mScreenWidth;
    
    /**
     * One Random shared by the position, delay and colour choices.
     */
    private Random mRandomHitPosUnit = new Random();
    
    /**
     * Text that onDraw draws; replaced by initMiPassport() and setPassport().
     */
    private String mPassport = "";

    /**
     * True while the text is hidden; onDraw checks it on every redraw.
     */
    private boolean isClear;

    private int targetX;    // 字符串绘制的位置X
    private int targetY;    // 字符串绘制的位置Y

    /**
     * Nulled by onDestroy(); every use below checks for null, so after that the view schedules
     * nothing.
     */
    private WeakHandler mWeakHandler = new WeakHandler();
    
    public AntiPrintMiPassView(Context context) {
        super(context);
        intView(context);
    }
    
    public AntiPrintMiPassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        intView(context);
    }
    
    public AntiPrintMiPassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        intView(context);
    }

    /**
     * Called by every constructor: paint and screen size are set up first, then the passport is
     * loaded.
     */
    private void intView(Context context) {
        initParams(context);
        initMiPassport();
    }

    private void initParams(Context context) {
        mContext = context;
        // 14sp is converted to pixels for the current display before being used as the paint size.
        mTextPaint.setTextSize(spToPx(TEXT_SIZE_SP, getContext()));
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setColor(ContextCompat.getColor(mContext, R.color.c_30_ffffff));
        measureScreenWidthAndHeight(context);
    }

    // 计算并存储屏幕长宽
    private void measureScreenWidthAndHeight(Context context) {
        // Portrait keeps the reported width and height and landscape swaps them; any other
        // orientation value leaves the stored sizes unchanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mScreenWidth = ScreenUtils.getScreenWidth();
            mScreenHeight = ScreenUtils.getScreenHeight();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            mScreenWidth = ScreenUtils.getScreenHeight();
            mScreenHeight = ScreenUtils.getScreenWidth();
        }
    }

    private int spToPx(float sp, Context context) {
        // applyDimension scales by density and font scale and the cast truncates, e.g. 14sp at
        // density 3 and font scale 1 gives 42 px.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
        return (int)px;
    }

    private void initMiPassport() {
        // An empty passport is kept as read and skips the hex conversion.
        mPassport = User.INSTANCE.getPassport();
        if (ResFormatUtil.isEmpty(mPassport)) {
            return;
        }
        try {
            // A decimal id is shown in hex, e.g. "255" becomes "ff"; a value that does not parse
            // as an int (non-digits or beyond int range) is logged and left unchanged.
            mPassport = Integer.toHexString(Integer.parseInt(mPassport));
        } catch (Exception e) {
            Logger.t(TAG).e(e, " ");
        }
    }

    // 计算并选择要绘制的区域
    private void checkAndSelectHitArea() {
        // The range depends on the current paint size and passport, so a longer passport leaves
        // fewer x positions to choose from.
        float textWidth = mTextPaint.measureText(mPassport);
        float textHeight = mTextPaint.descent() + mTextPaint.ascent();

        // x 坐标的范围是[textWidth,  mScreenWidth -  textWidth]
        targetX = getSelectValue((int)(mScreenWidth - textWidth), (int)textWidth);
        // y is used as the text baseline; its range uses descent()+ascent() as the text height.
        targetY = getSelectValue((int)(mScreenHeight - (mTextPaint.descent() + mTextPaint.ascent())), (int)textHeight);
    }

    private int getSelectValue(int maxThreshold, int minThreshold) {
        // Returns a uniform int in [minThreshold, maxThreshold] inclusive, e.g. (100, 40) gives
        // 40..100; maxThreshold must be at least minThreshold or Random.nextInt throws
        // IllegalArgumentException.
        return mRandomHitPosUnit.nextInt(maxThreshold - minThreshold + 1) + minThreshold;
    }

    public void setPassport(String passport) {
        // Replaces the text as given, without the hex conversion done at construction; it takes
        // effect on the next redraw.
        mPassport = passport;
    }

    public void start() {
        if (mWeakHandler != null) {
            // The position is chosen from the sizes stored before this re-measure, so a rotation
            // affects placement only from the next pick.
            checkAndSelectHitArea();
            measureScreenWidthAndHeight(mContext);
            // 保证只有一个 updateTask
            mWeakHandler.removeCallbacks(updateTask);
            // updateTask runs on the next handler turn, so the text appears at once.
            mWeakHandler.post(updateTask);
        }
    }

    public void stop() {
        // Hides the text immediately and cancels both tasks, ending the cycle until start() is
        // called again.
        isClear = true;
        invalidate();
        if (mWeakHandler != null) {
            mWeakHandler.removeCallbacks(hideTask);
            mWeakHandler.removeCallbacks(updateTask);
        }
    }

    /**
     * Called by hideTask: picks the next position and a fresh grey colour, then schedules the next
     * showing after a random 3 to 5 seconds.
     */
    public void next() {
        checkAndSelectHitArea();
        measureScreenWidthAndHeight(mContext);
        if (mTextPaint != null) {
            mTextPaint.setColor(getRandomColor());
        }
        if (mWeakHandler != null) {
            mWeakHandler.removeCallbacks(updateTask);
            mWeakHandler.postDelayed(updateTask, getRandomConstTime());
        }
    }

    private long getRandomConstTime() {
        // nextInt(MIN_SECOND) gives 0..2, plus 3 makes 3..5 seconds, returned as 3000..5000 ms.
        int time = mRandomHitPosUnit.nextInt(MIN_SECOND) + MIN_SECOND;
        Logger.t(TAG).d("getRandomConstTime time=" + time);
        return time * 1000L;
    }

    private int getRandomColor() {
        // nextInt(0xFF - 0xAA) gives 0..84, so the grey level is 170..254; all three channels get
        // the same level with alpha 0x66.
        int color = mRandomHitPosUnit.nextInt(MAX_COLOR - MIN_COLOR) + MIN_COLOR;
        int firstColor = Color.argb(ALPHA_COLOR, color, color, color);
        Logger.t(TAG).d("getRandomColor color="+ color);
        return firstColor;
    }

    /**
     * Shows the text and schedules hideTask 2000 ms later, removing any pending hideTask first so
     * only one is queued.
     */
    private Runnable updateTask = new Runnable() {
        @Override
        public void run() {
            Logger.t(TAG).d("updateTask");
            isClear = false;
            invalidate();
            if (mWeakHandler != null) {
                mWeakHandler.removeCallbacks(hideTask);
                mWeakHandler.postDelayed(hideTask, 2000L);
            }
        }
    };


    /**
     * Hides the text and calls next(), which queues the next updateTask and so closes the
     * show/hide loop.
     */
    private Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            Logger.t(TAG).d("hideTask");
            isClear = true;
            invalidate();
            next();
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mWeakHandler != null) {
            // Removing all callbacks ends the loop when the view leaves the window; start() must
            // be called again to resume.
            mWeakHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * After this, start(), next() and stop() no longer schedule anything because the handler is
     * null.
     */
    public void onDestroy() {
        if (mWeakHandler != null) {
            mWeakHandler.removeCallbacksAndMessages(null);
            mWeakHandler = null;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isClear) {
            // targetY is the text baseline, so the glyphs sit above it.
            canvas.drawText(mPassport, targetX, targetY, mTextPaint);
        }
    }

}
