/*
 * A Gson deserializer that reads a Boolean from true/false, the string "1" or the number 1,
 * falling back to more parses rather than failing.
 */
package com.talrira.commonsdk.base.entity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.talrira.commonsdk.extend.booleanOrDefault
import java.lang.reflect.Type

/**
 * @name：BooleanTypeAdapter
 * @desc：处理布尔值，当后台返回 String类型时的问题
 */
class BooleanTypeAdapter : JsonDeserializer<Boolean> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?,
    ): Boolean {
        return try {
            // Worked example: for "1" or 1, asBoolean parses the text "1" as false, so the
            // comparison asString == "1" gives true.
            json?.asBoolean.booleanOrDefault() || json?.asString == "1"
        } catch (e: Exception) {
            try {
                // toString keeps the JSON quotes, so only an unquoted number parses here.
                json?.toString()?.toInt() == 1
            } catch (e2: Exception) {
                json?.toString()?.toBoolean().booleanOrDefault()
            }
        }
    }

}
