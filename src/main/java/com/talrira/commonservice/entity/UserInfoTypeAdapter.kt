/*
 * Converts UserInfo to and from JSON with Gson's streaming API. read walks the object's keys one
 * by one, accepts null for the string fields, is_logged_app and is_vip, uses fixed defaults for
 * keys that are absent and skips unknown keys. write emits the same key names, so its output reads
 * back through read.
 */
package com.talrira.commonservice.entity

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class UserInfoTypeAdapter: TypeAdapter<UserInfo>() {

    override fun read(reader: JsonReader): UserInfo? {
        reader.beginObject()
        var avatar: String? = null
        var mobile: String? = null
        var nickname: String? = null
        var passport: String? = null
        // Defaults when a key is missing: type 1, role 0, is_vip 0 and is_logged_app null; a
        // repeated key overwrites, so the last occurrence wins.
        var type: Int = 1
        var role: Int = 0
        var is_logged_app: Int? = null
        var is_vip: Int = 0
        while (reader.hasNext()) {
            val name = reader.nextName()
            when (name) {
                "avatar" -> avatar = reader.nextStringOrNull()
                "mobile" -> mobile = reader.nextStringOrNull()
                "nickname" -> nickname =  reader.nextStringOrNull()
                "passport" -> passport =  reader.nextStringOrNull()
                "type" -> type =  reader.nextInt()
                "role" -> role =  reader.nextInt()
                "is_logged_app" -> {
                    if (reader.peek() === JsonToken.NULL) {
                        reader.nextNull()
                        is_logged_app = null
                    } else {
                        is_logged_app = reader.nextInt()
                    }
                }
                "is_vip" -> {
                    // is_vip may arrive as a boolean or a number: true gives 1, false 0, null 0,
                    // and any other token is skipped, keeping the value already held.
                    when (reader.peek()) {
                        JsonToken.BOOLEAN -> {
                            is_vip = if (reader.nextBoolean()) 1 else 0
                        }
                        JsonToken.NUMBER -> {
                            is_vip = reader.nextInt()
                        }

                        JsonToken.NULL -> {
                            reader.nextNull()
                            is_vip = 0
                        }
                        else -> reader.skipValue()
                    }
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()

        return UserInfo(avatar, mobile, nickname, passport, type, role,is_logged_app, is_vip)
    }

    /**
     * Consumes an explicit JSON null and returns null, otherwise returns nextString, which also
     * yields numbers as text.
     */
    private fun JsonReader.nextStringOrNull(): String? {
        if (peek() === JsonToken.NULL) {
            nextNull()
            return null
        }
        return nextString()
    }

    override fun write(writer: JsonWriter, value: UserInfo?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        writer.beginObject()
        writer.name("avatar").value(value.avatar)
        writer.name("mobile").value(value.mobile)
        writer.name("nickname").value(value.nickname)
        writer.name("passport").value(value.passport)
        writer.name("type").value(value.type)
        writer.name("role").value(value.role)
        // The key is omitted rather than written as null, and read turns a missing key back into
        // null.
        value.is_logged_app?.let { writer.name("is_logged_app").value(it) }
        writer.name("is_vip").value(value.is_vip)
        writer.endObject()

    }
}
