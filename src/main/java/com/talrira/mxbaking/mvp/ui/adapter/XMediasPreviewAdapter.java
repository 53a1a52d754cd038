/*
 * Supplies ViewPager pages for a list of MediaBean items; every page is an XMediaActionView,
 * reused from a single pool of pages removed in destroyItem. On each bind the page is updated with
 * its bean, taps on the failure view and the cover call the Event's onSingleTapImage, and cover
 * drags are reported to the Event as drag callbacks. Only the first page bound at the pager's
 * current index starts with a hidden cover, waits for its drawable, and then runs the cover's
 * transition-in; other pages show their cover at once. The Event, set through setEvent, supplies
 * the current index and the background animation state.
 */
package com.talrira.mxbaking.mvp.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.talrira.commonsdk.extend.ViewKt;
import com.talrira.mediagallery.zoompreview.entity.MediaBean;
import com.talrira.mediagallery.zoompreview.view.drag.img.XImageView;
import com.talrira.mxbaking.mvp.ui.view.XMediaActionView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class XMediasPreviewAdapter extends PagerAdapter {
    public String TAG = "XMediasPreviewAdapter";
    private Event mEvent;
    private List<View> mViewPool = new ArrayList<>();
    private List<MediaBean> mVideoBeans;
    /**
     * Only the first bind that lands on the current index sets this to false, so the entry
     * transition is armed at most once per adapter.
     */
    private boolean isFirstIn = true;

    public static class ViewHolder  {
        public XMediaActionView mActionView;
        public int mPosition;
        ViewHolder(View view) {
            // The page view is itself the action view, so the holder only casts it and holds no
            // other lookups.
            mActionView = (XMediaActionView)view;
            view.setTag(this);
        }
    }

    public XMediasPreviewAdapter(List<MediaBean> mVideoBeans) {
        this.mVideoBeans = mVideoBeans;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        mViewPool.add(view);
    }

    @Override
    public int getCount() {
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int mPosition) {
        View view = null;
        ViewHolder mViewHolder;
        Context mContext = container.getContext();
        final MediaBean bean = mVideoBeans.get(mPosition);
        // All pages share one layout type, so a single pool serves every position.
        if (mViewPool.size() > 0) {
            view = mViewPool.get(0);
            mViewPool.remove(0);
        }

        if (view == null) {
            view = new XMediaActionView(mContext);
            mViewHolder = new ViewHolder(view);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }

        container.addView(view);
        mViewHolder.mPosition = mPosition;
        mViewHolder.mActionView.updateView(bean);
        // Without an Event, position 0 is treated as the current page.
        int curIndex = mEvent != null ? mEvent.getPagerCurIndex() : 0;

        final XImageView cover = mViewHolder.mActionView.getCoverView();
        final View errorTip = mViewHolder.mActionView.getFailureView();
        final ViewHolder mVH = mViewHolder;
        if(errorTip != null) {
            // handleSingleTap returns a Unit value so it can serve as the result of the Kotlin
            // listener.
            ViewKt.setOnThrottleClickListener(errorTip, 400L, view1 -> handleSingleTap(view1));
        }
        if(cover != null) {
            // Example: with getPagerCurIndex() returning 2, binding positions 1, 2 and 3 hides
            // only the cover at position 2 and hooks its load callback; any later bind, even of
            // position 2 again, takes the else branch.
            if(isFirstIn && mPosition == curIndex){
                isFirstIn = false;
                cover.setAlpha(0f);
                cover.setEvent((Drawable drawable) -> {
                    onCoverLoaded(mVH, cover, bean, drawable);
                });
            } else {
                cover.setAlpha(1f);
                // Clearing the callback matters for pooled pages, which may still hold the load
                // callback from an earlier bind.
                cover.setEvent(null);
            }
            cover.setDragEvent(mEvent);
            cover.setOnClickListener((View view1) -> {
                handleCoverTap(view1);
            });
        }

        return view;
    }

    private void onCoverLoaded(ViewHolder vh, XImageView cover, MediaBean bean, Drawable drawable) {
        // The current index is checked again when the drawable arrives, because the user may have
        // paged away during loading; in that case the cover is simply shown without a transition.
        if(vh.mPosition == (mEvent != null ? mEvent.getPagerCurIndex() : 0)) {
            vh.mActionView.dismissLoadingView();
            // Posting defers the transition to the cover's message queue instead of running it
            // inside the load callback.
            cover.post(() -> transitionIn(cover, drawable, bean));
        } else {
            cover.setAlpha(1f);
            cover.setEvent(null);
        }
    }

    //点击错误提示
    private Unit handleSingleTap(View view){
        if (mEvent != null) {
            mEvent.onSingleTapImage();
        }
        // Returns null in place of the Unit instance.
        return null;
    }

    //点击cover图
    private void handleCoverTap(View view){
        if (mEvent != null) {
            mEvent.onSingleTapImage();
        }
    }

    private void transitionIn(final XImageView cover, Drawable drawable, MediaBean bean) {
        // anim is false when there is no Event or when bgAnimatorEnded() reports false.
        boolean anim = mEvent != null && mEvent.bgAnimatorEnded();
        cover.transIn(drawable, bean, anim);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are their own key objects, matching what instantiateItem returns.
        return view == object;
    }

    public void setEvent(Event mEvent) {
        this.mEvent = mEvent;
    }

    /**
     * Adds three callbacks that the adapter queries and repeats the inherited drag callbacks
     * unchanged, so an implementer must supply both groups.
     */
    public interface Event extends XImageView.DragEvent {
        void onSingleTapImage();
        boolean bgAnimatorEnded();
        int getPagerCurIndex();
        @Override
        void onDragResumeEnd();

        @Override
        void onDraging(float value);

        @Override
        void onDragResuming(float resumeValue);

        @Override
        void onDragRelease(boolean isExit);

        @Override
        void onDragStart();

        @Override
        void onExiting(float value);

        @Override
        void onExitTransEnd();
    }
}
