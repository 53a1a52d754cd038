/*
 * Converts Conversation objects to and from JSON with Moshi, mapping nine snake_case keys onto the
 * first nine constructor parameters. fromJson accepts keys in any order and skips unknown ones. It
 * rejects null for contact and for the four primitive-backed keys, and records each key it sees by
 * clearing a bit in a mask. When every key arrived it calls the constructor directly. Otherwise it
 * looks up the Kotlin defaults constructor once by reflection, caches it in constructorRef, and
 * passes the mask so that absent parameters take their declared defaults.
 */
package com.talrira.imsdk.entity

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import java.lang.reflect.Constructor

class ConversationJsonAdapter(moshi: Moshi) : JsonAdapter<Conversation>() {

    /**
     * The position of each key here fixes the index that selectName returns, and the when branches
     * in fromJson and the mask bits match on those indices, so reordering this list means
     * renumbering both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "contact",
        "contact_type",
        "avatar",
        "name",
        "passport",
        "is_notify",
        "can_reply",
        "group",
        "has_at_me"
    )

    /**
     * Used only for contact, whose null is turned into an error; avatar, name and passport share
     * nullableStringAdapter instead.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java, emptySet(),
            "contact"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!, emptySet(),
            "contact_type"
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java, emptySet(),
            "avatar"
        )

    /**
     * Shared by is_notify, can_reply and has_at_me; a JSON null from it becomes an error in
     * fromJson.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!, emptySet(),
            "is_notify"
        )

    private val nullableClassGroupAdapter: JsonAdapter<ClassGroup?> =
        moshi.adapter(
            ClassGroup::class.java, emptySet(),
            "group"
        )

    /**
     * Filled on the first read that lacks a key. It is volatile so other threads see the cached
     * value, and a race at worst repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Conversation>? = null

    override fun toString(): String {
        // A capacity of 34 is exactly the length of GeneratedJsonAdapter(Conversation).
        val sb = StringBuilder(34)
        sb.append("GeneratedJsonAdapter(").append("Conversation").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): Conversation {
        // These starting values never reach a result: the direct path needs every key present, and
        // the defaults path ignores any argument whose mask bit is still set.
        var isNotify: Boolean? = false
        var canReply: Boolean? = false
        var hasAtMe: Boolean? = false
        var contactType: Int? = 0
        reader.beginObject()
        // Each field read clears its bit; -512 means all nine fields were present.
        var mask = -1
        var contact: String? = null
        var avatar: String? = null
        var name: String? = null
        var passport: String? = null
        var group: ClassGroup? = null
        while (reader.hasNext()) {
            // Index -1 means a name not in options, and both the name and its whole value are
            // skipped. A repeated key overwrites the earlier value and clears the same bit again.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    contact = stringAdapter!!.fromJson(reader)
                    if (contact == null) {
                        throw Util.unexpectedNull(
                            "contact",
                            "contact",
                            reader
                        )
                    }
                    // The key at index i clears bit i, so bit positions follow the options list.
                    mask = mask and 1.inv()
                }
                1 -> {
                    contactType = intAdapter!!.fromJson(reader)
                    if (contactType == null) {
                        throw Util.unexpectedNull(
                            "contact_type",
                            "contact_type",
                            reader
                        )
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    // A JSON null is kept as null and still counts as supplied, so the parameter's
                    // default is not used.
                    avatar = nullableStringAdapter!!.fromJson(reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    name = nullableStringAdapter!!.fromJson(reader)
                    mask = mask and 8.inv()
                }
                4 -> {
                    passport = nullableStringAdapter!!.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    isNotify = booleanAdapter!!.fromJson(reader)
                    if (isNotify == null) {
                        throw Util.unexpectedNull(
                            "is_notify",
                            "is_notify",
                            reader
                        )
                    }
                    mask = mask and 32.inv()
                }
                6 -> {
                    canReply = booleanAdapter!!.fromJson(reader)
                    if (canReply == null) {
                        throw Util.unexpectedNull(
                            "can_reply",
                            "can_reply",
                            reader
                        )
                    }
                    mask = mask and 64.inv()
                }
                7 -> {
                    group = nullableClassGroupAdapter!!.fromJson(reader)
                    mask = mask and 128.inv()
                }
                8 -> {
                    hasAtMe = booleanAdapter!!.fromJson(reader)
                    if (hasAtMe == null) {
                        throw Util.unexpectedNull(
                            "has_at_me",
                            "has_at_me",
                            reader
                        )
                    }
                    mask = mask and 256.inv()
                }
            }
        }
        reader.endObject()
        // For example, a body without avatar leaves bit 2 set, so mask is -508 and the defaults
        // path is taken.
        if (mask == -512) {
            // The non-null assertions hold because a full mask means every branch ran, and each of
            // those branches throws on null. Parameters after the ninth take their Kotlin defaults
            // in this call.
            return Conversation(
                contact!!,
                contactType!!,
                avatar,
                name,
                passport,
                isNotify!!,
                canReply!!,
                group,
                hasAtMe!!
            )
        } else {
            // Missing fields: go through the synthetic defaults constructor with the mask.
            var constructor = this.constructorRef
            if (constructor == null) {
                // These are twelve constructor parameter types followed by the Int mask and the
                // marker type, the shape of the Kotlin defaults constructor.
                // getDeclaredConstructor throws NoSuchMethodException if Conversation does not
                // match it.
                val parameterTypes = arrayOf(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    ClassGroup::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructor =
                    Conversation::class.java.getDeclaredConstructor(*parameterTypes)
                this.constructorRef = constructor
            }
            val objArr = arrayOfNulls<Any>(14)
            objArr[0] = contact
            objArr[1] = contactType
            objArr[2] = avatar
            objArr[3] = name
            objArr[4] = passport
            objArr[5] = isNotify
            objArr[6] = canReply
            objArr[7] = group
            objArr[8] = hasAtMe
            // Slots 9 to 11 belong to parameters with no JSON key. Their mask bits stay set from
            // the initial -1, so these placeholders are replaced by defaults.
            objArr[9] = 0
            objArr[10] = 0
            objArr[11] = null
            // The mask follows the parameters, and each set bit selects the default for the
            // parameter at that position.
            objArr[12] = mask
            // The marker slot is passed as null; it only gives this constructor its distinct
            // signature.
            objArr[13] = null
            return constructor!!.newInstance(*objArr)
        }
    }

    @Throws(IOException::class)
    override fun toJson(
        writer: JsonWriter,
        value_: Conversation?
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes the nine keys in options order. Parameters beyond those nine are not written, so
        // a later read gives them their defaults.
        writer.beginObject()
        writer.name("contact")
        stringAdapter!!.toJson(writer, value_.contact)
        writer.name("contact_type")
        intAdapter!!.toJson(writer, value_.contact_type)
        writer.name("avatar")
        nullableStringAdapter!!.toJson(writer, value_.avatar)
        writer.name("name")
        nullableStringAdapter!!.toJson(writer, value_.name)
        writer.name("passport")
        nullableStringAdapter!!.toJson(writer, value_.passport)
        writer.name("is_notify")
        booleanAdapter!!.toJson(writer, value_.is_notify)
        writer.name("can_reply")
        booleanAdapter!!.toJson(writer, value_.can_reply)
        writer.name("group")
        nullableClassGroupAdapter!!.toJson(writer, value_.group)
        writer.name("has_at_me")
        booleanAdapter!!.toJson(writer, value_.has_at_me)
        writer.endObject()
    }
}
