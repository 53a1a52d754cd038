/*
 * Converts ChatBean objects to and from JSON objects that use the eight snake_case keys in
 * options, handing each value to a Moshi adapter obtained once when this adapter is built.
 * fromJson accepts keys in any order and skips unknown ones. It rejects an explicit null for every
 * field except title, and it records in a bit mask which keys it saw. When all eight keys were
 * present it calls the ChatBean constructor directly; otherwise it passes the mask to a reflected
 * constructor, so ChatBean supplies its own defaults for the missing fields. toJson writes all
 * eight keys in one fixed order.
 */
package com.talrira.commonservice.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * ChatBean Moshi的JsonAdapter
 *
 */
internal class ChatBeanJsonAdapter(moshi: Moshi) : JsonAdapter<ChatBean>() {

    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson and each field's mask bit (bit n for index n) depend on this order; reordering or
     * inserting a name needs matching changes there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contact", "contact_type", "group_id", "title",
        "is_block", "group_shutup", "tmp_shutup", "role")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet<Annotation>(), "contact")

    /**
     * This one Int adapter is shared by contact_type, group_shutup, tmp_shutup and role.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        emptySet<Annotation>(), "contact_type")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
        emptySet<Annotation>(), "group_id")

    /**
     * It reads the same String type as stringAdapter, but it is typed nullable so that title can
     * hold a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet<Annotation>(), "title")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
        emptySet<Annotation>(), "is_block")

    @Volatile
    private var constructorRef: Constructor<ChatBean>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("ChatBean").append(')')
    }

    override fun fromJson(reader: JsonReader): ChatBean {
        var contact: String? = null
        // These starting values are only placeholders: when a key is missing, its mask bit stays
        // set and ChatBean ignores the value passed for it in favour of its own default.
        var contactType: Int? = 0
        var groupId: Long? = 0L
        var title: String? = null
        var isBlock: Boolean? = false
        var groupShutup: Int? = 0
        var tmpShutup: Int? = 0
        var role: Int? = 0
        // Starts with every bit set; each key that is read clears its own bit, so any of the low
        // eight bits still set after the loop marks a key that was absent from the JSON.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    contact = stringAdapter.fromJson(reader)
                    if (contact == null) {
                        // An explicit JSON null for a non-null field fails here with a
                        // JsonDataException that names the field and the reader path; it does not
                        // fall back to the default.
                        throw unexpectedNull("contact", "contact", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    contactType = intAdapter.fromJson(reader)
                    if (contactType == null) {
                        throw unexpectedNull("contact_type", "contact_type", reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    groupId = longAdapter.fromJson(reader)
                    if (groupId == null) {
                        throw unexpectedNull("group_id", "group_id", reader)
                    }
                    mask = mask and 4.inv()
                }
                3 -> {
                    // There is no null check because title is nullable, so a JSON null is stored
                    // and the bit is still cleared.
                    title = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    isBlock = booleanAdapter.fromJson(reader)
                    if (isBlock == null) {
                        throw unexpectedNull("is_block", "is_block", reader)
                    }
                    mask = mask and 16.inv()
                }
                5 -> {
                    groupShutup = intAdapter.fromJson(reader)
                    if (groupShutup == null) {
                        throw unexpectedNull("group_shutup", "group_shutup", reader)
                    }
                    mask = mask and 32.inv()
                }
                6 -> {
                    tmpShutup = intAdapter.fromJson(reader)
                    if (tmpShutup == null) {
                        throw unexpectedNull("tmp_shutup", "tmp_shutup", reader)
                    }
                    mask = mask and 64.inv()
                }
                7 -> {
                    role = intAdapter.fromJson(reader)
                    if (role == null) {
                        throw unexpectedNull("role", "role", reader)
                    }
                    mask = mask and 128.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The reader consumes both the name and the value, so the next hasNext call
                    // starts at the following key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -256 has every bit set except the low eight, meaning all eight keys were seen; every
        // local then holds a parsed value and the non-null assertions cannot fail.
        if (mask == -256) {
            return ChatBean(
                contact = contact as String,
                contact_type = contactType!!,
                group_id = groupId!!,
                title = title,
                is_block = isBlock!!,
                group_shutup = groupShutup!!,
                tmp_shutup = tmpShutup!!,
                role = role!!
            )
        } else {
            // The parameter types must match ChatBean's primary constructor, followed by the Int
            // mask and the marker type; if they do not match, the first payload with a missing key
            // throws NoSuchMethodException.
            val localConstructor: Constructor<ChatBean> = this.constructorRef ?:
                    ChatBean::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                        String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter. Example: JSON with only contact and
            // title gives mask -1 and not 1 and not 8 = -10, so the six other bits stay set and
            // ChatBean uses its defaults for those fields.
            return localConstructor.newInstance(contact, contactType, groupId, title, isBlock,
                groupShutup, tmpShutup, role, mask, null)
        }
    }

    /**
     * A null value is rejected outright, so callers that need null written must wrap this adapter
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ChatBean?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written on each call in the same order as options, and a null title goes to
        // the writer through the nullable adapter.
        writer.beginObject()
        writer.name("contact")
        stringAdapter.toJson(writer, value_.contact)

        writer.name("contact_type")
        intAdapter.toJson(writer, value_.contact_type)

        writer.name("group_id")
        longAdapter.toJson(writer, value_.group_id)

        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)

        writer.name("is_block")
        booleanAdapter.toJson(writer, value_.is_block)

        writer.name("group_shutup")
        intAdapter.toJson(writer, value_.group_shutup)

        writer.name("tmp_shutup")
        intAdapter.toJson(writer, value_.tmp_shutup)

        writer.name("role")
        intAdapter.toJson(writer, value_.role)

        writer.endObject()
    }
}
