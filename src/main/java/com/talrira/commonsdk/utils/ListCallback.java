/*
 * One-method callback that hands a finished list of items to its receiver.
 */
package com.talrira.commonsdk.utils;

import java.util.List;

public interface ListCallback<T> {
	void onLoaded(List<T> datas);
}
