package com.talrira.commonres.view.decoration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 透传ItemTouchHelper
 */
public interface OnStartDragListener {

    // 该方法可以传入一个ViewHolder，让ItemTouchHelper开始执行拖动
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
