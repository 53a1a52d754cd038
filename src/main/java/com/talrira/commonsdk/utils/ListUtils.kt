/*
 * Merges a second list into a snapshot of the first on a cached background thread and reports only
 * the items that were new. The callback, and the optional in-place extension of the first list,
 * run in onSuccess after the background work finishes.
 */
@file:JvmName("ListUtils")

package com.talrira.commonsdk.utils

import com.blankj.utilcode.util.ThreadUtils

// 列表工具

fun <T> mergeLists(
    inputList1: MutableList<T>?, inputList2: List<T>?, modifyList1: Boolean,
    listener: ListCallback<T>?
) {
    // The snapshot is taken on the caller's thread, so later changes to inputList1 do not affect
    // de-duplication.
    val list1Snapshot: List<T>? = inputList1?.toList()
    ThreadUtils.executeByCached(object : ThreadUtils.Task<List<T>>() { // ThreadUtils是  Android 工具类库中一个强大的线程化管理实现。
        override fun doInBackground(): List<T>? {
            val merge: MutableList<T> = ArrayList()
            try {
                // A null inputList1 throws here; the exception is caught and an empty list is
                // delivered. Example: list1 [a,b] and list2 [b,c,c,null] give [c].
                val hashset = HashSet<T>(list1Snapshot!!)
                inputList2?.iterator()?.let {
                    while (it.hasNext()) {
                        val item: T = it.next()
                        // Null items are dropped, and add returns false for anything already in
                        // list1 or already merged, so repeats in list2 appear once.
                        if (item != null && hashset.add(item)) {
                            merge.add(item)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return merge
        }

        override fun onSuccess(result: List<T>) {
            if (modifyList1) {
                // When modifyList1 is set, list1 is extended on the delivering thread.
                inputList1?.addAll(result)
            }
            listener?.onLoaded(result)
        }

        override fun onCancel() {
        }

        override fun onFail(t: Throwable) {
            // A failure reports null instead of a list.
            listener?.onLoaded(null)
        }
    })
}

fun isNullOrEmpty(list: List<*>?): Boolean {
    return list == null || list.isEmpty()
}

fun isNotEmpty(list: List<*>?): Boolean {
    return !isNullOrEmpty(list)
}
