/*
 * Two-tab header for class and chat. Tapping a tab's mask calls switchToTabIndex, which animates
 * the chosen label to a size and bottom margin derived from the last progress, shrinks the other
 * label to 14sp, and then notifies the listener. updateViewProgress applies the same formulas
 * directly for a progress up to 1 and stores it in curPercent, so a later switch lands on matching
 * values. Size constants start from dp defaults and are replaced by measured values once layout
 * has run.
 */
package com.talrira.mxbaking.mvp.ui.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.talrira.commonres.recyclerview.SimpleAnimatorListener;
import com.talrira.commonsdk.utils.ViewUtils;
import com.talrira.commonservice.utils.MXUtilKt;
import com.talrira.log.R;
import com.orhanobut.logger.Logger;

public class ClassTabView extends ConstraintLayout {
    private String TAG = ClassTabView.class.getSimpleName();

    private TextView mTvClass;
    private TextView mTvChat;
    private float sp14;
    private TextView mTvAnchor;
    private View mClassMask;
    private View mChatMask;
    private View unReadDot;
    private int selectedTabIndex;// 0 课堂   1 聊天
    private ITabSelectedChange mITabSelectedChange;

    private int textBigWidth;
    private int textSmallWidth;
    private int textMiddleHeight;
    /**
     * Last progress given to updateViewProgress, already capped at 1. It starts at 0, so before
     * any progress the selected label targets 28sp.
     */
    private float curPercent = 0;
    private int dp48, dp3, dp12, dp2;

    /**
     * Target bottom margin at progress 1. It is computed on the first getPercentBottom call from
     * the sizes known at that moment and kept afterwards, so a later measured anchor height does
     * not change it.
     */
    private int endBottom;

    public static final int ANIMATION_DURATION = 333;

    /**
     * Animates one label from its current pixel text size to endTextSize in px, and over the same
     * duration from its current bottom margin to endBottom. The margin animator is added only when
     * the two margins differ.
     */
    private void aniamtorSwitch(final TextView view, float endTextSize, int endBottom) {
        float curTextSize = view.getTextSize();
        ViewGroup.MarginLayoutParams swLp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int curBottom = swLp.bottomMargin;

        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator textSizeAnimator = ValueAnimator.ofFloat(curTextSize, endTextSize).setDuration(ANIMATION_DURATION);
        textSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float animatorValue = (float) animation.getAnimatedValue();
                        // getTextSize returns px, so the animated value is applied with
                        // COMPLEX_UNIT_PX to keep the units consistent.
                        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, animatorValue);
                    }
                }

        );

        animatorSet.playTogether(textSizeAnimator);


        if (curBottom != endBottom) {
            ValueAnimator bottomAnimator = ValueAnimator.ofInt(curBottom, endBottom).setDuration(ANIMATION_DURATION);
            bottomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    (( ViewGroup.MarginLayoutParams)view.getLayoutParams()).bottomMargin = (int) animation.getAnimatedValue();
                    // Changing the margin on the existing params does not trigger a relayout by
                    // itself, so each frame requests one.
                    view.requestLayout();
                }
            });
            animatorSet.playTogether(bottomAnimator);
        }


        animatorSet.addListener(new SimpleAnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        animatorSet.start();
    }

    /**
     * @param selected 是否是选中的那个
     */
    private int getPercentBottom(boolean selected, float percent) {
        if (endBottom <= 0)
            endBottom = ((dp48 - textMiddleHeight) >> 1) - dp3 - (dp2 >> 1);
        if (selected) {
            return (int) (dp2 + (endBottom - dp2) * percent);
        } else {
            return (int) (dp2 + dp3 + (endBottom + (dp2 >> 1) - dp2 - dp3) * percent);
        }
    }

    /**
     * Gives the selected label's size in sp: 28 at progress 0 down to 19 at 1, so 0.5 gives 23.5.
     */
    private float getPercentTextSize(float percent) {
        return 14f * 2f - percent * 9f;
    }

    /**
     * Converts 14sp to px once and caches it as the unselected label size.
     */
    private float getSmallTextSizePx() {
        if (sp14 <= 0)
            sp14 = SizeUtils.sp2px(14);

        return sp14;
    }

    public ClassTabView(Context context) {
        super(context);
        init(context);
    }

    public ClassTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public ClassTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }




    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ml_layout_class_tabview, this, true);
        mTvClass = findViewById(R.id.tv_class);
        mTvChat = findViewById(R.id.tv_chat);
        unReadDot = findViewById(R.id.dot_unread_chat);
        mTvAnchor = findViewById(R.id.tv_class_anchor);
        mClassMask = findViewById(R.id.class_mask);
        mChatMask = findViewById(R.id.chat_mask);
        textBigWidth = SizeUtils.dp2px(54);
        textMiddleHeight = SizeUtils.dp2px(18);
        textSmallWidth = SizeUtils.dp2px(28);
        dp2 = SizeUtils.dp2px(2);
        dp3 = SizeUtils.dp2px(3);
        dp48 = MXUtilKt.getDimenPixelSize(R.dimen.titlebar_height);
        dp12 = SizeUtils.dp2px(12);


        // Posted so that measuring runs after the first layout pass, when getWidth and getHeight
        // return real sizes.
        mTvAnchor.post(ClassTabView.this::measureViewSizes);

        mClassMask.setOnClickListener(this::onClassMaskClicked);
        mChatMask.setOnClickListener(this::onChatMaskClicked);
    }

    private void onChatMaskClicked(View v) {
        switchToTabIndex(1);
    }

    private void onClassMaskClicked(View v) {
        switchToTabIndex(0);
    }

    /**
     * Each measured size replaces its dp default only when it is positive, so a view not yet laid
     * out keeps the fallback.
     */
    private void measureViewSizes() {
        int width1 = mTvClass.getWidth();
        if (width1 > 0)
            textBigWidth = width1;
        int width2 = mTvChat.getWidth();
        if (width2 > 0)
            textSmallWidth = width2;
        int height = mTvAnchor.getHeight();
        if (height > 0)
            textMiddleHeight = height;

        Logger.t(TAG).d("measureViewSizes  ==== textBigWidth is  :==== " + textBigWidth + " == textSmallWidth is  :==== " + textSmallWidth);
    }

    public void setITabSelectedChange(ITabSelectedChange ITabSelectedChange) {
        mITabSelectedChange = ITabSelectedChange;
    }

    /**
     * Choosing chat (index 1) hides the unread dot even when chat is already selected. Choosing
     * the current tab again only reports it to the listener, with equal old and new index, and an
     * index outside 0..1 is ignored without a callback. selectedTabIndex starts at 0, so class
     * counts as selected before any call.
     */
    public void switchToTabIndex(int curIndex) {
        if (curIndex == 1) {
            unReadDotSwitch(false);
        }

        if (curIndex < 0 || curIndex > 1 || selectedTabIndex == curIndex) {
            if (mITabSelectedChange != null && selectedTabIndex == curIndex)
                mITabSelectedChange.onSelected(this, selectedTabIndex, curIndex);
            return;
        }

        if (curIndex == 0) {
            // Converted with sp2px because aniamtorSwitch works in px.
            float classTextSize = SizeUtils.sp2px(getPercentTextSize(curPercent));
            int classBottom = getPercentBottom(true, curPercent);
            float chatTextSize = getSmallTextSizePx();
            int chatBottom = getPercentBottom(false, curPercent);

            aniamtorSwitch(mTvClass, classTextSize, classBottom);
            aniamtorSwitch(mTvChat, chatTextSize, chatBottom);

        } else {
            float classTextSize = getSmallTextSizePx();

            int classBottom = getPercentBottom(false, curPercent);

            float chatTextSize = SizeUtils.sp2px(getPercentTextSize(curPercent));

            int chatBottom = getPercentBottom(true, curPercent);


            aniamtorSwitch(mTvClass, classTextSize, classBottom);

            aniamtorSwitch(mTvChat, chatTextSize, chatBottom);
        }


        // The listener runs before selectedTabIndex is updated, so it receives the previous index
        // as oldIndex.
        if (mITabSelectedChange != null) {
            mITabSelectedChange.onSelected(this, selectedTabIndex, curIndex);
        }
        selectedTabIndex = curIndex;


    }

    public void unReadDotSwitch(boolean show) {
        ViewUtils.setViewVisibility(unReadDot, show ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets both bottom margins at once with no animation; only the selected label's size follows
     * the progress, while the other keeps its current size. Values above 1 are capped, but
     * negative values pass through unchanged.
     */
    public void updateViewProgress(float percent) {
        Logger.t(TAG).d("updateViewProgress percent:===" + percent);
        if (percent > 1) {
            percent = 1;
        }

        ViewGroup.MarginLayoutParams classLP = (ViewGroup.MarginLayoutParams) mTvClass.getLayoutParams();
        ViewGroup.MarginLayoutParams chatLP = (ViewGroup.MarginLayoutParams) mTvChat.getLayoutParams();
        int classBottomTemp;
        float textSizeTemp;
        int chatBottomTemp;

        if (selectedTabIndex == 0) {
            classBottomTemp = getPercentBottom(true, percent);
            textSizeTemp = getPercentTextSize(percent);
            chatBottomTemp = getPercentBottom(false, percent);
            classLP.bottomMargin = classBottomTemp;
            chatLP.bottomMargin = chatBottomTemp;
            // The single-argument setTextSize takes sp, which matches the unit of
            // getPercentTextSize.
            mTvClass.setTextSize(textSizeTemp);
            mTvClass.requestLayout();
            mTvChat.requestLayout();
        } else {
            classBottomTemp = getPercentBottom(false, percent);

            textSizeTemp = getPercentTextSize(percent);
            chatBottomTemp = getPercentBottom(true, percent);
            classLP.bottomMargin = classBottomTemp;
            chatLP.bottomMargin = chatBottomTemp;
            mTvClass.requestLayout();
            mTvChat.setTextSize(textSizeTemp);
            mTvChat.requestLayout();
        }

        curPercent = percent;

    }

    /**
     * oldIndex and newIndex are equal when the already-selected tab is chosen again.
     */
    public interface ITabSelectedChange {

        void onSelected(ClassTabView tabView, int oldIndex, int newIndex);

    }
}
