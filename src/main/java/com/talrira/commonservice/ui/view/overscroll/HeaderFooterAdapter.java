/*
 * Wraps another RecyclerView adapter and adds extra rows around its items: slot 0 at the top, then
 * the wrapped items shifted down by one, then an optional footer and an optional bottom.
 * getItemViewType maps each position either to a reserved type for an extra row or to the wrapped
 * adapter's own type. onCreateViewHolder and onBindViewHolder use that split to wrap the supplied
 * container views, or to forward to the wrapped adapter with the position minus one. A data
 * observer registered on the wrapped adapter repeats its change events here with the same one-row
 * shift, and the grid and staggered-grid hooks give the extra rows the full width.
 */
package com.talrira.commonservice.ui.view.overscroll;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Source of the real rows; its positions are one less than this adapter's, because slot 0
     * comes first.
     */
    private final RecyclerView.Adapter wrappedAdapter;

    private final FrameLayout headerContainer;

    private final LinearLayout footerContainer;

    private final FrameLayout bottomContainer;

    private final RefreshHeaderLayout refreshHeader;

    /**
     * Counts slot 0 and the footer and bottom passed in as non-null, and is fixed once construction
     * ends.
     */
    private int extraItemCount = 0;

    /**
     * Footer and bottom count as rows only when they are non-null, and both are fixed here, so
     * after construction the row count changes only through the wrapped adapter.
     */
    public HeaderFooterAdapter(RecyclerView.Adapter adapter, RefreshHeaderLayout headerLayout, FrameLayout header, LinearLayout footer, FrameLayout bottom) {
        this.wrappedAdapter = adapter;

        this.refreshHeader = headerLayout;

        this.headerContainer = header;
        this.footerContainer = footer;
        this.bottomContainer = bottom;

        // Slot 0 is always there, with or without a refresh header.
        extraItemCount++;
        if (hasFooter()) {
            extraItemCount++;
        }
        if (hasBottom()) {
            extraItemCount++;
        }
        // dataObserver is a field initializer, so it is already set when the constructor body
        // runs, even though it is declared lower in the class.
        adapter.registerAdapterDataObserver(dataObserver);
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount() + extraItemCount;
    }

    /**
     * Wrapped view types must avoid Integer.MIN_VALUE, Integer.MAX_VALUE - 1 and
     * Integer.MAX_VALUE, or they are taken for extra rows.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return Integer.MIN_VALUE;
        } else if (position > 0 && position <= wrappedAdapter.getItemCount()) {
            return wrappedAdapter.getItemViewType(position - 1);
        } else if (position == wrappedAdapter.getItemCount() + 1) {
            return hasFooter() ? Integer.MAX_VALUE - 1 : Integer.MAX_VALUE;
        } else if (position == wrappedAdapter.getItemCount() + 2) {
            return Integer.MAX_VALUE;
        }
        throw new IllegalArgumentException("Wrong type! Position = " + position);
    }

    public boolean hasFooter() {
        return footerContainer != null;
    }

    public boolean hasRefreshHeader() {
        return refreshHeader != null;
    }

    public boolean hasBottom() {
        return bottomContainer != null;
    }

    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only grid managers get a span lookup here; staggered grids get full-span rows in
        // onViewAttachedToWindow.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
            // Kept so that any lookup set before this adapter was attached still decides the spans
            // of wrapped items.
            final GridLayoutManager.SpanSizeLookup spanSizeLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The cast needs the RecyclerView's current adapter to be a
                    // HeaderFooterAdapter at every span query.
                    HeaderFooterAdapter headerFooterAdapter = (HeaderFooterAdapter) recyclerView.getAdapter();
                    if (isExtraViewType(headerFooterAdapter.getItemViewType(position))) {
                        return gridManager.getSpanCount();
                    } else if (spanSizeLookup != null) {
                        // Shifts back by one so the earlier lookup sees wrapped-adapter positions.
                        return spanSizeLookup.getSpanSize(position - 1);
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    /**
     * Each callback adds one to the wrapped positions to make room for slot 0; for example, an
     * insert of 2 items at wrapped position 0 is reported as an insert at 1.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Sent as one move per item: moving 2 items from 0 to 4 gives the moves 1 to 5 and 2
            // to 6.
            for (int i = 0; i < itemCount; i++) {
                notifyItemMoved(fromPosition + 1 + i, toPosition + 1 + i);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + 1, itemCount, payload);
        }
    };

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Extra rows are never bound; their holders show the container views as they were passed
        // in.
        if (position > 0 && position <= wrappedAdapter.getItemCount()) {
            wrappedAdapter.onBindViewHolder(holder, position - 1);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == Integer.MIN_VALUE) {
            // The header slot shows headerContainer. refreshHeader is not shown by this adapter.
            return new HeaderViewHolder(headerContainer);
        } else if (viewType == Integer.MAX_VALUE - 1) {
            return new FooterViewHolder(footerContainer);
        } else if (viewType == Integer.MAX_VALUE) {
            return new BottomViewHolder(bottomContainer);
        } else {
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Extra rows get full span in a staggered grid; every other holder is passed on to the
        // wrapped adapter.
        if (isExtraViewType(getItemViewType(holder.getAdapterPosition()))) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
        } else {
            if (wrappedAdapter != null) {
                wrappedAdapter.onViewAttachedToWindow(holder);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        int adapterPositon = holder.getAdapterPosition();
        // A negative position means the holder is no longer tied to an item, so no type can be
        // looked up and nothing is forwarded.
        if (adapterPositon < 0)
            return;
        if (!isExtraViewType(getItemViewType(adapterPositon))) {
            if (wrappedAdapter != null) {
                wrappedAdapter.onViewDetachedFromWindow(holder);
            }
        }
    }

    private boolean isExtraViewType(int viewType) {
        return viewType == Integer.MIN_VALUE || viewType == Integer.MAX_VALUE - 1 || viewType == Integer.MAX_VALUE;
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }


    static class BottomViewHolder extends RecyclerView.ViewHolder {

        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }
}
