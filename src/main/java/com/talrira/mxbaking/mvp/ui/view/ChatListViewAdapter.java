/*
 * A MultiTypeAdapter subclass that only passes its item list to the parent constructor.
 */
package com.talrira.mxbaking.mvp.ui.view;

import com.drakeet.multitype.MultiTypeAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ChatListViewAdapter extends MultiTypeAdapter {
    public ChatListViewAdapter(@NotNull List<?> list) {
        super(list);
    }
}
