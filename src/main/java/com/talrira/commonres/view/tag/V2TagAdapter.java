/*
 * Subclasses edit mTagDatas and call notifyDataChanged, which runs the one callback that a
 * V2TagFlowLayout registers through setOnDataChangedListener. With no layout registered, notifying
 * does nothing. A null list gives an empty adapter.
 */
package com.talrira.commonres.view.tag;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * V2TagFlowLayout 的数据：持有自己的一份标签列表，getView 给出每个标签的控件。
 */
public abstract class V2TagAdapter<T> {
    protected final List<T> mTagDatas = new ArrayList<>();
    private Runnable mOnDataChanged;

    public V2TagAdapter(List<T> datas) {
        if (datas != null) mTagDatas.addAll(datas);
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(V2FlowLayout parent, int position, T t);

    public void notifyDataChanged() {
        if (mOnDataChanged != null) mOnDataChanged.run();
    }

    /**
     * There is a single slot, so a newer registration replaces the previous one.
     */
    void setOnDataChangedListener(Runnable listener) {
        mOnDataChanged = listener;
    }
}
