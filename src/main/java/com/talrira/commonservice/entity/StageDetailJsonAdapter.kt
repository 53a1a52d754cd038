/*
 * Converts StageDetail to and from a JSON object with Moshi, using Moshi's own adapters for the
 * Long, Int and Boolean fields. On reading, each key that is found clears one bit in a mask. If
 * all seven keys were seen, the public constructor is called directly. Otherwise, the synthetic
 * default-argument constructor is looked up by reflection and cached; it receives the mask, so
 * fields whose bit is still set get their declared defaults. On writing, all seven keys are always
 * written in a fixed order.
 */
package com.talrira.commonservice.entity

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class StageDetailJsonAdapter(moshi: Moshi) : JsonAdapter<StageDetail>() {
  /**
   * The position of each name here is the index that selectName returns, and that index picks both
   * the branch and the mask bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "idx", "end_time", "start_time", "is_start", "is_end", "can_ask")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "idx")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "is_start")

  @Volatile
  private var constructorRef: Constructor<StageDetail>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("StageDetail").append(')') }

  override fun fromJson(reader: JsonReader): StageDetail {
    var id: Long? = 0L
    var idx: Int? = 0
    var end_time: Long? = 0L
    var start_time: Long? = 0L
    var is_start: Boolean? = false
    var is_end: Boolean? = false
    var can_ask: Boolean? = false
    // The mask starts with every bit set, and bit n is cleared when key n is read. If a key
    // appears twice, the later value wins.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a non-null field throws instead of falling back to the default.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          idx = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx", "idx", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          end_time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("end_time",
              "end_time", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          start_time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("start_time",
              "start_time", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          is_start = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_start",
              "is_start", reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          is_end = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_end", "is_end",
              reader)
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          can_ask = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("can_ask",
              "can_ask", reader)
          mask0 = mask0 and 0x00000040.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unrecognised keys and their values are consumed, so extra fields do not fail parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Seven cleared low bits leave 0xffffff80, meaning every field came from the JSON.
    if (mask0 == 0xffffff80.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return StageDetail(
          id = id!!,
          idx = idx!!,
          end_time = end_time!!,
          start_time = start_time!!,
          is_start = is_start!!,
          is_end = is_end!!,
          can_ask = can_ask!!
      )
    }
    // For example, with only "id" and "idx" present, the mask is 0xfffffffc, and bits 2 to 6 tell
    // the constructor to use the defaults for the other five fields.
    @Suppress("UNCHECKED_CAST") var constructorRef = this.constructorRef
    if (constructorRef == null) {
      // The lookup happens on the first partial object, and the result is stored in the volatile
      // field for later calls.
      constructorRef = StageDetail::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
    }
    // The trailing null fills the marker parameter that the synthetic constructor signature
    // requires.
    return constructorRef!!.newInstance(id, idx, end_time, start_time, is_start, is_end, can_ask,
        mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: StageDetail?) {
    // A null value is rejected here, so nullable values need this adapter wrapped with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("idx")
    intAdapter.toJson(writer, value_.idx)
    writer.name("end_time")
    longAdapter.toJson(writer, value_.end_time)
    writer.name("start_time")
    longAdapter.toJson(writer, value_.start_time)
    writer.name("is_start")
    booleanAdapter.toJson(writer, value_.is_start)
    writer.name("is_end")
    booleanAdapter.toJson(writer, value_.is_end)
    writer.name("can_ask")
    booleanAdapter.toJson(writer, value_.can_ask)
    writer.endObject()
  }
}
