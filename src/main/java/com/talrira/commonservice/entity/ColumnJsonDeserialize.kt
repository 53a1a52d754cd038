/*
 * Builds a Column from a JSON object by reading each key by hand. Scalar keys go through Gson's
 * element accessors, extend goes through fastjson, and items goes through a fresh Gson with a list
 * type chosen by template_type. As a Gson JsonDeserializer for Column, it is called once per
 * Column value and keeps no state between calls, creating a new Column and Gson each time.
 */
package com.talrira.commonservice.entity

import com.alibaba.fastjson.JSON
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.utils.LogHelper
import java.lang.reflect.Type

class ColumnJsonDeserialize : JsonDeserializer<Column> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Column {
        LogHelper.logDebug(ColumnJsonDeserialize@ this, "deserialize start!")
        val c = Column()
        val g = Gson()
        val jsonAsObject = json.asJsonObject
        val templateTypeElement = jsonAsObject.get("template_type")
        val template_type = templateTypeElement?.asInt.intOrDefault()
        val jsonArrayElement = jsonAsObject.get("items")
        c.template_type = template_type
        c.name = jsonAsObject.get("name")?.asString
        c.action_url = jsonAsObject.get("action_url")?.asString
        // 竟然是json字符串
        jsonAsObject.get("extend")?.let {
            // The extend element is written back out as JSON text and then parsed by fastjson into
            // ColumnExtendField; if the key is absent, c.extend is left untouched.
            c.extend = JSON.parseObject(
                it.toString(),
                ColumnExtendField::class.java
            )
        }
        // A missing id becomes -1L; a present one is read as Int and then widened to Long.
        c.id = jsonAsObject.get("id")?.asInt?.toLong() ?:-1L
        // the element type of "items" depends on template_type
        when (template_type) {
            // For example, template_type 3 decodes items as ArrayList<ColumnTip>; codes outside 1
            // to 6 leave c.items as Column() set it.
            1 -> {
                c.items = g.fromJson(jsonArrayElement, object : TypeToken<ArrayList<Lesson>>() {}.type)
            }

            2 -> {
                c.items = g.fromJson(jsonArrayElement, object : TypeToken<ArrayList<Inspiration>>() {}.type)
            }

            3 -> {
                c.items = g.fromJson(jsonArrayElement, object : TypeToken<ArrayList<ColumnTip>>() {}.type)
            }

            4 -> {
                c.items = g.fromJson(jsonArrayElement, object : TypeToken<ArrayList<ColumnBanner>>() {}.type)
            }

            5 -> {
                c.items = g.fromJson(jsonArrayElement, object : TypeToken<ArrayList<ColumnNavigator>>() {}.type)
            }

            6 -> {
                c.items = g.fromJson(jsonArrayElement, object : TypeToken<ArrayList<CampInfo>>() {}.type)
            }

            else -> {
            }
        }
        LogHelper.logDebug(
            ColumnJsonDeserialize@ this,
            "deserialize template_type:==$template_type===c:===$c"
        )
        return c
    }
}
