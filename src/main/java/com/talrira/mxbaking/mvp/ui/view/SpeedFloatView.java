/*
 * Overlay panel that lets the user pick one of five playback speeds and slides itself in and out.
 * initView inflates the layout, stores the speed TextViews in mSpeedTextViews in the same order as
 * mSpeeds, and wires the taps. A tap on the gesture view toggles the panel through
 * toggleFunctionFloat. A tap on a speed entry goes to onPlaySpeedClick, which recolors the old and
 * new entries and reports the choice to the listener, while setPlaySpeed recolors for a speed set
 * from outside without the callback. setScreenOritation lays the panel out as a bottom row in
 * portrait or a right-hand column otherwise, and the listener is dropped when the view is
 * detached.
 */
package com.talrira.mxbaking.mvp.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.talrira.commonres.view.GestureView;
import com.talrira.commonsdk.extend.ViewKt;
import com.talrira.log.R;
import com.talrira.mxbaking.mvp.ui.view.listener.WeakIAnimationListener;

public class SpeedFloatView extends RelativeLayout {

    private final String TAG = "SpeedFloatView";

    /**
     * Animation length handed to MXAnimationUtils for every show and hide in toggleFunctionFloat.
     */
    private final int DURATION = 200;

    private GestureView mFunctionGestureView;
    private View mLayoutFunction;
    private LinearLayout mLayoutPlaySpeedText;
    private TextView mTvSpeed025x;
    private TextView mTvSpeed05x;
    private TextView mTvSpeed2x;
    private TextView mTvSpeed1x;
    private TextView mTvSpeed15x;

    /**
     * Ascending speed table. Index i here must match the TextView that initView stores at
     * mSpeedTextViews[i], because recoloring looks up a view by the index found in this array.
     */
    private double[] mSpeeds = new double[]{0.25, 0.5, 1, 1.5, 2};
    private TextView[] mSpeedTextViews = new TextView[mSpeeds.length];
    /**
     * Starts at 1, so a first pick of 1x returns early as a no-op in both onPlaySpeedClick and
     * setPlaySpeed.
     */
    private double mCurrentPlaySpeed = 1;
    /**
     * Receives speed picks and show/hide results. It is set by setSpeedFloatListener and cleared
     * in onDetachedFromWindow.
     */
    private ISpeedFloatListener mListener;
    /**
     * True from an animation's start until its end. toggleFunctionFloat ignores calls while it is
     * set, so a new slide is not started during a running one.
     */
    private boolean isAniming;
    // Strong reference so the weakly wrapped show listener is not collected mid-animation.
    private MXAnimationUtils.IAnimationListener mShowAnimListener;
    private Context mContext;

    /**
     * Five line views that setScreenOritation hides in portrait and shows in any other
     * orientation.
     */
    private View mViewLine_00;
    private View mViewLine_01;
    private View mViewLine_02;
    private View mViewLine_03;
    private View mViewLine_04;

    /**
     * Both single and double taps on the gesture view toggle the panel, and the zoom callbacks are
     * left empty. Each speed entry passes a fixed value that must equal an entry of mSpeeds
     * exactly, because onPlaySpeedClick compares with ==.
     */
    private void initListener() {
        mFunctionGestureView.setOnDoubleClickListener(new GestureView.OnDoubleClickListener() {
            @Override
            public void onSingleClick(MotionEvent event) {
                toggleFunctionFloat();
            }

            @Override
            public void onDoubleClick() {
                toggleFunctionFloat();
            }

            @Override
            public void onZoomInCamera() {

            }

            @Override
            public void onZoomOutCamera() {

            }
        });

        mTvSpeed025x.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlaySpeedClick(0.25);
            }
        });
        mTvSpeed05x.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlaySpeedClick(0.5);
            }
        });

        mTvSpeed1x.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlaySpeedClick(1);
            }
        });

        mTvSpeed15x.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlaySpeedClick(1.5);
            }
        });

        mTvSpeed2x.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlaySpeedClick(2);
            }
        });
    }


    /**
     * Called from each of the three constructors, so all child fields are bound before any public
     * method can run.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.layout_speed_float_view, this);
        setBackgroundColor(Color.TRANSPARENT);

        mFunctionGestureView = (GestureView) findViewById(R.id.function_gestureview);
        mLayoutFunction = findViewById(R.id.layout_function);

        mLayoutPlaySpeedText = (LinearLayout) findViewById(R.id.layout_playspeed);

        // The chained assignment stores each view both in its own field and at the array slot
        // matching its speed in mSpeeds, from 0.25 at slot 0 to 2 at slot 4.
        mSpeedTextViews[0] = mTvSpeed025x = (TextView) findViewById(R.id.tv_speed_0_25_x);
        mSpeedTextViews[1] = mTvSpeed05x = (TextView) findViewById(R.id.tv_speed_0_5_x);
        mSpeedTextViews[2] = mTvSpeed1x = (TextView) findViewById(R.id.tv_speed_1_x);
        mSpeedTextViews[3] = mTvSpeed15x = (TextView) findViewById(R.id.tv_speed_1_5_x);
        mSpeedTextViews[4] = mTvSpeed2x = (TextView) findViewById(R.id.tv_speed_2_0_x);

        mViewLine_00 = findViewById(R.id.view_line_00);
        mViewLine_01 = findViewById(R.id.view_line_01);
        mViewLine_02 = findViewById(R.id.view_line_02);
        mViewLine_03 = findViewById(R.id.view_line_03);
        mViewLine_04 = findViewById(R.id.view_line_04);

        // Listeners are attached last, after every view they reference has been looked up.
        initListener();
    }

    public SpeedFloatView(Context context) {
        super(context);
        initView(context);
    }

    public SpeedFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SpeedFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public double getCurrentPlaySpeed() {
        return mCurrentPlaySpeed;
    }

    /**
     * Dropping the listener on detach stops speed and show/hide callbacks from reaching the host.
     * setSpeedFloatListener must be called again after the view is reattached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != mListener) {
            mListener = null;
        }
    }

    /**
     * Handles a tap on a speed entry. It returns at once if the speed is already current.
     * Otherwise it finds the old and new positions in mSpeeds, dims the old entry, whitens the new
     * one and notifies the listener. For example, going from 1 to 1.5 gives oldIndex 2 and
     * newIndex 3. A value not found in mSpeeds leaves its index at 0, so the 0.25x entry is the
     * one recolored.
     */
    public void onPlaySpeedClick(double newSpeed) {
        if (mCurrentPlaySpeed == newSpeed) {
            return;
        }

        // Both indexes default to 0 when the exact comparison finds no match.
        int oldIndex = 0;
        int newIndex = 0;
        for (int i = 0, j = mSpeeds.length; i < j; i++) {
            if (mSpeeds[i] == mCurrentPlaySpeed) {
                oldIndex = i;
                break;
            }
        }

        for (int i = 0, j = mSpeeds.length; i < j; i++) {
            if (mSpeeds[i] == newSpeed) {
                newIndex = i;
                break;
            }
        }

        // The field is updated before the callback, so getCurrentPlaySpeed already returns the new
        // value inside onSpeedItemClick.
        mCurrentPlaySpeed = newSpeed;

        mSpeedTextViews[oldIndex].setTextColor(getResources().getColor(R.color.c_20_ffffff));
        mSpeedTextViews[newIndex].setTextColor(getResources().getColor(R.color.white));

        if (null != mListener) {
            mListener.onSpeedItemClick(mCurrentPlaySpeed);
        }
    }

    /**
     * Uses the same lookup and recoloring as onPlaySpeedClick but never calls onSpeedItemClick. A
     * speed pushed in by the host therefore updates the highlight without being reported back.
     */
    public void setPlaySpeed(double speed) {
        if (mCurrentPlaySpeed == speed) {
            return;
        }

        int oldIndex = 0;
        int newIndex = 0;
        for (int i = 0, j = mSpeeds.length; i < j; i++) {
            if (mSpeeds[i] == mCurrentPlaySpeed) {
                oldIndex = i;
                break;
            }
        }

        for (int i = 0, j = mSpeeds.length; i < j; i++) {
            if (mSpeeds[i] == speed) {
                newIndex = i;
                break;
            }
        }

        mCurrentPlaySpeed = speed;

        mSpeedTextViews[oldIndex].setTextColor(getResources().getColor(R.color.c_20_ffffff));
        mSpeedTextViews[newIndex].setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Rebuilds the panel for the given orientation, and every change is skipped when
     * mLayoutFunction is null. Any value other than ORIENTATION_PORTRAIT, including landscape and
     * undefined, takes the column layout.
     */
    public void setScreenOritation(int orientation) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (mLayoutFunction != null) {
                RelativeLayout.LayoutParams tipsLayoutParams = (LayoutParams) mLayoutFunction.getLayoutParams();
                // Portrait layout: a full-width strip 155 dp tall pinned to the bottom of this
                // view.
                tipsLayoutParams.height = SizeUtils.dp2px(155);
                tipsLayoutParams.width = LayoutParams.MATCH_PARENT;
                tipsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                // addRule with subject 0 removes the right alignment left by an earlier landscape
                // call, so the two layouts can be switched back and forth.
                tipsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                mLayoutFunction.setLayoutParams(tipsLayoutParams);

                // Speed entries form one horizontal row 10 dp below the strip's top, and the line
                // views are hidden.
                int playspeedPadding = SizeUtils.dp2px(10);
                LinearLayout.LayoutParams playspeedLayoutParams = (LinearLayout.LayoutParams) mLayoutPlaySpeedText.getLayoutParams();
                playspeedLayoutParams.setMargins(0, playspeedPadding, 0, 0);
                mLayoutPlaySpeedText.setLayoutParams(playspeedLayoutParams);
                mLayoutPlaySpeedText.setOrientation(LinearLayout.HORIZONTAL);

                ViewKt.setVisibilityIfChanged(mViewLine_00, View.GONE);
                ViewKt.setVisibilityIfChanged(mViewLine_01, View.GONE);
                ViewKt.setVisibilityIfChanged(mViewLine_02, View.GONE);
                ViewKt.setVisibilityIfChanged(mViewLine_03, View.GONE);
                ViewKt.setVisibilityIfChanged(mViewLine_04, View.GONE);

                // Width 0 with weight 1 on all five entries splits the row into equal fifths,
                // whatever the text length.
                LinearLayout.LayoutParams tvSpeed25_layoutparams = (LinearLayout.LayoutParams) mTvSpeed025x.getLayoutParams();
                tvSpeed25_layoutparams.width = 0;
                tvSpeed25_layoutparams.weight = 1;
                mTvSpeed025x.setLayoutParams(tvSpeed25_layoutparams);

                LinearLayout.LayoutParams tvSpeed5_layoutparams = (LinearLayout.LayoutParams) mTvSpeed05x.getLayoutParams();
                tvSpeed5_layoutparams.width = 0;
                tvSpeed5_layoutparams.weight = 1;
                mTvSpeed05x.setLayoutParams(tvSpeed5_layoutparams);

                LinearLayout.LayoutParams tvSpeed1_layoutparams = (LinearLayout.LayoutParams) mTvSpeed1x.getLayoutParams();
                tvSpeed1_layoutparams.width = 0;
                tvSpeed1_layoutparams.weight = 1;
                mTvSpeed1x.setLayoutParams(tvSpeed1_layoutparams);

                LinearLayout.LayoutParams tvSpeed1_5_layoutparams = (LinearLayout.LayoutParams) mTvSpeed15x.getLayoutParams();
                tvSpeed1_5_layoutparams.width = 0;
                tvSpeed1_5_layoutparams.weight = 1;
                mTvSpeed15x.setLayoutParams(tvSpeed1_5_layoutparams);

                LinearLayout.LayoutParams tvSpeed2_layoutparams = (LinearLayout.LayoutParams) mTvSpeed2x.getLayoutParams();
                tvSpeed2_layoutparams.width = 0;
                tvSpeed2_layoutparams.weight = 1;
                mTvSpeed2x.setLayoutParams(tvSpeed2_layoutparams);
            }
        } else {
            if (mLayoutFunction != null) {
                RelativeLayout.LayoutParams tipsLayoutParams = (LayoutParams) mLayoutFunction.getLayoutParams();
                // Column layout: 215 dp wide and full height, pinned to the right edge, with the
                // bottom rule from portrait cleared.
                tipsLayoutParams.width = SizeUtils.dp2px(215);
                tipsLayoutParams.height = LayoutParams.MATCH_PARENT;
                tipsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                tipsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mLayoutFunction.setLayoutParams(tipsLayoutParams);

                LinearLayout.LayoutParams playspeedLayoutParams = (LinearLayout.LayoutParams) mLayoutPlaySpeedText.getLayoutParams();
                playspeedLayoutParams.setMargins(0, 0, 0, 0);
                mLayoutPlaySpeedText.setLayoutParams(playspeedLayoutParams);
                // Entries stack vertically with no top margin, and the line views become visible.
                mLayoutPlaySpeedText.setOrientation(LinearLayout.VERTICAL);

                ViewKt.setVisibilityIfChanged(mViewLine_00, View.VISIBLE);
                ViewKt.setVisibilityIfChanged(mViewLine_01, View.VISIBLE);
                ViewKt.setVisibilityIfChanged(mViewLine_02, View.VISIBLE);
                ViewKt.setVisibilityIfChanged(mViewLine_03, View.VISIBLE);
                ViewKt.setVisibilityIfChanged(mViewLine_04, View.VISIBLE);

                // Weight is reset to 0 for all five entries; otherwise the weight set in portrait
                // would still share out extra space along the vertical column.
                LinearLayout.LayoutParams tvSpeed25_layoutparams = (LinearLayout.LayoutParams) mTvSpeed025x.getLayoutParams();
                tvSpeed25_layoutparams.width = LayoutParams.MATCH_PARENT;
                tvSpeed25_layoutparams.weight = 0;
                mTvSpeed025x.setLayoutParams(tvSpeed25_layoutparams);

                LinearLayout.LayoutParams tvSpeed5_layoutparams = (LinearLayout.LayoutParams) mTvSpeed05x.getLayoutParams();
                tvSpeed5_layoutparams.width = LayoutParams.MATCH_PARENT;
                tvSpeed5_layoutparams.weight = 0;
                mTvSpeed05x.setLayoutParams(tvSpeed5_layoutparams);

                LinearLayout.LayoutParams tvSpeed1_layoutparams = (LinearLayout.LayoutParams) mTvSpeed1x.getLayoutParams();
                tvSpeed1_layoutparams.width = LayoutParams.MATCH_PARENT;
                tvSpeed1_layoutparams.weight = 0;
                mTvSpeed1x.setLayoutParams(tvSpeed1_layoutparams);

                LinearLayout.LayoutParams tvSpeed1_5_layoutparams = (LinearLayout.LayoutParams) mTvSpeed15x.getLayoutParams();
                tvSpeed1_5_layoutparams.width = LayoutParams.MATCH_PARENT;
                tvSpeed1_5_layoutparams.weight = 0;
                mTvSpeed15x.setLayoutParams(tvSpeed1_5_layoutparams);

                LinearLayout.LayoutParams tvSpeed2_layoutparams = (LinearLayout.LayoutParams) mTvSpeed2x.getLayoutParams();
                tvSpeed2_layoutparams.width = LayoutParams.MATCH_PARENT;
                tvSpeed2_layoutparams.weight = 0;
                mTvSpeed2x.setLayoutParams(tvSpeed2_layoutparams);
            }
        }
    }

    public void setSpeedFloatListener(ISpeedFloatListener listener) {
        this.mListener = listener;
    }

    /**
     * Shows the panel if it is hidden or hides it if it is visible. mLayoutFunction slides from
     * the right edge in landscape and from the bottom in any other orientation. The orientation
     * comes from the context's current configuration, not from the last setScreenOritation call,
     * and calls made while an animation runs are ignored.
     */
    public void toggleFunctionFloat() {
        if (isAniming) {
            return;
        }

        // Without resources or a configuration the orientation cannot be read, so the toggle does
        // nothing.
        if (mContext.getResources() == null || mContext.getResources().getConfiguration() == null) {
            return;
        }
        final int orientation = mContext.getResources().getConfiguration().orientation;
        // Any visibility other than VISIBLE, INVISIBLE included, counts as hidden and takes the
        // show branch.
        if (View.VISIBLE == getVisibility()) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                MXAnimationUtils.dismissWithAnimationFromRight(mLayoutFunction, DURATION, new MXAnimationUtils.IAnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        isAniming = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        isAniming = false;
                        // The whole view goes GONE only after the slide-out finishes, so the
                        // animation stays visible, and then the listener hears false.
                        ViewKt.setVisibilityIfChanged(SpeedFloatView.this, View.GONE);
                        if (null != mListener) {
                            mListener.onDisplayOrDismiss(false);
                        }
                    }
                });
            } else {
                MXAnimationUtils.dismissWithAnimationFromBottom(mLayoutFunction, DURATION, new MXAnimationUtils.IAnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        isAniming = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        isAniming = false;
                        ViewKt.setVisibilityIfChanged(SpeedFloatView.this, View.GONE);
                        if (null != mListener) {
                            mListener.onDisplayOrDismiss(false);
                        }
                    }
                });
            }
        } else {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // The view is made visible before the slide-in starts, because children of a GONE
                // view are not drawn. The listener hears true when the animation ends.
                ViewKt.setVisibilityIfChanged(SpeedFloatView.this, View.VISIBLE);
                // Only this landscape show path goes through WeakIAnimationListener. The
                // assignment inside the argument stores the inner listener in mShowAnimListener
                // before it is wrapped.
                MXAnimationUtils.displayWithAnimationFromRight(mLayoutFunction, DURATION, new WeakIAnimationListener(mShowAnimListener = new MXAnimationUtils.IAnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        isAniming = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        isAniming = false;
                        if (null != mListener) {
                            mListener.onDisplayOrDismiss(true);
                        }
                    }
                }));
            } else {
                ViewKt.setVisibilityIfChanged(SpeedFloatView.this, View.VISIBLE);
                MXAnimationUtils.displayWithAnimationFromBottom(mLayoutFunction, DURATION, new MXAnimationUtils.IAnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        isAniming = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        isAniming = false;
                        if (null != mListener) {
                            mListener.onDisplayOrDismiss(true);
                        }
                    }
                });
            }
        }
    }

    /**
     * Callback contract for hosts. onSpeedItemClick gets the newly chosen speed after the entries
     * are recolored. onDisplayOrDismiss gets true after a slide-in ends, and false after a
     * slide-out ends and the view is GONE.
     */
    public interface ISpeedFloatListener{
        public void onSpeedItemClick(double speed);
        public void onDisplayOrDismiss(boolean isDisplay);
    }
}
