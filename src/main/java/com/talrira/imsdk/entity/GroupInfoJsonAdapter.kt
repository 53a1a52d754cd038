/*
 * Converts GroupInfo to and from JSON objects with Moshi. The constructor gets one delegate
 * adapter per value type from Moshi, and those adapters are shared by every field of that type.
 * fromJson matches each key against a fixed name table and reads the value with the matching
 * delegate. It also clears one bit of a mask for every key it reads. If all 19 keys were present
 * it calls the primary constructor directly; otherwise it calls the synthetic defaults constructor
 * by reflection, caching that constructor for later calls. toJson writes all 19 fields in one
 * fixed order.
 */
package com.talrira.imsdk.entity

import com.talrira.commonservice.entity.BlackBoardInfo
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GroupInfoJsonAdapter(moshi: Moshi) : JsonAdapter<GroupInfo>() {
  /**
   * The position of each name is the index that selectName returns and the case number in
   * fromJson, and it also sets the mask bit (1 shl index). For example, "icon" at index 10 clears
   * bit 0x400. Reordering this list means updating both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("create_time", "group_block_craft",
      "group_block_st", "group_block_et", "group_block_status", "group_shutup", "tmp_shutup",
      "welcome", "blackboard_info", "popup_blackboard_info", "icon", "id", "idx", "im_group_id",
      "name", "program_id", "status", "type", "summary")

  /**
   * Shared by create_time and id. The name argument only labels the lookup.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "create_time")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "group_block_craft")

  /**
   * javaObjectType asks for the boxed Long, so this adapter can return null for group_block_st and
   * group_block_et.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "group_block_st")

  /**
   * Shared by all seven non-null Int fields, from group_block_status through type.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "group_block_status")

  /**
   * Shared by blackboard_info and popup_blackboard_info.
   */
  private val nullableBlackBoardInfoAdapter: JsonAdapter<BlackBoardInfo?> =
      moshi.adapter(BlackBoardInfo::class.java, emptySet(), "blackboard_info")

  @Volatile
  private var constructorRef: Constructor<GroupInfo>? = null

  /**
   * The capacity 31 is the exact length of "GeneratedJsonAdapter(GroupInfo)": 21 + 9 + 1
   * characters.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("GroupInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): GroupInfo {
    // Starting values for non-null fields are placeholders. They reach GroupInfo only through the
    // defaults constructor, and that constructor ignores them whenever the key's mask bit is still
    // set.
    var create_time: Long? = 0L
    var group_block_craft: String? = null
    var group_block_st: Long? = null
    var group_block_et: Long? = null
    var group_block_status: Int? = 0
    var group_shutup: Int? = 0
    var tmp_shutup: Int? = 0
    var welcome: String? = null
    var blackboard_info: BlackBoardInfo? = null
    var popup_blackboard_info: BlackBoardInfo? = null
    var icon: String? = null
    var id: Long? = 0L
    var idx: Int? = 0
    var im_group_id: String? = null
    var name: String? = null
    var program_id: Int? = 0
    var status: Int? = 0
    var type: Int? = 0
    var summary: String? = null
    // All bits start set, and each key read clears its own bit from 0 to 18. A repeated key clears
    // the same bit again, and its last value wins.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key not in the table.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also skips a whole nested object or array, so unknown keys with structured
          // values are harmless to the loop.
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for a non-null field throws a JsonDataException that names both
          // the property and the JSON key.
          create_time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("create_time",
              "create_time", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          // An explicit null is accepted for nullable fields and still counts as present, so it
          // replaces any constructor default with null.
          group_block_craft = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          group_block_st = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
        3 -> {
          group_block_et = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 8.inv()
        }
        4 -> {
          group_block_status = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("group_block_status", "group_block_status", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          group_shutup = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("group_shutup",
              "group_shutup", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          tmp_shutup = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tmp_shutup",
              "tmp_shutup", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          welcome = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          blackboard_info = nullableBlackBoardInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          popup_blackboard_info = nullableBlackBoardInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          icon = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          idx = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idx", "idx", reader)
          mask0 = mask0 and 0x1000.inv()
        }
        13 -> {
          im_group_id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2000.inv()
        }
        14 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4000.inv()
        }
        15 -> {
          program_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("program_id",
              "program_id", reader)
          mask0 = mask0 and 0x8000.inv()
        }
        16 -> {
          status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask0 = mask0 and 0x10000.inv()
        }
        17 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0x20000.inv()
        }
        18 -> {
          summary = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40000.inv()
        }
      }
    }
    reader.endObject()
    // 0xfff80000 has bits 0 to 18 clear and the upper 13 bits set, which means every one of the 19
    // keys was read. If "id" were missing, bit 0x800 would stay set and control would go to the
    // reflective branch.
    if (mask0 == 0xfff80000.toInt()) {
      // All fields were read, call the constructor directly
      return GroupInfo(
          create_time = create_time!!,
          group_block_craft = group_block_craft,
          group_block_st = group_block_st,
          group_block_et = group_block_et,
          group_block_status = group_block_status!!,
          group_shutup = group_shutup!!,
          tmp_shutup = tmp_shutup!!,
          welcome = welcome,
          blackboard_info = blackboard_info,
          popup_blackboard_info = popup_blackboard_info,
          icon = icon,
          id = id!!,
          idx = idx!!,
          im_group_id = im_group_id,
          name = name,
          program_id = program_id!!,
          status = status!!,
          type = type!!,
          summary = summary
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: GroupInfo::class.java.getDeclaredConstructor(
          Long::class.javaPrimitiveType, String::class.java, Long::class.javaObjectType,
          Long::class.javaObjectType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, BlackBoardInfo::class.java,
          BlackBoardInfo::class.java, String::class.java, Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The lookup asks for the 19 field types followed by an Int mask and the
        // DefaultConstructorMarker, which is the signature Kotlin gives its defaults constructor.
        this.constructorRef = it
      }
      // Passing mask0 makes the constructor use its own default for every parameter whose bit is
      // still set. The trailing null fills the marker parameter.
      return localConstructor.newInstance(
          create_time,
          group_block_craft,
          group_block_st,
          group_block_et,
          group_block_status,
          group_shutup,
          tmp_shutup,
          welcome,
          blackboard_info,
          popup_blackboard_info,
          icon,
          id,
          idx,
          im_group_id,
          name,
          program_id,
          status,
          type,
          summary,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GroupInfo?) {
    // This adapter never writes null itself; callers wanting null support wrap it with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options table, using the same delegate adapters as
    // fromJson.
    writer.beginObject()
    writer.name("create_time")
    // Non-null Long and Int fields are boxed when passed to the shared adapters.
    longAdapter.toJson(writer, value_.create_time)
    writer.name("group_block_craft")
    nullableStringAdapter.toJson(writer, value_.group_block_craft)
    writer.name("group_block_st")
    nullableLongAdapter.toJson(writer, value_.group_block_st)
    writer.name("group_block_et")
    nullableLongAdapter.toJson(writer, value_.group_block_et)
    writer.name("group_block_status")
    intAdapter.toJson(writer, value_.group_block_status)
    writer.name("group_shutup")
    intAdapter.toJson(writer, value_.group_shutup)
    writer.name("tmp_shutup")
    intAdapter.toJson(writer, value_.tmp_shutup)
    writer.name("welcome")
    nullableStringAdapter.toJson(writer, value_.welcome)
    writer.name("blackboard_info")
    nullableBlackBoardInfoAdapter.toJson(writer, value_.blackboard_info)
    writer.name("popup_blackboard_info")
    nullableBlackBoardInfoAdapter.toJson(writer, value_.popup_blackboard_info)
    writer.name("icon")
    nullableStringAdapter.toJson(writer, value_.icon)
    writer.name("id")
    longAdapter.toJson(writer, value_.id)
    writer.name("idx")
    intAdapter.toJson(writer, value_.idx)
    writer.name("im_group_id")
    nullableStringAdapter.toJson(writer, value_.im_group_id)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("program_id")
    intAdapter.toJson(writer, value_.program_id)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("summary")
    nullableStringAdapter.toJson(writer, value_.summary)
    writer.endObject()
  }
}
