/*
 * Converts BlackBoardInfo objects to and from JSON with the keys content, update_time and
 * update_user, using Moshi. fromJson records each key it sees by clearing a bit in mask0. It calls
 * the constructor directly when all three keys were present, or else calls the default-argument
 * constructor reflectively, cached in constructorRef, so that missing keys are defaulted. toJson
 * writes the three keys in a fixed order.
 */
package com.talrira.commonservice.entity

import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor

internal class BlackBoardInfoJsonAdapter(moshi: Moshi) : JsonAdapter<BlackBoardInfo>() {
  @Volatile
  private var constructorRef: Constructor<BlackBoardInfo>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("content", "update_time",
      "update_user")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "content")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "update_time")

  /**
   * update_user is read as a nested object by whatever UserInfo adapter the Moshi instance
   * supplies, and may be null.
   */
  private val nullableUserInfoAdapter: JsonAdapter<UserInfo?> =
      moshi.adapter(UserInfo::class.java, emptySet(), "update_user")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("BlackBoardInfo").append(')') }

  override fun fromJson(reader: JsonReader): BlackBoardInfo {
    var content: String? = null
    // Starts at 0L so the reflective call can pass it to the primitive long parameter even when
    // the key is absent.
    var update_time: Long? = 0L
    var update_user: UserInfo? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // content is non-null, so an explicit JSON null throws here instead of being defaulted.
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          update_time = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("update_time", "update_time", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          update_user = nullableUserInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has bits 0 to 2 clear. Example: with content and update_time present but
    // update_user missing, bit 2 stays set and the mask is 0xfffffffc, so the reflective branch
    // asks the constructor to default update_user.
    return if (mask0 == 0xfffffff8.toInt()) {
      // All parameters present, we can call the constructor directly
      BlackBoardInfo(
          content = content!!,
          update_time = update_time!!,
          update_user = update_user
      )
    } else {
      // The lookup signature is the three properties, the Int mask and the marker class, and the
      // result is stored so later calls skip reflection.
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          BlackBoardInfo::class.java.getDeclaredConstructor(String::class.java, Long::class.javaPrimitiveType, UserInfo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      localConstructor.newInstance(
          content,
          update_time,
          update_user,
          mask0,
          null
      )
    }
  }

  /**
   * Keys are always written in the order content, update_time, update_user, and a null update_user
   * is handed to the nullable adapter rather than skipped here.
   */
  override fun toJson(writer: JsonWriter, value_: BlackBoardInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("update_time")
    longAdapter.toJson(writer, value_.update_time)
    writer.name("update_user")
    nullableUserInfoAdapter.toJson(writer, value_.update_user)
    writer.endObject()
  }
}
