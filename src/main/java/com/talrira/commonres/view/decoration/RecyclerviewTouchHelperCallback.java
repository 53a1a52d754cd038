/*
 * Drives drag-to-reorder and swipe-to-dismiss for a RecyclerView through ItemTouchHelper, passing
 * moves and dismissals to an ItemTouchHelperAdapter. Grid layouts may drag in all four directions
 * with no swipe; other layouts drag vertically and swipe sideways. Holders that do not implement
 * ItemTouchHelperViewHolder are never moved or dismissed, and they are skipped when selected and
 * drawn. Optional hooks can veto drop targets and hear when a holder is cleared. Setters toggle
 * long-press drag, swipe, and moves between view types.
 */
package com.talrira.commonres.view.decoration;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.orhanobut.logger.Logger;

/**
 * ItemTouchHelper定制化回调类，实现单行拖动、多行拖动、单侧and双侧滑动删除
 * <p>
 * 需要自定义ItemTouchHelper.Callback
 */
public class RecyclerviewTouchHelperCallback extends ItemTouchHelper.Callback {

    public static String TAG = "RecyclerviewTouchHelperCallback";

    public final static float ALPHA_FULL = 1.0f;

    /**
     * Receives every accepted move and swipe dismissal as adapter positions.
     */
    private final ItemTouchHelperAdapter mAdapter;

    private boolean isItemViewSwipeEnabled = true;
    /**
     * False by default, so long-press starts no drag unless setLongPressDragEnabled(true) is
     * called.
     */
    private boolean isLongPressDragEnabled;
    private float selectViewHolder_X;
    private float selectViewHolder_Y;

    /**
     * When false, onMove rejects any target whose view type differs from the dragged item's.
     */
    private boolean enableDifferentViewTypeMove = false;

    /**
     * When set, it replaces the default drop-target check and sees only the target's adapter
     * position.
     */
    private ITouchHelperCanDropOver iTouchHelperCanDropOver;

    /**
     * Notified at the end of clearView.
     */
    private IDragStatus mIDragStatus;

    public RecyclerviewTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return isLongPressDragEnabled;
    }

    public void setLongPressDragEnabled(boolean longPressDragEnabled) {
        isLongPressDragEnabled = longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return isItemViewSwipeEnabled;
    }

    public void setItemViewSwipeEnabled(boolean itemViewSwipeEnabled) {
        isItemViewSwipeEnabled = itemViewSwipeEnabled;
    }

    public void setiTouchHelperCanDropOver(ITouchHelperCanDropOver iTouchHelperCanDropOver) {
        this.iTouchHelperCanDropOver = iTouchHelperCanDropOver;
    }

    public void setIDragStatus(IDragStatus iDragStatus) {
        this.mIDragStatus = iDragStatus;
    }

    public void setEnableDifferentViewTypeMove(boolean enableDifferentViewTypeMove) {
        this.enableDifferentViewTypeMove = enableDifferentViewTypeMove;
    }

    @Override
    public boolean canDropOver(RecyclerView recyclerView,
                               RecyclerView.ViewHolder current,
                               RecyclerView.ViewHolder target) {
        if (iTouchHelperCanDropOver != null) {
            return iTouchHelperCanDropOver.canDropOver(getViewHolderPos(target));
        }
        return super.canDropOver(recyclerView, current, target);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //判断是哪个类型，是网格类型
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // 当前需求：四个方向都可以拖动 (UP | DOWN | LEFT | RIGHT)
            final int dragFlags = 15;
            //任何方向都不能滑动(暂不允许滑动，否则和图片拖动冲突)
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            // 当前需求：上下可以拖动 (UP | DOWN)，左可以右滑动删除 (START | END)
            final int dragFlags = 3;
            final int swipeFlags = 48;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        Logger.t(TAG).d("onMove source type is : ==== " + source.getItemViewType() + " ===== target type is : ==== " + target.getItemViewType());
        // Returning false here makes the helper keep the items in place.
        if (!enableDifferentViewTypeMove && source.getItemViewType() != target.getItemViewType()) {
            //type类型不一致
            return false;
        }

        if (target instanceof ItemTouchHelperViewHolder && source instanceof ItemTouchHelperViewHolder) {
            // The adapter's boolean result is ignored; true is returned whenever both holders
            // implement the interface.
            mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        Logger.t(TAG).d("onSwiped pos is : ====== " + getViewHolderPos(viewHolder) + "=======  i is : ==== " + i);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            // Only holders implementing the interface are reported to the adapter; for others the
            // swipe reaches no adapter call.
            mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
        }
    }

    /**
     * 选中Item的时候回调
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // getViewHolderPos is used because viewHolder may be null, which logs -1.
        Logger.t(TAG).d("onSelectedChanged pos is : =====" + getViewHolderPos(viewHolder) + "===== actionState is : ==== " + actionState);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            // 不在闲置状态 (0 = ACTION_STATE_IDLE)
            if (actionState != 0) {

                ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
            // 无论如何都会回调
            selectViewHolder_X = viewHolder.itemView.getX();
            selectViewHolder_Y = viewHolder.itemView.getY();

            // super runs only for holders implementing the interface, so other holders skip the
            // base handling too.
            super.onSelectedChanged(viewHolder, actionState);
        }
    }

    /**
     * 绘制Item的时候回调
     */
    @Override
    public void onChildDraw(Canvas c,
                            RecyclerView recyclerView,
                            RecyclerView.ViewHolder viewHolder,
                            float dX,
                            float dY,
                            int actionState,
                            boolean isCurrentlyActive) {
        // Returning early skips super, so other holders are not drawn at their dragged or swiped
        // offset.
        if (!(viewHolder instanceof ItemTouchHelperViewHolder)) {
            return;
        }
        // 1 = ACTION_STATE_SWIPE
        if (actionState == 1) {
            // Fade the item out as it is swiped away
            float alpha = ALPHA_FULL - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            // Alpha falls linearly with swipe distance: on a 400 px wide item, a dX of -100 gives
            // 1 - 100/400 = 0.75, and a full-width swipe gives 0.
            viewHolder.itemView.setAlpha(alpha);
            // During a swipe the translation is set here directly, without calling super.
            viewHolder.itemView.setTranslationX(dX);

        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        Logger.t(TAG).d("clearView pos is : ==== " + getViewHolderPos(viewHolder));

        // Restores opacity for every holder, since a swipe may have faded it in onChildDraw.
        viewHolder.itemView.setAlpha(ALPHA_FULL);

        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            // Tell the view holder it's time to restore the idle state
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }

        if (mIDragStatus != null) {
            mIDragStatus.onDragEnd(viewHolder);
        }
    }

    /**
     * Returns -1 for a null holder, so logging and the drop-over hook still get a number.
     */
    protected int getViewHolderPos(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder != null) {
            return viewHolder.getAdapterPosition();
        }
        return -1;
    }

    /**
     * Decides whether a dragged item may be dropped over the item at the given adapter position.
     */
    public interface ITouchHelperCanDropOver {
        boolean canDropOver(int position);
    }

    /**
     * Receives the holder that clearView has just reset.
     */
    public interface IDragStatus {
        void onDragEnd(RecyclerView.ViewHolder viewHolder);
    }

}
