package com.talrira.commonres.view.sticky;

/**
 * Lets the adapter report whether an item at a position should be visible to the RecyclerView.
 */
public interface ItemVisibilityAdapter {

    /**
     * @param position the position of the item to check
     * @return whether or not the item at position should be visible to the RecyclerView
     */
    boolean isPositionVisible(int position);

}
