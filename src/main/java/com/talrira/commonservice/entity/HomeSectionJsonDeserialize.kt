/*
 * Reads a HomeSection out of a JSON object one field at a time, using defaults for missing or
 * JSON-null values, then picks the element type for the items array from the kind it has just
 * read. Album sections get Column items and every other kind gets Lesson items, both decoded
 * through the Gson context.
 */
package com.talrira.commonservice.entity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

class HomeSectionJsonDeserialize : JsonDeserializer<HomeSection> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): HomeSection {

        // asJsonObject throws if the element is not an object, so a JSON array or primitive fails
        // the whole parse.
        val jsonObject: JsonObject = json.asJsonObject
        // The let turns an explicit JSON null into a Kotlin null, so asLong is skipped and 0
        // applies; asLong on JsonNull would throw.
        val id = jsonObject.get("id")?.let {
            if(!it.isJsonNull){
                it
            }else{
                null
            }
        }?.asLong ?: 0L
        val name = getStringOrNull(jsonObject, "name")
        val subName = getStringOrNull(jsonObject, "sub_name")
        val kind = getStringOrNull(jsonObject, "kind")
        val style = getStringOrNull(jsonObject, "style")
        val totalSize = jsonObject.get("total_size")?.let {
            if(!it.isJsonNull){
                it
            }else{
                null
            }
        }?.asInt ?: 0
        val hasMore = jsonObject.get("has_more")?.let {
            if(!it.isJsonNull){
                it
            }else{
                null
            }
        }?.asBoolean ?: false

        val homeSection = HomeSection(id = id,
                name = name,
                sub_name = subName,
                kind = kind,
                style = style,
                total_size = totalSize,
                has_more = hasMore)
        // This must run after the section is built, because isAlbum decides the type: kind
        // "lesson" or null yields Lesson. A missing or non-array items field leaves items null.
        jsonObject.get("items")?.let {
            if (it.isJsonArray) {
                homeSection.items = if (homeSection.isAlbum()) {
                    context.deserialize<ArrayList<Column>?>(it, object : TypeToken<ArrayList<Column>>() {}.type)?.toMutableList()
                } else {
                    context.deserialize<ArrayList<Lesson>?>(it, object : TypeToken<ArrayList<Lesson>>() {}.type)?.toMutableList()
                }
            }
        }
        return homeSection
    }

    private fun getStringOrNull(jsonObject: JsonObject, key: String) =
            jsonObject.get(key)?.let {
                if(!it.isJsonNull){
                    it
                }else{
                    null
                }
            }?.asString
}
