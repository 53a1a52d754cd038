/*
 * Gson deserializer that turns a JSON object into a CollectionInfo. It copies the scalar fields
 * and uses zero when a key is absent. It then parses obj_content as a Lesson, an Inspiration or a
 * ColumnTip, picked by the type field, and throws for any other type.
 */
package com.talrira.commonservice.entity

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.talrira.commonsdk.utils.logDebug
import java.lang.reflect.Type

class CollectionJsonDeserialize : JsonDeserializer<CollectionInfo> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CollectionInfo {
        val collectionInfo = CollectionInfo()
        // A fresh Gson parses obj_content, so adapters registered on the calling Gson instance are
        // not applied to the nested object.
        val gson = Gson()
        // Type is read first because it picks the obj_content parser below. A missing type gives
        // 0, which no branch accepts, so parsing throws.
        val type = json.asJsonObject.get("type")?.asInt ?: 0
        val objContent = json.asJsonObject.get("obj_content")
        collectionInfo.type = type
        collectionInfo.id = json.asJsonObject.get("id")?.asLong ?: 0L
        collectionInfo.passport = json.asJsonObject.get("passport")?.asLong ?: 0L
        collectionInfo.obj_id = json.asJsonObject.get("obj_id")?.asLong ?: 0L
        collectionInfo.create_time = json.asJsonObject.get("create_time")?.asLong ?: 0L
        collectionInfo.status = json.asJsonObject.get("status")?.asInt ?: 0
        // The shape of obj_content depends on the collection type
        when(type) {
            1 -> collectionInfo.obj_content = gson.fromJson<Lesson>(objContent, object:TypeToken<Lesson>(){}.type)
            2 -> collectionInfo.obj_content = gson.fromJson<Inspiration>(objContent, object:TypeToken<Inspiration>(){}.type)
            3 -> collectionInfo.obj_content = gson.fromJson<ColumnTip>(objContent, object:TypeToken<ColumnTip>(){}.type)
            else -> { throw TypeCastException("type undefined") }
        }
        logDebug("解析结果： $collectionInfo")
        return collectionInfo
    }
}
