/*
 * View-holder hooks called when a drag or swipe starts and when it ends.
 */
package com.talrira.commonres.view.decoration;

/**
 * 实现ItemTouchHelperViewHolder里面的方法
 * <p>
 * 在点击或者选中等状态发生改变的时候，调用相应的接口
 */
public interface ItemTouchHelperViewHolder {

    // 选中是调用
    void onItemSelected();

    // 完成选中是调用
    void onItemClear();

    boolean hasEditTextFocused();
}
