/*
 * Converts SubCategory to and from JSON through Moshi, tracking which of "id", "name" and
 * "selected" were read in a bit mask. If all three were read, the constructor is called directly.
 * Otherwise, a reflected default-argument constructor, cached after its first lookup, gets the
 * mask so that missing fields take their declared defaults.
 */
package com.talrira.commonservice.entity

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

class SubCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<SubCategory>() {
  /**
   * The order here fixes the index from selectName and the mask bit for each key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "selected")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "name")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "selected")

  @Volatile
  private var constructorRef: Constructor<SubCategory>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("SubCategory").append(')') }

  override fun fromJson(reader: JsonReader): SubCategory {
    var id: Long? = 0L
    var name: String? = null
    var selected: Boolean? = false
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          // Unlike id and selected, name accepts a JSON null and stores it as null, while still
          // clearing its bit.
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          selected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected",
              "selected", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All three bits cleared gives 0xfffffff8.
    if (mask0 == 0xfffffff8.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return SubCategory(
          id = id!!,
          name = name,
          selected = selected!!
      )
    }
    @Suppress("UNCHECKED_CAST") var constructorRef = this.constructorRef
    if (constructorRef == null) {
      // For example, JSON with only id and name leaves mask 0xfffffffb, so bit 2 makes selected
      // take its default.
      constructorRef = SubCategory::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
          String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
    }
    // The final null fills the marker slot of the synthetic constructor.
    return constructorRef!!.newInstance(id, name, selected, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: SubCategory?) {
    // Writing null is refused; name is written even when null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("selected")
    booleanAdapter.toJson(writer, value_.selected)
    writer.endObject()
  }
}
