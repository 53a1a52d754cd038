/*
 * Marks a text span that can be clicked and shown as pressed.
 */
package com.talrira.commonres.view.span;

import android.view.View;

/**
 * 文本点击span接口
 */
public interface ITouchableSpan {
	void onClick(View view);
	void setPressed(boolean isSelected);
}
