/*
 * Callback for a refresh request from a pulled list.
 */
package com.talrira.commonres.recyclerview.smart;

public interface OnPullRefreshListener {
    public void onRefresh();
}
