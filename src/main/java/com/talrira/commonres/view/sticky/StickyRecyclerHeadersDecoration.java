/*
 * Adds space above the first item of each header group and draws the headers over the list. Header
 * views come from the adapter's header holder methods. They are measured and laid out off-screen
 * once per header id and cached in a map keyed by that id, and invalidateHeaders empties the
 * cache. getItemOffsets and onDrawOver share hasHeader and isFirstInGroup to decide which items
 * carry a header. The top child's header is pinned and pushed up by the next group's header.
 */
package com.talrira.commonres.view.sticky;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分组吸顶头：每组（getHeaderId 相同的相邻项，id 小于 0 的项没有头）第一项上方留出头部，
 * 列表顶端的头停住，直到下一组的头把它顶上去。
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter mAdapter;
    /**
     * A holder is bound once, with the first position that asks for its id, so changed header
     * content only appears after invalidateHeaders.
     */
    private final LongSparseArray<RecyclerView.ViewHolder> mHeaders = new LongSparseArray<>();

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        mAdapter = adapter;
    }

    /** 数据变动后丢掉缓存的头部，下次重新绑定 */
    public void invalidateHeaders() {
        mHeaders.clear();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && isFirstInGroup(position)) {
            // The gap equals the cached header's measured height, so items and drawn headers line
            // up.
            outRect.top = getHeader(parent, position).getHeight();
        } else {
            outRect.setEmpty();
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (mAdapter == null) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Items with a negative id, or a position past the adapter count, have no header.
            if (position == RecyclerView.NO_POSITION || !hasHeader(position)) continue;
            boolean first = i == 0;
            // The first visible child always draws its group's header, even in mid-group, which
            // gives the sticky effect; other children draw only at a group start.
            if (!first && !isFirstInGroup(position)) continue;
            View header = getHeader(parent, position);
            int top = child.getTop() - header.getHeight();
            if (first) {
                // The pinned header never rises above the list's top padding.
                top = Math.max(parent.getPaddingTop(), top);
                View next = nextGroupChild(parent, i, mAdapter.getHeaderId(position));
                if (next != null) {
                    // Pushes the pinned header up so its bottom meets the next header's top. For
                    // example, a next child top of 200, a next header of 50 and this header of 50
                    // cap top at 100.
                    top = Math.min(top, next.getTop() - getHeader(parent, parent.getChildAdapterPosition(next)).getHeight() - header.getHeight());
                }
            }
            canvas.save();
            // The header is placed at the child's left edge; its width is the parent's width minus
            // padding, from getHeader.
            canvas.translate(child.getLeft(), top);
            header.draw(canvas);
            canvas.restore();
        }
    }

    private View nextGroupChild(RecyclerView parent, int from, long headerId) {
        for (int i = from + 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Children without a header are skipped; the first later child with a different id is
            // returned.
            if (position != RecyclerView.NO_POSITION && hasHeader(position) && mAdapter.getHeaderId(position) != headerId) {
                return child;
            }
        }
        return null;
    }

    private boolean hasHeader(int position) {
        // The null check lets an adapter-less decoration report no headers instead of throwing.
        return mAdapter != null && position < mAdapter.getItemCount() && mAdapter.getHeaderId(position) >= 0;
    }

    private boolean isFirstInGroup(int position) {
        if (!hasHeader(position)) return false;
        // A group starts at position 0 or where the id differs from the previous item's. Equal ids
        // that aren't adjacent therefore start separate groups but share one cached view.
        return position == 0 || mAdapter.getHeaderId(position - 1) != mAdapter.getHeaderId(position);
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long headerId = mAdapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = mHeaders.get(headerId);
        if (holder == null) {
            holder = mAdapter.onCreateHeaderViewHolder(parent);
            mAdapter.onBindHeaderViewHolder(holder, position);
            View header = holder.itemView;
            // Default params (match-parent width, wrap-content height) let getChildMeasureSpec
            // work on a header that has none.
            if (header.getLayoutParams() == null) {
                header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The width is exactly the parent's inner width, and the height is unbounded, so the
            // header takes its natural height.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(ViewGroup.getChildMeasureSpec(widthSpec, 0, header.getLayoutParams().width),
                    ViewGroup.getChildMeasureSpec(heightSpec, 0, header.getLayoutParams().height));
            // The header isn't attached to the RecyclerView here, so it is laid out at the origin
            // and placed by translating the canvas.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            mHeaders.put(headerId, holder);
        }
        return holder.itemView;
    }
}
