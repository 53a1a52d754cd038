/*
 * Wraps a subclass's item list in a RecyclerView adapter that puts fixed header views before it
 * and fixed footer views after it. Adapter positions run headers first, then real items shifted by
 * the header count, then footers, and the subclass's "Real" methods always receive 0-based real
 * positions. Header and footer holders are built ahead of time and handed back from
 * onCreateViewHolder by matching view type, so each fixed view type must differ from every real
 * item type. The public headers and footers lists are not created here and must be assigned before
 * the adapter is used.
 */
package com.talrira.commonservice.ui.view.overscroll;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

public abstract class HeaderFooterRecycleAdapter<V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> {
    public static class FixedViewInfo<V extends RecyclerView.ViewHolder> {
        /**
         * 当前的一个header的viewtype
         */
        public final int viewType;

        /**
         * 需要展示view的承载体
         */
        public final V holder;

        public FixedViewInfo(int viewType, V v) {
            this.viewType = viewType;
            holder = v;
        }
    }

    public abstract V onCreateRealViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindRealViewHolder(V holder, int position);

    public abstract int getRealItemViewType(int position);

    public abstract int getRealItemCount();
    public List<FixedViewInfo> headers;
    public List<FixedViewInfo> footers;
    public View emptyView;

    @Override
    public final int getItemCount() {
        int count = headers.size() + getRealItemCount() + footers.size();
        if (emptyView != null) {
            // Visibility of the empty view is updated as a side effect of counting, so it follows
            // the real item count each time RecyclerView asks for it.
            emptyView.setVisibility(getRealItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        int viewType;
        // Example: 2 headers, 5 real items and 1 footer give a count of 8; position 7 is at least
        // 8 - 1, so it is footer 0, and position 4 maps to real item 2.
        if (position < headers.size()) {
            viewType = headers.get(position).viewType;
        } else if (position >= getItemCount() - footers.size()) {
            //最后几个作为footer
            viewType = footers.get(position - (getItemCount() - footers.size())).viewType;
        } else {
            viewType = getRealItemViewType(position - headers.size());
        }
        return viewType;
    }

    public void addFooter(FixedViewInfo footer) {
        footers.add(footer);
        // The footer was just appended, so after the count is recomputed it sits at the last
        // adapter position.
        notifyItemInserted(getItemCount() - 1);
    }

    public void addHeader(FixedViewInfo header) {
        headers.add(header);
        notifyItemInserted(headers.size() - 1);
    }

    public FixedViewInfo getFooter(int position) {
        if (footers != null && footers.size() > position) {
            return footers.get(position);
        }
        return null;
    }

    public FixedViewInfo getHeader(int position) {
        if (headers != null && headers.size() > position) {
            return headers.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any position that is not a real item (header or footer) is given a full span when its
        // layout params belong to StaggeredGridLayoutManager. With other layout managers the cast
        // throws, and the exception is printed and ignored. Fixed views get no other binding.
        if (!(position >= headers.size() && position < getItemCount() - footers.size()
                && position - headers.size() < getRealItemCount())){
            try {
                StaggeredGridLayoutManager.LayoutParams lp;
                lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
                lp.setFullSpan(true);
                holder.itemView.setLayoutParams(lp);
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            onBindRealViewHolder((V) holder, position - headers.size());
        }
    }

    @Override
    public final V onCreateViewHolder(ViewGroup parent, int viewType) {
        // Headers are searched before footers, and the first matching view type wins.
        for (FixedViewInfo info : headers) {
            if (viewType == info.viewType) {
                return (V) info.holder;
            }
        }
        for (FixedViewInfo info : footers) {
            if (viewType == info.viewType) {
                return (V) info.holder;
            }
        }
        return onCreateRealViewHolder(parent, viewType);
    }

    public void removeFooter(FixedViewInfo info) {
        int index = footers.indexOf(info);
        if (index >= 0) {
            footers.remove(index);
            // The index is taken before removal, so header count plus real count plus index is the
            // footer's former adapter position.
            notifyItemRemoved(headers.size() + getRealItemCount() + index);
        }
    }

    public void removeHeader(FixedViewInfo info) {
        int index = headers.indexOf(info);
        if (index >= 0) {
            headers.remove(index);
            notifyItemRemoved(index);
        }
    }
}
