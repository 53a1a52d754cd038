package com.talrira.commonres.view.decoration;

/**
 * 实现ItemTouchHelperAdapter里面的方法
 */
public interface ItemTouchHelperAdapter {

    // 换位置之后调用
    boolean onItemMove(int fromPosition, int toPosition);

    // 滑动删除之后调用
    void onItemDismiss(int position);
}
