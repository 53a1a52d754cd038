/*
 * Builds a ProgramLive from JSON after rewriting boolean is_vip and show_vip_purchase values into
 * 1 or 0 integers, directly in the incoming JsonObject. The edited object is then passed to a
 * separate plain Gson instance for normal field mapping. Fields that are absent or not primitives
 * are skipped, and numbers and strings are left as they are. Any error is logged with its stack
 * trace and then rethrown.
 */
package com.talrira.commonservice.entity

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.talrira.commonsdk.utils.LogHelper
import java.lang.reflect.Type

/**
 * 在反序列化前处理 JSON
 *
 * 此 TypeAdapter 会:
 * 1. 检查 JSON 中的 is_vip 与 show_vip_purchase 字段
 * 2. 如果是布尔值则转换为整数
 * 3. 然后由新建的 Gson 实例完成反序列化
 */
class ProgramLiveTypeAdapter : JsonDeserializer<ProgramLive> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ProgramLive {
        LogHelper.logDebug(this, "ProgramLiveTypeAdapter.deserialize called, typeOfT=$typeOfT")

        try {
            // Throws IllegalStateException when the element is not a JSON object, such as an array
            // or JSON null; the catch below logs it and rethrows it.
            val jsonObject = json.asJsonObject

            LogHelper.logDebug(this, "ProgramLiveTypeAdapter.deserialize: about to normalize JSON fields before deserialization")

            // 打印 JSON 中前 20 个 key 用于调试
            val jsonKeys = jsonObject.keySet()
            // Only the first 20 keys are logged, so a large payload gives a short log line.
            LogHelper.logDebug(this, "ProgramLiveTypeAdapter.deserialize: jsonObject keys=${jsonKeys.take(20)}")

            // 处理 is_vip 字段: 布尔值转换为整数
            if (jsonObject.has("is_vip") && jsonObject.get("is_vip").isJsonPrimitive) {
                val isVipPrimitive = jsonObject.get("is_vip").asJsonPrimitive
                // A string primitive such as "true" is neither boolean nor number, so it reaches
                // Gson unchanged.
                if (isVipPrimitive.isBoolean) {
                    val isVipBoolean = isVipPrimitive.asBoolean
                    // For example, is_vip true becomes 1 and false becomes 0.
                    val isVipValue = if (isVipBoolean) 1 else 0
                    LogHelper.logDebug(this, "ProgramLiveTypeAdapter: Converting is_vip from boolean (${isVipPrimitive.asBoolean}) to int ($isVipValue) in JSON")
                    // addProperty replaces the existing member in the same shared JsonObject, so
                    // the caller's tree also keeps the integer afterward.
                    jsonObject.addProperty("is_vip", isVipValue)
                } else if (isVipPrimitive.isNumber) {
                    LogHelper.logDebug(this, "ProgramLiveTypeAdapter: is_vip is already int (${isVipPrimitive.asInt})")
                }
            }

            // 处理 show_vip_purchase 字段: 布尔值转换为整数
            if (jsonObject.has("show_vip_purchase") && jsonObject.get("show_vip_purchase").isJsonPrimitive) {
                val showVipPurchasePrimitive = jsonObject.get("show_vip_purchase").asJsonPrimitive
                if (showVipPurchasePrimitive.isBoolean) {
                    val showVipPurchaseValue = if (showVipPurchasePrimitive.asBoolean) 1 else 0
                    LogHelper.logDebug(this, "ProgramLiveTypeAdapter: Converting show_vip_purchase from boolean (${showVipPurchasePrimitive.asBoolean}) to int ($showVipPurchaseValue) in JSON")
                    jsonObject.addProperty("show_vip_purchase", showVipPurchaseValue)
                } else if (showVipPurchasePrimitive.isNumber) {
                    LogHelper.logDebug(this, "ProgramLiveTypeAdapter: show_vip_purchase is already int (${showVipPurchasePrimitive.asInt})")
                }
            }

            // 使用新建的 Gson 实例反序列化修改过的 JSON 对象
            val gson = GsonBuilder().create()

            LogHelper.logDebug(this, "ProgramLiveTypeAdapter.deserialize: about to perform default deserialization with typeOfT=$typeOfT")
            // The plain GsonBuilder registers no adapters, so this call does not come back into
            // this deserializer; the cast fails if typeOfT does not produce a ProgramLive.
            val result = gson.fromJson<Any>(jsonObject, typeOfT) as ProgramLive
            LogHelper.logDebug(this, "ProgramLiveTypeAdapter: Default deserialization completed successfully, result type=${result.javaClass.simpleName}")
            LogHelper.logDebug(this, "ProgramLiveTypeAdapter: Final is_vip=${result.is_vip}, show_vip_purchase=${result.show_vip_purchase}")

            LogHelper.logDebug(this, "ProgramLiveTypeAdapter.deserialize: deserialization completed successfully")
            return result
        } catch (e: Throwable) {
            LogHelper.logDebug(this, "ProgramLiveTypeAdapter.deserialize: ERROR during deserialization - ${e.javaClass.simpleName}: ${e.message}")
            LogHelper.logDebug(this, "ProgramLiveTypeAdapter.deserialize: Stack trace: ${e.stackTraceToString()}")
            // The exception is only logged here and passed on to the caller unchanged.
            throw e
        }
    }
}
