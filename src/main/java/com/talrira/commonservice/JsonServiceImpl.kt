/*
 * Serves ARouter's serialization service with Moshi: each call builds a fresh Moshi instance and
 * asks it for an adapter for the requested class or type, then reads or writes JSON.
 */
package com.talrira.commonservice

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.SerializationService
import com.talrira.commonsdk.utils.LogHelper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

/**
 * <p>
 * JSON解析服务
 **/
@Route(path = "/CommonService/JsonServiceImpl")
class JsonServiceImpl : SerializationService {

    /**
     * Needs no setup, since no state is held between calls.
     */
    override fun init(context: Context) {

    }

    @Deprecated("", ReplaceWith("Gson().fromJson(input, clazz)", "com.google.gson.Gson"))
    override fun <T : Any?> json2Object(input: String?, clazz: Class<T>): T? {
        // A null input is parsed as an empty string.
        return Moshi.Builder().build().adapter(clazz).fromJson(input ?: "")
    }

    override fun object2Json(instance: Any): String? {
        // The adapter is looked up by the instance's runtime class, not a declared type.
        return Moshi.Builder().build().adapter<Any>(instance.javaClass as Type).toJson(instance)
    }

    override fun <T : Any?> parseObject(input: String?, clazz: Type): T? {
        val jsonAdapter: JsonAdapter<Any> = Moshi.Builder().build().adapter(clazz)
        LogHelper.logDebug(this, "使用反射解析数据")
        return jsonAdapter.fromJson(input ?: "") as T?
    }
}
