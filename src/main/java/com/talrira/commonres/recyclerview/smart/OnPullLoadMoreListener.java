/*
 * Callback for a load-more request from a pulled list.
 */
package com.talrira.commonres.recyclerview.smart;

public interface OnPullLoadMoreListener {
    public void onLoadMore();
}
