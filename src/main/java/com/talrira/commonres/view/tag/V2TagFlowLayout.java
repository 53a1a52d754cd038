/*
 * setAdapter registers changeAdapter as the adapter's data callback and runs it once.
 * changeAdapter removes every child and adds a new view from getView for each item. It also
 * attaches a click handler that flips the view's selected state. Selection lives only on the
 * views, so any data change clears it.
 */
package com.talrira.commonres.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 由 V2TagAdapter 填充的流式标签；点标签先问 preTagClick（返回 true 即拦下），再回调 onTagClick。
 */
public class V2TagFlowLayout extends V2FlowLayout {

    public interface OnTagClickListener {
        /** result 为该标签点击后的选中状态（1 选中，0 未选中） */
        boolean onTagClick(View view, int position, int result, V2FlowLayout parent);

        boolean preTagClick(View view, int position, V2FlowLayout parent);
    }

    private V2TagAdapter<?> mAdapter;
    private OnTagClickListener mListener;

    public V2TagFlowLayout(Context context) {
        super(context);
    }

    public V2TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public V2TagAdapter<?> getAdapter() {
        return mAdapter;
    }

    public void setAdapter(V2TagAdapter<?> adapter) {
        mAdapter = adapter;
        if (adapter != null) adapter.setOnDataChangedListener(this::changeAdapter);
        changeAdapter();
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mListener = listener;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void changeAdapter() {
        removeAllViews();
        if (mAdapter == null) return;
        V2TagAdapter adapter = mAdapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final int position = i;
            tag.setOnClickListener(v -> {
                // With no listener, taps don't toggle tags at all; preTagClick returning true
                // cancels both the toggle and onTagClick.
                if (mListener == null || mListener.preTagClick(v, position, this)) return;
                // The state is flipped before onTagClick, so result is the state after the tap.
                v.setSelected(!v.isSelected());
                mListener.onTagClick(v, position, v.isSelected() ? 1 : 0, this);
            });
            addView(tag);
        }
    }
}
