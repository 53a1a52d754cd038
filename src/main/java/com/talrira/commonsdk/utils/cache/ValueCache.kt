/*
 * Holds values by key for a single read: get removes the entry, then returns a String unchanged
 * and serializes any other object to JSON with fastjson.
 */
package com.talrira.commonsdk.utils.cache

import com.alibaba.fastjson.JSON

object ValueCache {

    private val values = HashMap<String, Any>()

    fun get(key: String): String? {
        val value = values[key]
        remove(key)
        return value?.let {
            if (it is String) {
                it
            } else {
                JSON.toJSONString(it)
            }
        }
    }

    fun put(key: String, value: Any) {
        values[key] = value
    }

    fun remove(key: String) {
        values.remove(key)
    }

}
