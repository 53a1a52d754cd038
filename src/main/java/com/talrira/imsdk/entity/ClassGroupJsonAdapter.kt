/*
 * Converts ClassGroup to and from a JSON object with ten snake_case keys using Moshi. fromJson
 * accepts the keys in any order, matches them by index against options, and records which ones it
 * has seen in mask0. When all ten appear it calls the constructor directly; otherwise it calls the
 * Kotlin default-argument constructor, found by reflection and cached, so that missing keys take
 * ClassGroup's defaults. Nested objects go through the GroupInfo, StageDetail and ProgramInfo
 * adapters, the four booleans share one adapter, and the three ints share another. toJson always
 * writes all ten keys in a fixed order.
 */
package com.talrira.imsdk.entity

import com.talrira.commonservice.entity.ProgramInfo
import com.talrira.commonservice.entity.StageDetail
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ClassGroupJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ClassGroup>() {
  /**
   * Name order must match the selectName branches 0–9 and the mask0 bit positions; reordering the
   * names would assign values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("info", "stage_detail",
      "program_detail", "is_block", "is_member", "is_notify", "member_count", "block_member_count",
      "has_at_me", "role")

  private val nullableGroupInfoAdapter: JsonAdapter<GroupInfo?> =
      moshi.adapter(GroupInfo::class.java, emptySet(), "info")

  private val nullableStageDetailAdapter: JsonAdapter<StageDetail?> =
      moshi.adapter(StageDetail::class.java, emptySet(), "stage_detail")

  private val nullableProgramInfoAdapter: JsonAdapter<ProgramInfo?> =
      moshi.adapter(ProgramInfo::class.java, emptySet(), "program_detail")

  /**
   * Shared by is_block, is_member, is_notify and has_at_me.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "is_block")

  /**
   * Shared by member_count, block_member_count and role.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "member_count")

  /**
   * Volatile so a constructor stored by one thread is visible to others; racing first calls may
   * each do the lookup, and all later calls reuse it.
   */
  @Volatile
  private var constructorRef: Constructor<ClassGroup>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ClassGroup").append(')') }

  override fun fromJson(reader: JsonReader): ClassGroup {
    var info: GroupInfo? = null
    var stage_detail: StageDetail? = null
    var program_detail: ProgramInfo? = null
    // These locals match ClassGroup's defaults, but when a key is missing the synthetic
    // constructor ignores the local and applies its own default.
    var is_block: Boolean? = false
    var is_member: Boolean? = false
    var is_notify: Boolean? = false
    var member_count: Int? = 0
    var block_member_count: Int? = 0
    var has_at_me: Boolean? = false
    var role: Int? = 0
    // Each bit cleared marks a property that was present in the JSON
    var mask0 = -1
    // A repeated key overwrites the earlier value, and its bit stays cleared.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          info = nullableGroupInfoAdapter.fromJson(reader)
          // Key i clears bit i; for example, role clears bit 9 with 0xfffffdff.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          stage_detail = nullableStageDetailAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          program_detail = nullableProgramInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // A JSON null for a primitive field throws instead of falling back to the default; the
          // nullable object fields accept null.
          is_block = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_block",
              "is_block", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          is_member = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_member",
              "is_member", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          is_notify = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("is_notify",
              "is_notify", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          member_count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("member_count",
              "member_count", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          block_member_count = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("block_member_count", "block_member_count", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          has_at_me = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("has_at_me",
              "has_at_me", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          role = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("role", "role", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed so that the reader stays positioned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffc00 has exactly its low ten bits clear, one for each field, so it matches only when
    // every key was read; with only info and role present, mask0 is 0xfffffdfe.
    if (mask0 == 0xfffffc00.toInt()) {
      // All properties were present, call the constructor directly
      return ClassGroup(
          info = info,
          stage_detail = stage_detail,
          program_detail = program_detail,
          is_block = is_block as Boolean,
          is_member = is_member as Boolean,
          is_notify = is_notify as Boolean,
          member_count = member_count as Int,
          block_member_count = block_member_count as Int,
          has_at_me = has_at_me as Boolean,
          role = role as Int
      )
    } else {
      // Some properties are missing, use the synthetic constructor that fills in defaults
      val localConstructor: Constructor<ClassGroup> = this.constructorRef ?:
          ClassGroup::class.java.getDeclaredConstructor(GroupInfo::class.java,
          StageDetail::class.java, ProgramInfo::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The parameter list is the ten fields, then an int mask, then the marker type, matching
          // the Kotlin constructor that takes default arguments.
          this.constructorRef = it }
      // Each bit still set in mask0 tells the constructor to use the declared default for that
      // field.
      return localConstructor.newInstance(
          info,
          stage_detail,
          program_detail,
          is_block,
          is_member,
          is_notify,
          member_count,
          block_member_count,
          has_at_me,
          role,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ClassGroup?) {
    // A null value is rejected here; callers that need to write null must use nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, even when its value equals the default, and null objects are passed to
    // the nullable adapters unchanged.
    writer.beginObject()
    writer.name("info")
    nullableGroupInfoAdapter.toJson(writer, value_.info)
    writer.name("stage_detail")
    nullableStageDetailAdapter.toJson(writer, value_.stage_detail)
    writer.name("program_detail")
    nullableProgramInfoAdapter.toJson(writer, value_.program_detail)
    writer.name("is_block")
    booleanAdapter.toJson(writer, value_.is_block)
    writer.name("is_member")
    booleanAdapter.toJson(writer, value_.is_member)
    writer.name("is_notify")
    booleanAdapter.toJson(writer, value_.is_notify)
    writer.name("member_count")
    intAdapter.toJson(writer, value_.member_count)
    writer.name("block_member_count")
    intAdapter.toJson(writer, value_.block_member_count)
    writer.name("has_at_me")
    booleanAdapter.toJson(writer, value_.has_at_me)
    writer.name("role")
    intAdapter.toJson(writer, value_.role)
    writer.endObject()
  }
}
