/*
 * Converts BaseProduct objects to and from JSON objects with eleven snake_case keys, using Moshi.
 * fromJson walks the object's keys once and matches each one against options by index. It reads
 * each value with a type-specific adapter and clears that key's bit in an Int mask. When every bit
 * is cleared it calls the constructor with named arguments; otherwise it calls the Kotlin
 * default-argument constructor reflectively, cached in constructorRef, and passes the mask so that
 * absent keys take their defaults. toJson writes all eleven keys in one fixed order.
 */
package com.talrira.commonservice.entity

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

internal class BaseProductJsonAdapter(moshi: Moshi) : JsonAdapter<BaseProduct>() {
  @Volatile
  private var constructorRef: Constructor<BaseProduct>? = null

  /**
   * The position of a key here is both the index selectName returns and the bit cleared in mask0,
   * so id is bit 0 and is_purchase_vip is bit 10.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "cover", "name", "type",
      "videos_duration", "pv", "desc", "origin_price", "sale_price", "is_horizontal",
      "is_purchase_vip")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "cover")

  /**
   * One Int adapter serves type, pv, origin_price and sale_price, just as nullableStringAdapter
   * serves cover, name and desc.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "videos_duration")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "is_horizontal")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("BaseProduct").append(')') }

  override fun fromJson(reader: JsonReader): BaseProduct {
    // Primitive-typed slots start at zero or false rather than null because the reflective path
    // passes them to primitive constructor parameters, where null could not be unboxed; the
    // constructor replaces the value for any key left unset.
    var id: Long? = 0L
    var cover: String? = null
    var name: String? = null
    var type: Int? = 0
    var videos_duration: Float? = 0.0f
    var pv: Int? = 0
    var desc: String? = null
    var origin_price: Int? = 0
    var sale_price: Int? = 0
    var is_horizontal: Boolean? = false
    var is_purchase_vip: Boolean? = false
    // All bits start set, and each key that is read clears its own bit, so any bit still set among
    // the low eleven marks a key absent from the JSON. A repeated key overwrites the earlier value
    // and clears the same bit again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are consumed, name and value, so the reader stays positioned at the next
          // key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a non-null property throws through Util.unexpectedNull instead of
          // falling back to a default.
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit JSON null still clears the bit, so the constructor receives null rather
          // than any declared default.
          cover = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          videos_duration = floatAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("videos_duration", "videos_duration", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          pv = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pv", "pv", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          desc = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          origin_price = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("origin_price", "origin_price", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          sale_price = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("sale_price", "sale_price", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          is_horizontal = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("is_horizontal", "is_horizontal", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          is_purchase_vip = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("is_purchase_vip", "is_purchase_vip", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffff800 has exactly the low eleven bits clear. Example: JSON with only id and name clears
    // bits 0 and 2, giving 0xfffffffa, so the reflective branch runs.
    return if (mask0 == 0xfffff800.toInt()) {
      // All parameters present, we can call the constructor directly
      BaseProduct(
          id = id!!,
          cover = cover,
          name = name,
          type = type!!,
          videos_duration = videos_duration!!,
          pv = pv!!,
          desc = desc,
          origin_price = origin_price!!,
          sale_price = sale_price!!,
          is_horizontal = is_horizontal!!,
          is_purchase_vip = is_purchase_vip!!
      )
    } else {
      // Parameter types must match the default-argument constructor exactly: the eleven
      // properties, then the Int mask, then the marker class.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          BaseProduct::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Float::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The trailing null fills the marker parameter, and the mask tells the constructor which
      // arguments to replace with defaults.
      localConstructor.newInstance(
          id,
          cover,
          name,
          type,
          videos_duration,
          pv,
          desc,
          origin_price,
          sale_price,
          is_horizontal,
          is_purchase_vip,
          mask0,
          null
      )
    }
  }

  /**
   * Every key is written, nullable ones included; whether a null value actually appears depends on
   * the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: BaseProduct?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("cover")
    nullableStringAdapter.toJson(writer, value_.cover)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("videos_duration")
    floatAdapter.toJson(writer, value_.videos_duration)
    writer.name("pv")
    intAdapter.toJson(writer, value_.pv)
    writer.name("desc")
    nullableStringAdapter.toJson(writer, value_.desc)
    writer.name("origin_price")
    intAdapter.toJson(writer, value_.origin_price)
    writer.name("sale_price")
    intAdapter.toJson(writer, value_.sale_price)
    writer.name("is_horizontal")
    booleanAdapter.toJson(writer, value_.is_horizontal)
    writer.name("is_purchase_vip")
    booleanAdapter.toJson(writer, value_.is_purchase_vip)
    writer.endObject()
  }
}
