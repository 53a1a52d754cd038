/*
 * Gson deserializer that turns JSON numbers or booleans into a Boolean, with fallbacks for values
 * that fail to parse.
 */
package com.talrira.commonservice.entity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.talrira.commonsdk.extend.booleanOrDefault
import java.lang.reflect.Type

/**
 * Gson GsonConverterFactory转换bool类型时：
 * 当字段为int类型且值为1时，转换为'true';其他转换为'false'.
 * 添加此方法，当数据类型为为int类型时进入到此处理类中
 * 当数据类型为为boolean类型时，正常返回当前数据
 */
class BooleanTypeAdapter : JsonDeserializer<Boolean> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Boolean =

            try {
                // A number is true only when its text parses to exactly 1, so 1 gives true and 0
                // or 2 give false; 1.0 fails toInt and drops into the catch.
                if (json != null && json.isJsonPrimitive && json.asJsonPrimitive.isNumber) json.toString().toInt() == 1
                else json?.asBoolean.booleanOrDefault()
            }catch (e : Exception){
                try {
                    // Second try parses the element's JSON text as an integer; a null element
                    // gives false.
                    json != null && json.toString().toInt() == 1
                }catch (e : Exception){
                    // Last resort: toBoolean is true only for text equal to "true", ignoring case.
                    json.toString().toBoolean().booleanOrDefault()
                }
            }
}
