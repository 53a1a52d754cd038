/*
 * Supplies ViewPager pages, one per Inspiration, inflating a video layout for video items and an
 * image layout for all others. Pages taken down in destroyItem go into one of two pools according
 * to the item kind. instantiateItem takes a page from the matching pool before inflating a new
 * one, and reuses the ViewHolder kept in the view's tag. A favorite toggle on either page kind
 * updates the item and is passed on to the Event set through setEvt, if there is one.
 */
package com.talrira.mxbaking.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.talrira.commonservice.entity.Inspiration;
import com.talrira.log.R;
import com.talrira.mxbaking.mvp.ui.view.StreamActionView;
import com.talrira.mxbaking.mvp.ui.view.StreamActionView2;

import java.util.ArrayList;
import java.util.List;

public class InspirationStreamAdapter extends PagerAdapter {

    /**
     * Pool of detached video page views; mImageViewPool holds image page views, and the two must never
     * be mixed.
     */
    private List<View> mViewPool = new ArrayList<>();
    private List<View> mImageViewPool = new ArrayList<>();
    /**
     * The constructor stores the caller's list reference without copying it; getCount reports zero
     * pages when it is null.
     */
    private List<Inspiration> mVideoBeans;
    private Event evt;

    /**
     * Looks up a page's child views once and stores itself as the view's tag, so a pooled page can
     * be rebound without further lookups; video pages are driven through mTikTokView and image
     * pages through mTikTokView2.
     */
    public static class ViewHolder  {
        public StreamActionView mTikTokView;
        public StreamActionView2 mTikTokView2;
        public TextView mTitle;
        public ImageView mThumb;
        public FrameLayout mPlayerContainer;
        public int mPosition;

        ViewHolder(View view) {
            mTikTokView = view.findViewById(R.id.stream_view);
            mTikTokView2 = view.findViewById(R.id.stream_view2);
            mTitle = view.findViewById(R.id.tv_title);
            mThumb = view.findViewById(R.id.iv_play);
            mPlayerContainer = view.findViewById(R.id.container);
            view.setTag(this);
        }
    }

    public InspirationStreamAdapter(List<Inspiration> mVideoBeans) {
        this.mVideoBeans = mVideoBeans;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        // The pool is chosen from the item now at this position, so a page returns to the right
        // pool only if that item's kind has not changed since the page was bound.
        Inspiration inspiration = mVideoBeans.get(position);
        if(inspiration.isVideo()) {
            mViewPool.add(view);
        } else {
            mImageViewPool.add(view);
        }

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
        final Inspiration inspiration = mVideoBeans.get(mPosition);
        if (inspiration.isVideo()) {
            // Pages are taken from the front of the pool; an empty pool leaves view null, so a new
            // page is inflated below.
            if (mViewPool.size() > 0) {
                view = mViewPool.get(0);
                mViewPool.remove(0);
            }
        } else {
            if (mImageViewPool.size() > 0) {
                view = mImageViewPool.get(0);
                mImageViewPool.remove(0);
            }
        }

        if (view == null) {
            if (inspiration.isVideo()) {
                // video item layout
                view = LayoutInflater.from(mContext).inflate(R.layout.item_inspiration_stream_video, container, false);
                mViewHolder = new ViewHolder(view);
            } else {
                // image item layout
                view = LayoutInflater.from(mContext).inflate(R.layout.item_inspiration_stream_image, container, false);
                mViewHolder = new ViewHolder(view);
            }
        } else {
            // Every inflated page received a ViewHolder as its tag, so a pooled page always has
            // one to cast.
            mViewHolder = (ViewHolder) view.getTag();
        }

        if (inspiration.isVideo()) {
            mViewHolder.mTikTokView.updateView(inspiration);
            // The listener is replaced on each bind, so a reused page reports the item and
            // position it currently shows rather than earlier ones.
            mViewHolder.mTikTokView.setEvt(isCollect -> onVideoCollect(inspiration, mPosition, isCollect));
        } else {
            mViewHolder.mTikTokView2.updateView(inspiration);
            mViewHolder.mTikTokView2.setEvt(isCollect -> onImageCollect(inspiration, mPosition, isCollect));
        }

        // Refreshed on every bind because pooled holders still carry the position of their
        // previous page.
        mViewHolder.mPosition = mPosition;
        // The adapter attaches the page itself, as PagerAdapter requires before the page object is
        // returned.
        container.addView(view);
        return view;
    }

    private void onVideoCollect(Inspiration inspiration, int mPosition, boolean isCollect){
        // The Inspiration is changed in place, so the list passed to the constructor sees the new
        // favorite state even when no Event is set.
        inspiration.set_favorite(isCollect);
        if(evt != null) {
            evt.onClickCollectAction(mPosition, inspiration);
        }
    }

    private void onImageCollect(Inspiration inspiration, int mPosition, boolean isCollect){
        inspiration.set_favorite(isCollect);
        if(evt != null) {
            evt.onClickCollectAction(mPosition, inspiration);
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    public void setEvt(Event evt) {
        this.evt = evt;
    }

    public interface Event {
        void onClickCollectAction(int pos, Inspiration inspiration);
    }
}
