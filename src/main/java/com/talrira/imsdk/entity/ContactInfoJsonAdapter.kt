/*
 * Converts a ContactInfo to and from a JSON object with the keys group_char and contacts, using
 * adapters taken from the Moshi instance. fromJson records in a bitmask which keys it read. When
 * both keys are present it calls the constructor directly; otherwise it uses a reflected defaults
 * constructor, so missing keys take their Kotlin default values. toJson always writes both keys,
 * including contacts when it is null.
 */
package com.talrira.imsdk.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ContactInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ContactInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("group_char", "contacts")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "group_char")

    private val nullableMutableListOfConversationAdapter: JsonAdapter<MutableList<Conversation>?> =
        moshi.adapter(Types.newParameterizedType(MutableList::class.java, Conversation::class.java), emptySet(), "contacts")

    @Volatile
    private var constructorRef: Constructor<ContactInfo>? = null

    override fun fromJson(reader: JsonReader): ContactInfo {
        var group_char: String? = null
        var contacts: MutableList<Conversation>? = null
        // Starts as all ones. Reading group_char clears bit 0 and reading contacts clears bit 1. A
        // bit still set tells the defaults constructor to use that parameter's default value.
        var constructorMask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // group_char must not be JSON null, while contacts may be.
                    group_char = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("group_char", "group_char", reader)
                    constructorMask = constructorMask and 0x1.inv()
                }

                1 -> {
                    contacts = nullableMutableListOfConversationAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x2.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // This value means both low bits are cleared, so every key was read. For example, reading
        // only group_char leaves 0xfffffffe, which fails this test and goes to the reflective path
        // below.
        if (constructorMask == 0xfffffffc.toInt()) {
            return ContactInfo(
                group_char = group_char as String,
                contacts = contacts
            )
        }
        // The constructor is looked up the first time it is needed and kept in constructorRef for
        // later calls.
        val localConstructor: Constructor<ContactInfo> = this.constructorRef ?:
            ContactInfo::class.java.getDeclaredConstructor(String::class.java,
                MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask is followed by a null marker argument, which the synthetic defaults
        // constructor's signature requires.
        return localConstructor.newInstance(
            group_char,
            contacts,
            constructorMask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ContactInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("group_char")
        stringAdapter.toJson(writer, value_.group_char)
        writer.name("contacts")
        nullableMutableListOfConversationAdapter.toJson(writer, value_.contacts)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ContactInfo").append(')')
    }
}
