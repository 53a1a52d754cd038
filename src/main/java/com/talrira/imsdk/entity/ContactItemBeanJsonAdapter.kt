/*
 * Converts ContactItemBean to and from a JSON object with twelve snake_case keys using Moshi. The
 * per-type adapters are fetched from the Moshi instance once, when the adapter is built, and both
 * directions share them. fromJson matches each key by its index in options and records in a
 * bitmask which keys appeared. If every key appeared it calls the constructor directly; otherwise
 * it calls a defaults constructor that it finds by reflection and caches across calls. toJson
 * writes the same twelve keys in the same order.
 */
package com.talrira.imsdk.entity

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class ContactItemBeanJsonAdapter(moshi: Moshi) : JsonAdapter<ContactItemBean>() {
  /**
   * The position of each name here is the index that selectName returns. The case numbers in
   * fromJson and the bit each case clears (case n clears bit n) depend on this order, so inserting
   * a name shifts every later one.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("contact", "contact_type", "avatar",
      "name", "passport", "is_notify", "can_reply", "group", "has_at_me", "group_char", "position",
      "group_id")

  /**
   * Non-null adapter shared by contact and group_char; a JSON null for either is checked right
   * after the read and turned into an unexpected-null error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "contact")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "contact_type")

  /**
   * Used for avatar, name and passport, which accept a JSON null and keep it without error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "avatar")

  /**
   * Shared by is_notify, can_reply and has_at_me, just as longAdapter serves both position and
   * group_id.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "is_notify")

  private val nullableClassGroupAdapter: JsonAdapter<ClassGroup?> = moshi.adapter(ClassGroup::class.java,
      emptySet(), "group")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "position")

  @Volatile
  private var constructorRef: Constructor<ContactItemBean>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ContactItemBean").append(')') }

  override fun fromJson(reader: JsonReader): ContactItemBean {
    // Each bit left set marks a property that was absent and keeps its default value
    var mask0 = -1
    var contact: String? = null
    // The 0, false and 0L starting values only fill argument slots. For a key that never appears,
    // its bit stays set and the defaults constructor uses the property's own default instead.
    var contact_type: Int? = 0
    var avatar: String? = null
    var name: String? = null
    var passport: String? = null
    var is_notify: Boolean? = false
    var can_reply: Boolean? = false
    var group: ClassGroup? = null
    var has_at_me: Boolean? = false
    var group_char: String? = null
    var position: Long? = 0L
    var group_id: Long? = 0L
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not in options are dropped along with their whole value, so unknown fields never
          // fail the parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          contact = stringAdapter.fromJson(reader)
          if (contact == null) {
            throw Util.unexpectedNull("contact",
                "contact", reader)
          }
          // Clearing bit 0 marks contact as present, for example -1 and 0x1.inv() gives
          // 0xFFFFFFFE; later cases clear bits 1 through 11 the same way.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          contact_type = intAdapter.fromJson(reader)
          if (contact_type == null) {
            throw Util.unexpectedNull("contact_type",
                "contact_type", reader)
          }
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          avatar = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          passport = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          is_notify = booleanAdapter.fromJson(reader)
          if (is_notify == null) {
            throw Util.unexpectedNull("is_notify",
                "is_notify", reader)
          }
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          can_reply = booleanAdapter.fromJson(reader)
          if (can_reply == null) {
            throw Util.unexpectedNull("can_reply",
                "can_reply", reader)
          }
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          group = nullableClassGroupAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          has_at_me = booleanAdapter.fromJson(reader)
          if (has_at_me == null) {
            throw Util.unexpectedNull("has_at_me",
                "has_at_me", reader)
          }
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          group_char = stringAdapter.fromJson(reader)
          if (group_char == null) {
            throw Util.unexpectedNull("group_char",
                "group_char", reader)
          }
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          position = longAdapter.fromJson(reader)
          if (position == null) {
            throw Util.unexpectedNull("position",
                "position", reader)
          }
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          group_id = longAdapter.fromJson(reader)
          if (group_id == null) {
            throw Util.unexpectedNull("group_id",
                "group_id", reader)
          }
          mask0 = mask0 and 0x800.inv()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffff000 only when all twelve low bits were cleared, meaning every key
    // appeared, so the non-null assertions below cannot fail. If only avatar was missing, the mask
    // is 0xfffff004 and the else branch runs.
    return if (mask0 == 0xfffff000.toInt()) {
      ContactItemBean(
        contact = contact!!,
        contact_type = contact_type!!,
        avatar = avatar,
        name = name,
        passport = passport,
        is_notify = is_notify!!,
        can_reply = can_reply!!,
        group = group,
        has_at_me = has_at_me!!,
        group_char = group_char!!,
        position = position!!,
        group_id = group_id!!
      )
    } else {
      // The parameter list is the twelve JSON properties, then four more constructor parameters
      // that JSON never fills, then one Int bitmask and the marker type, matching the signature
      // Kotlin generates for a constructor with default values.
      val localConstructor: Constructor<ContactItemBean> = this.constructorRef ?:
          ContactItemBean::class.java.getDeclaredConstructor(
          String::class.java,
          Int::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          ClassGroup::class.java,
          Boolean::class.javaPrimitiveType,
          String::class.java,
          Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          List::class.java,
          Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
        // mask0 always keeps bits 12 and above set, so the four extra parameters take their
        // declared defaults and the 0, 0, null, false passed for them are ignored; the trailing
        // null fills the marker slot.
        localConstructor.newInstance(
        contact,
        contact_type,
        avatar,
        name,
        passport,
        is_notify,
        can_reply,
        group,
        has_at_me,
        group_char,
        position,
        group_id,
        0,
        0,
        null,
        false,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ContactItemBean?) {
    // A null bean is rejected here rather than written as JSON null.
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    // Only the twelve JSON-mapped properties are written, in options order; the extra constructor
    // parameters never reach the output.
    writer.beginObject()
    writer.name("contact")
    stringAdapter.toJson(writer, value_.contact)
    writer.name("contact_type")
    intAdapter.toJson(writer, value_.contact_type)
    writer.name("avatar")
    nullableStringAdapter.toJson(writer, value_.avatar)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("passport")
    nullableStringAdapter.toJson(writer, value_.passport)
    writer.name("is_notify")
    booleanAdapter.toJson(writer, value_.is_notify)
    writer.name("can_reply")
    booleanAdapter.toJson(writer, value_.can_reply)
    writer.name("group")
    nullableClassGroupAdapter.toJson(writer, value_.group)
    writer.name("has_at_me")
    booleanAdapter.toJson(writer, value_.has_at_me)
    writer.name("group_char")
    stringAdapter.toJson(writer, value_.group_char)
    writer.name("position")
    longAdapter.toJson(writer, value_.position)
    writer.name("group_id")
    longAdapter.toJson(writer, value_.group_id)
    writer.endObject()
  }
}
