/*
 * Provides a transparent overlay panel that slides in from the right in landscape or up from the
 * bottom in portrait. The panel holds a grid of function cards and, for recipes, a row of playback
 * speed choices. Construction inflates the layout and wires taps; a caller then sets the listener
 * and option flags and calls initFunctionFloatData once to pick the card set and build the
 * adapter. initFunctionCards and the update methods later refresh card state. Taps on the gesture
 * layer, a detail card, or a public toggle show or hide the panel, with isAniming blocking
 * re-entry, and clicks and speed choices are forwarded to IFunctionFloatListener after local state
 * changes.
 */
package com.talrira.mxbaking.mvp.ui.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.talrira.commonres.view.GestureView;
import com.talrira.commonsdk.extend.ViewKt;
import com.talrira.log.R;
import com.talrira.mxbaking.mvp.ui.binder.FunctionFloatAdapter;
import com.talrira.mxbaking.mvp.ui.binder.FunctionFloatBean;
import com.talrira.mxbaking.mvp.ui.view.listener.WeakIAnimationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for its own adapter, so card taps pass through
 * onLiveFunctionItemClick before they reach the outside listener.
 */
public class FunctionFloatView extends RelativeLayout implements FunctionFloatAdapter.IFunctionFloatItemClickListener {

    private final String TAG = FunctionFloatView.class.getSimpleName();
    /**
     * Length passed to every show and dismiss animation call in toggleFunctionFloat.
     */
    private final int DURATION = 200;
    private Context mContext;
    /**
     * 功能浮层 的GestureView
     */
    private GestureView mFunctionGestureView;
    /**
     * Panel container that is padded, resized and animated in and out; setScreenOritation casts
     * its layout params to RelativeLayout params.
     */
    private View mLayoutFunction;
    private RecyclerView mRecyclerViewFunction;
    private View mTvSetting;
    private FunctionFloatAdapter mFunctionFloatAdapter;
    /**
     * Stays null until a LIVE_HOST or VOD set is assembled; initFunctionCards returns early while
     * it is null.
     */
    private List<FunctionFloatBean> mFunctionFloatBeans;
    /**
     * True from an animation's start callback until its end callback; toggleFunctionFloat ignores
     * calls while it is set, so a second tap cannot start a competing animation.
     */
    private boolean isAniming;
    // Strong reference so the weakly wrapped show listener is not collected mid-animation.
    private MXAnimationUtils.IAnimationListener mShowAnimListener;
    private View mSpeedViewLine, mLayoutPlaySpeed;
    private TextView mTvSpeedTip;
    private View mLayoutPlaySpeedText;
    private TextView mTvSpeed05x, mTvSpeed1x, mTvSpeed15x, mTvSpeed2x;
    private boolean isJoinRebate;
    /**
     * Flipped by each tap on a type 3 card and passed to the adapter so its icon matches; starts
     * false.
     */
    private boolean isClearScreen;
    /**
     * Makes initFunctionFloatData take effect once per view; later calls with any type do nothing.
     */
    private boolean isAlreadyInitFucntionData;
    /**
     * Outside receiver of panel events; it is cleared when the view leaves the window.
     */
    private IFunctionFloatListener mListener;
    private TextView mTvSpeed025x;
    /**
     * Kept so setScreenOritation can switch the grid between 5 columns in portrait and 3 in
     * landscape.
     */
    private GridLayoutManager mFunctionGridLayoutManager;
    /**
     * Parallel to mSpeedTextViews: index i of each refers to the same speed choice, and
     * onPlaySpeedClick relies on this to find which label to recolor.
     */
    private double[] mSpeeds = new double[]{0.25, 0.5, 1.0, 1.5, 2.0};
    private TextView[] mSpeedTextViews = new TextView[mSpeeds.length];
    /**
     * Starts at 1.0, index 2 in mSpeeds; onPlaySpeedClick compares against it to skip repeated
     * taps and to find the label to dim.
     */
    private double mCurrentPlaySpeed = 1.0;
    private boolean needPurchaseListBtn = true;
    /**
     * Read by assembleLiveFunctionAdapterData, so it must be set before initFunctionFloatData for
     * the switch camera card to be left out.
     */
    private boolean needSwitchScreenBtn = true;

    /**
     * All three constructors run the same initView, so the layout and listeners exist whichever
     * constructor inflation uses.
     */
    public FunctionFloatView(Context context) {
        super(context);
        initView(context);
    }

    public FunctionFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FunctionFloatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Each speed label handler forwards a fixed value that matches an entry of mSpeeds exactly, so
     * the equality lookups in onPlaySpeedClick find it.
     */
    private void onSpeed025xClick(View v) {
        onPlaySpeedClick(0.25);
    }

    /**
     * Builds the host card list with beauty as type 0, clear screen as 3, switch camera as 2 only
     * when needSwitchScreenBtn is true, and flash as 1; each call replaces any earlier list.
     */
    private void assembleLiveFunctionAdapterData() {
        mFunctionFloatBeans = new ArrayList<>();
        //可见的控件）
        mFunctionFloatBeans.add(new FunctionFloatBean(0, 2131231335, R.string.live_function_beauty));
        mFunctionFloatBeans.add(new FunctionFloatBean(3, 2131231336, R.string.live_function_clear_screen));
        if (needSwitchScreenBtn) {
            mFunctionFloatBeans.add(new FunctionFloatBean(2, 2131231338, R.string.live_function_switch_camera));
        }
        mFunctionFloatBeans.add(new FunctionFloatBean(1, 2131231337, R.string.live_function_flash));
    }

    /**
     * Builds the replay card list with only clear screen (type 3) and program detail (type 8);
     * each call replaces any earlier list.
     */
    private void assembleVodFunctionAdapterData() {
        mFunctionFloatBeans = new ArrayList<>();
        //可见的控件）
        mFunctionFloatBeans.add(new FunctionFloatBean(3, 2131231307, R.string.live_function_clear_screen));
        mFunctionFloatBeans.add(new FunctionFloatBean(8, 2131231314, R.string.live_function_program_detail));
    }

    private void onSpeed05xClick(View v) {
        onPlaySpeedClick(0.5);
    }

    private void onSpeed1xClick(View v) {
        onPlaySpeedClick(1.0);
    }

    private void onSpeed15xClick(View v) {
        onPlaySpeedClick(1.5);
    }

    private void onSpeed2xClick(View v) {
        onPlaySpeedClick(2.0);
    }

    /**
     * Single and double taps on the gesture layer both toggle the panel with the listener
     * notified; the zoom callbacks do nothing here.
     */
    private void initListener() {
        mFunctionGestureView.setOnDoubleClickListener(new GestureView.OnDoubleClickListener() {
            @Override
            public void onSingleClick(MotionEvent e) {
                toggleFunctionFloat();
            }

            @Override
            public void onDoubleClick() {
                toggleFunctionFloat();
            }

            @Override
            public void onZoomOutCamera() {

            }

            @Override
            public void onZoomInCamera() {

            }

        });

        // Each label gets its own handler, and all of them end in onPlaySpeedClick.
        mTvSpeed025x.setOnClickListener(v -> onSpeed025xClick(v));
        mTvSpeed05x.setOnClickListener(v -> onSpeed05xClick(v));
        mTvSpeed1x.setOnClickListener(v -> onSpeed1xClick(v));
        mTvSpeed15x.setOnClickListener(v -> onSpeed15xClick(v));
        mTvSpeed2x.setOnClickListener(v -> onSpeed2xClick(v));
    }

    /**
     * Inflates the panel into this layout, looks up every child once, and fills mSpeedTextViews in
     * the same order as mSpeeds before wiring listeners.
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_function_float, this);
        setBackgroundColor(Color.TRANSPARENT);
        mFunctionGestureView = (GestureView) findViewById(R.id.function_gesture);
        mLayoutFunction = findViewById(R.id.layout_function);
        mRecyclerViewFunction = (RecyclerView) findViewById(R.id.recycler_view_function);
        mTvSetting = findViewById(R.id.tv_setting);
        // Starts at three columns, the landscape count; setScreenOritation changes it later.
        mFunctionGridLayoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerViewFunction.setLayoutManager(mFunctionGridLayoutManager);
        mSpeedViewLine = findViewById(R.id.speed_view_line);
        mLayoutPlaySpeed = findViewById(R.id.layout_play_speed);
        mTvSpeedTip = (TextView) findViewById(R.id.tv_speed_tip);
        mLayoutPlaySpeedText = findViewById(R.id.layout_play_speed_text);
        mTvSpeed025x = (TextView) findViewById(R.id.tv_speed_025);
        mTvSpeed05x = (TextView) findViewById(R.id.tv_speed_05);
        mTvSpeed1x = (TextView) findViewById(R.id.tv_speed_1);
        mTvSpeed15x = (TextView) findViewById(R.id.tv_speed_15);
        mTvSpeed2x = (TextView) findViewById(R.id.tv_speed_2);
        mSpeedTextViews[0] = mTvSpeed025x;
        mSpeedTextViews[1] = mTvSpeed05x;
        mSpeedTextViews[2] = mTvSpeed1x;
        mSpeedTextViews[3] = mTvSpeed15x;
        mSpeedTextViews[4] = mTvSpeed2x;

        // Top padding equal to the status bar height keeps the panel contents below the bar.
        mLayoutFunction.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        String speedStr = null;
        SpannableString speedSpanStr = null;
        int textSize12Int = SizeUtils.dp2px(12);
        // Rewraps each label's text so a RelativeSizeSpan covers the range from its last 'x' up
        // to, but not including, its final character.
        for (TextView speedTextView : mSpeedTextViews) {
            speedStr = speedTextView.getText().toString();
            speedSpanStr = new SpannableString(speedStr);
            int subIndex = speedStr.lastIndexOf("x");
            speedSpanStr.setSpan(new RelativeSizeSpan(textSize12Int), subIndex, speedStr.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            speedTextView.setText(speedSpanStr);
        }

        // Listeners are set last because they reference the views found above.
        initListener();
    }

    /**
     * Marks cards selected to match current device state: type 0 follows isFrontCamera, type 2
     * follows isFlashlightOpen and type 1 follows isBeautyfullOpen, while other types keep their
     * state. It does nothing before a list exists, so call it after initFunctionFloatData with
     * LIVE_HOST or VOD.
     */
    public void initFunctionCards(boolean isFrontCamera, boolean isFlashlightOpen, boolean isBeautyfullOpen) {
        if (mFunctionFloatBeans == null) {
            return;
        }
        int size = mFunctionFloatBeans.size();
        FunctionFloatBean floatBean = null;
        for (int i = 0; i < size; i++) {
            floatBean = mFunctionFloatBeans.get(i);
            if (floatBean.getType() == 0) {
                floatBean.setSelected(isFrontCamera);
            } else if (floatBean.getType() == 2) {
                floatBean.setSelected(isFlashlightOpen);
            } else if (floatBean.getType() == 1) {
                floatBean.setSelected(isBeautyfullOpen);
            }
        }

        // The adapter is redrawn in full because any of the cards may have changed.
        if (mFunctionFloatAdapter != null) {
            mFunctionFloatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Chooses the panel content once per view: LIVE_HOST and VOD build their card lists and hide
     * the divider and speed row, while RECIPE builds no card list and shows them. The adapter is
     * created in every case from the list mFunctionFloatBeans holds at that point, with this view
     * as its click listener.
     */
    public void initFunctionFloatData(final FunctionFloatType type) {
        if (!isAlreadyInitFucntionData) {
            if (type == FunctionFloatType.LIVE_HOST) {
                assembleLiveFunctionAdapterData();
                ViewKt.setVisibilityIfChanged(mSpeedViewLine, GONE);
                ViewKt.setVisibilityIfChanged(mLayoutPlaySpeed, GONE);
            } else if (type == FunctionFloatType.VOD) {
                assembleVodFunctionAdapterData();
                ViewKt.setVisibilityIfChanged(mSpeedViewLine, GONE);
                ViewKt.setVisibilityIfChanged(mLayoutPlaySpeed, GONE);
            } else if (type == FunctionFloatType.RECIPE) {
                ViewKt.setVisibilityIfChanged(mSpeedViewLine, VISIBLE);
                ViewKt.setVisibilityIfChanged(mLayoutPlaySpeed, VISIBLE);
            }
            mFunctionFloatAdapter = new FunctionFloatAdapter(getContext(), mRecyclerViewFunction, mFunctionFloatBeans, this);
            mRecyclerViewFunction.setAdapter(mFunctionFloatAdapter);
            // Set after the adapter is attached, so a second call, even with another type, leaves
            // the first setup in place.
            isAlreadyInitFucntionData = true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mListener != null) {
            mListener = null;
        }
    }


    @Override
    public void onLiveFunctionItemClick(int position, FunctionFloatBean data) {
        if (mListener != null && data != null) {
            int type = data.getType();
            switch (type) {
                case 3:
                    isClearScreen = !isClearScreen;
                    if (mFunctionFloatAdapter != null) {
                        mFunctionFloatAdapter.updateClearScreenIcon(isClearScreen);
                    }
                    break;
                case 8:
                    toggleFunctionFloat();
                    break;
            }
            // Forwarded after the local updates, so the icon and the panel already reflect the
            // click when the listener runs.
            mListener.onFunctionItemClick(position, data);
        }
    }

    /**
     * Recolors the speed labels and reports the new speed. A tap on the current speed returns at
     * once with no callback. Otherwise the old and new indexes are found by exact match in
     * mSpeeds: from 1.0 to 1.5 the old index is 2 and the new index is 3, so label 2 is dimmed and
     * label 3 turns white before the listener gets 1.5. A value that is not found leaves its index
     * at 0.
     */
    public void onPlaySpeedClick(double speed) {
        if (mCurrentPlaySpeed == speed) {
            return;
        }
        int oldSpeedPosition = 0;
        for (int i = 0; i < mSpeeds.length; i++) {
            if (mSpeeds[i] == mCurrentPlaySpeed) {
                oldSpeedPosition = i;
                break;
            }
        }

        int currentSpeedPosition = 0;
        for (int i = 0; i < mSpeeds.length; i++) {
            if (mSpeeds[i] == speed) {
                currentSpeedPosition = i;
                break;
            }
        }
        // Stored before the colors change so the next call compares against the new value.
        mCurrentPlaySpeed = speed;
        TextView oldSpeedTextView = mSpeedTextViews[oldSpeedPosition];
        oldSpeedTextView.setTextColor(getResources().getColor(R.color.c_20_ffffff));
        TextView currentSpeedTextView = mSpeedTextViews[currentSpeedPosition];
        currentSpeedTextView.setTextColor(getResources().getColor(R.color.white));
        if (mListener != null) {
            mListener.onPlaySpeedOnClick(mCurrentPlaySpeed);
        }
    }

    public void setFunctionFloatListener(IFunctionFloatListener listener) {
        this.mListener = listener;
    }

    public void setNeedPurchaseListBtn(boolean needPurchaseListBtn) {
        this.needPurchaseListBtn = needPurchaseListBtn;
    }

    /**
     * Affects only lists built later by initFunctionFloatData.
     */
    public void setNeedSwitchScreenBtn(boolean needSwitchScreenBtn) {
        this.needSwitchScreenBtn = needSwitchScreenBtn;
    }

    /**
     * Rearranges the panel for an orientation value from Configuration. Portrait puts it along the
     * bottom, full width and 190dp high, with a 5 column grid and the speed tip and labels on one
     * row. Any other value docks it to the right, 325dp wide and full height, with 3 columns and
     * the labels below the tip.
     */
    public void setScreenOritation(int screenOritation) {
        if (screenOritation == Configuration.ORIENTATION_PORTRAIT) {
            if (mLayoutFunction != null && mFunctionGridLayoutManager != null) {
                RelativeLayout.LayoutParams functionParams = (LayoutParams) mLayoutFunction.getLayoutParams();
                functionParams.height = SizeUtils.dp2px(190);
                functionParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                // Passing 0 as the rule subject removes that rule, so the bottom rule is set and
                // the right-edge rule from landscape is cleared.
                functionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                functionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                mLayoutFunction.setLayoutParams(functionParams);
                mFunctionGridLayoutManager.setSpanCount(5);

                /**
                 * resetting params for mSpeedViewLine
                 */
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSpeedViewLine.getLayoutParams();
                int speedViewLineMargin = SizeUtils.dp2px(25);
                params.setMargins(speedViewLineMargin, params.topMargin, speedViewLineMargin, params.bottomMargin);
                mSpeedViewLine.setLayoutParams(params);

                /**
                 * resetting params for mLayoutPlaySpeed
                 */
                LinearLayout.LayoutParams layoutPlaySpeedParams = (LinearLayout.LayoutParams) mLayoutPlaySpeed.getLayoutParams();
                // Full row height gives the tip and labels room to center vertically on one line.
                layoutPlaySpeedParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                mLayoutPlaySpeed.setLayoutParams(layoutPlaySpeedParams);

                /**
                 * resetting params for mTvSpeedTip
                 */
                RelativeLayout.LayoutParams tvSpeedParams = (LayoutParams) mTvSpeedTip.getLayoutParams();
                // Centering the tip lines it up with the labels that sit on the right of the same
                // row.
                tvSpeedParams.addRule(RelativeLayout.CENTER_VERTICAL);
                tvSpeedParams.setMargins(SizeUtils.dp2px(29), 0, tvSpeedParams.rightMargin, tvSpeedParams.bottomMargin);

                /**
                 * resetting params for mLayoutPlaySpeedText
                 */
                RelativeLayout.LayoutParams playSpeedTextParams = (LayoutParams) mLayoutPlaySpeedText.getLayoutParams();
                playSpeedTextParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                playSpeedTextParams.setMargins(0, 0, 0, 0);
                // The labels move to the right edge of the tip's row, and BELOW is cleared so they
                // are no longer placed under the tip.
                playSpeedTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                playSpeedTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
                playSpeedTextParams.addRule(RelativeLayout.BELOW, 0);
                mLayoutPlaySpeedText.setLayoutParams(playSpeedTextParams);

                /**
                 * resetting params for speed text view
                 */
                int width50Int = SizeUtils.dp2px(45);
                // Four labels get a 45dp width here, while the 0.25x label keeps its existing
                // layout width.
                LinearLayout.LayoutParams tvSpeedTextViewParams05 = (LinearLayout.LayoutParams) mTvSpeed05x.getLayoutParams();
                tvSpeedTextViewParams05.width = width50Int;
                mTvSpeed05x.setLayoutParams(tvSpeedTextViewParams05);
                LinearLayout.LayoutParams tvSpeedTextViewParams1 = (LinearLayout.LayoutParams) mTvSpeed1x.getLayoutParams();
                tvSpeedTextViewParams1.width = width50Int;
                mTvSpeed1x.setLayoutParams(tvSpeedTextViewParams1);
                LinearLayout.LayoutParams tvSpeedTextViewParams15 = (LinearLayout.LayoutParams) mTvSpeed15x.getLayoutParams();
                tvSpeedTextViewParams15.width = width50Int;
                mTvSpeed15x.setLayoutParams(tvSpeedTextViewParams15);
                LinearLayout.LayoutParams tvSpeedTextViewParams2 = (LinearLayout.LayoutParams) mTvSpeed2x.getLayoutParams();
                tvSpeedTextViewParams2.width = width50Int;
                mTvSpeed2x.setLayoutParams(tvSpeedTextViewParams2);

            }
        } else {
            if (mLayoutFunction != null && mFunctionGridLayoutManager != null) {
                RelativeLayout.LayoutParams functionParams = (LayoutParams) mLayoutFunction.getLayoutParams();
                functionParams.width = SizeUtils.dp2px(325);
                functionParams.height = LayoutParams.MATCH_PARENT;
                // Clears the bottom rule and docks the panel to the right edge, undoing the
                // portrait setup.
                functionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                functionParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mLayoutFunction.setLayoutParams(functionParams);
                mFunctionGridLayoutManager.setSpanCount(3);

                /**
                 * resetting params for mSpeedViewLine
                 */
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSpeedViewLine.getLayoutParams();
                int speedViewLineMargin = SizeUtils.dp2px(15);
                params.setMargins(speedViewLineMargin, params.topMargin, speedViewLineMargin, params.bottomMargin);
                mSpeedViewLine.setLayoutParams(params);

                /**
                 * resetting params for mLayoutPlaySpeed
                 */
                LinearLayout.LayoutParams layoutPlaySpeedParams = (LinearLayout.LayoutParams) mLayoutPlaySpeed.getLayoutParams();
                layoutPlaySpeedParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                mLayoutPlaySpeed.setLayoutParams(layoutPlaySpeedParams);

                /**
                 * resetting params for mTvSpeedTip
                 */
                RelativeLayout.LayoutParams tvSpeedParams = (LayoutParams) mTvSpeedTip.getLayoutParams();
                tvSpeedParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                // The tip takes the same 15dp side margin as the divider, plus a 25dp top margin.
                tvSpeedParams.setMargins(speedViewLineMargin, SizeUtils.dp2px(25), tvSpeedParams.rightMargin, tvSpeedParams.bottomMargin);

                /**
                 * resetting params for mLayoutPlaySpeedText
                 */
                RelativeLayout.LayoutParams playSpeedTextParams = (LayoutParams) mLayoutPlaySpeedText.getLayoutParams();
                // The labels span the full width on their own row beneath the tip, the reverse of
                // the portrait rules.
                playSpeedTextParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                int adjustLayoutTopMargin = SizeUtils.dp2px(20);
                playSpeedTextParams.setMargins(0, adjustLayoutTopMargin, 0, 0);
                playSpeedTextParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                playSpeedTextParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                playSpeedTextParams.addRule(RelativeLayout.BELOW, mTvSpeedTip.getId());
                mLayoutPlaySpeedText.setLayoutParams(playSpeedTextParams);


                /**
                 * resetting params for speed text view
                 */
                int width50Int = SizeUtils.dp2px(50);
                // The same four labels as in portrait are made 50dp wide here.
                LinearLayout.LayoutParams tvSpeedTextViewParams05 = (LinearLayout.LayoutParams) mTvSpeed05x.getLayoutParams();
                tvSpeedTextViewParams05.width = width50Int;
                mTvSpeed05x.setLayoutParams(tvSpeedTextViewParams05);
                LinearLayout.LayoutParams tvSpeedTextViewParams1 = (LinearLayout.LayoutParams) mTvSpeed1x.getLayoutParams();
                tvSpeedTextViewParams1.width = width50Int;
                mTvSpeed1x.setLayoutParams(tvSpeedTextViewParams1);
                LinearLayout.LayoutParams tvSpeedTextViewParams15 = (LinearLayout.LayoutParams) mTvSpeed15x.getLayoutParams();
                tvSpeedTextViewParams15.width = width50Int;
                mTvSpeed15x.setLayoutParams(tvSpeedTextViewParams15);
                LinearLayout.LayoutParams tvSpeedTextViewParams2 = (LinearLayout.LayoutParams) mTvSpeed2x.getLayoutParams();
                tvSpeedTextViewParams2.width = width50Int;
                mTvSpeed2x.setLayoutParams(tvSpeedTextViewParams2);

            }
        }
    }

    /**
     * Toggles with the listener notified once the animation ends.
     */
    public void toggleFunctionFloat() {
        toggleFunctionFloat(true);
    }

    /**
     * Each update method passes its state to the adapter once the adapter exists; before
     * initFunctionFloatData these methods do nothing.
     */
    public void updateBeautyfullIcon(boolean isOpen) {
        if (mFunctionFloatAdapter != null) {
            mFunctionFloatAdapter.updateBeautyfullIcon(isOpen);
        }
    }

    public void updateFlashLightOpen(boolean isOpen) {
        if (mFunctionFloatAdapter != null) {
            mFunctionFloatAdapter.updateFlashLightOpen(isOpen);
        }
    }

    public void updateFrontStatus(boolean isFrontStatus) {
        if (mFunctionFloatAdapter != null) {
            mFunctionFloatAdapter.updateFrontStatus(isFrontStatus);
        }
    }

    /**
     * Shows the panel when hidden and hides it when visible, sliding mLayoutFunction from the
     * right in landscape and from the bottom otherwise, for DURATION each way. It returns early
     * while an animation runs or when no configuration is available. With isNeedCallback false,
     * visibility changes without the listener being told.
     */
    public void toggleFunctionFloat(final boolean isNeedCallback) {
        if (isAniming) {
            return;
        }
        if (mContext.getResources() == null || mContext.getResources().getConfiguration() == null) {
            return;
        }
        int screenOrientation = mContext.getResources().getConfiguration().orientation;
        if (getVisibility() == View.VISIBLE) {
            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Both dismiss paths clear isAniming and hide the view in the same way; only the
                // slide direction differs.
                MXAnimationUtils.dismissWithAnimationFromRight(mLayoutFunction, DURATION, new MXAnimationUtils.IAnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        isAniming = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        isAniming = false;
                        // The view goes GONE only after the slide finishes, so the panel stays
                        // drawn while it moves out.
                        ViewKt.setVisibilityIfChanged(FunctionFloatView.this, GONE);
                        if (isNeedCallback) {
                            if (mListener != null) {
                                mListener.onDisplayOrDismiss(false);
                            }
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
                        ViewKt.setVisibilityIfChanged(FunctionFloatView.this, GONE);
                        if (isNeedCallback) {
                            if (mListener != null) {
                                mListener.onDisplayOrDismiss(false);
                            }
                        }
                    }
                });
            }
        } else {
            if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                // The view is made visible before the animation starts so the panel is drawn as it
                // slides in.
                ViewKt.setVisibilityIfChanged(FunctionFloatView.this, VISIBLE);
                // The assignment inside the call stores the inner listener in mShowAnimListener
                // before WeakIAnimationListener wraps it.
                MXAnimationUtils.displayWithAnimationFromRight(mLayoutFunction, DURATION, new WeakIAnimationListener(mShowAnimListener = new MXAnimationUtils.IAnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        isAniming = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        isAniming = false;
                        if (isNeedCallback) {
                            if (mListener != null) {
                                mListener.onDisplayOrDismiss(true);
                            }
                        }
                    }
                }));

            } else {
                ViewKt.setVisibilityIfChanged(FunctionFloatView.this, VISIBLE);
                MXAnimationUtils.displayWithAnimationFromBottom(mLayoutFunction, DURATION, new MXAnimationUtils.IAnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        isAniming = true;
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        isAniming = false;
                        if (isNeedCallback) {
                            if (mListener != null) {
                                mListener.onDisplayOrDismiss(true);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Callbacks to the host: display state after each animation when requested, forwarded card
     * clicks, and each new play speed.
     */
    public interface IFunctionFloatListener {
        void onDisplayOrDismiss(boolean isDisplay);

        void onFunctionItemClick(int position, FunctionFloatBean data);

        void onPlaySpeedOnClick(double speed);
    }

    /**
     * Selects the content set in initFunctionFloatData.
     */
    public static enum FunctionFloatType {
        LIVE_HOST, VOD, RECIPE;
    }

}
