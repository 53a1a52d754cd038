/*
 * Converts AddPhraseInfo to and from JSON through Moshi, with one adapter shared by the two Int
 * fields and one by the two nullable String fields. Reading matches each name against a fixed
 * option list and records in a bit mask which fields were present. It then builds the object
 * directly or through the defaults constructor. Writing emits all four names in a fixed order.
 */
package com.talrira.commonservice.entity

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

class AddPhraseInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddPhraseInfo>() {
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AddPhraseInfo").append(')') }

  /**
   * Index order must match the when branches in fromJson: 0 qa_group_id, 1 key_word, 2 answer, 3
   * question.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("qa_group_id",
      "key_word",
      "answer",
      "question")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "qa_group_id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "key_word")

  @Volatile
  private var constructorRef: Constructor<AddPhraseInfo>? = null

  public override fun fromJson(reader: JsonReader): AddPhraseInfo {
    reader.beginObject()
    var qa_group_id: Int? = 0
    var key_word: String? = null
    var answer: Int? = 0
    var question: String? = null
    // Every bit starts set and is cleared when its field is read: bit 0 qa_group_id, bit 1
    // key_word, bit 2 answer, bit 3 question.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for an Int field throws instead of falling back to the default.
          qa_group_id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("qa_group_id",
              "qa_group_id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          key_word = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          answer = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("answer", "answer",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          question = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AddPhraseInfo(
          qa_group_id = qa_group_id!!,
          key_word = key_word,
          answer = answer!!,
          question = question
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AddPhraseInfo> = this.constructorRef ?:
          AddPhraseInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Set bits make the constructor use the class defaults; with only answer and question
      // present, mask0 is 0xfffffff3, so qa_group_id becomes -1 instead of the placeholder 0.
      return localConstructor.newInstance(qa_group_id, key_word, answer, question, mask0,
          null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: AddPhraseInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("qa_group_id")
    intAdapter.toJson(writer, value_.qa_group_id)
    writer.name("key_word")
    nullableStringAdapter.toJson(writer, value_.key_word)
    writer.name("answer")
    intAdapter.toJson(writer, value_.answer)
    writer.name("question")
    nullableStringAdapter.toJson(writer, value_.question)
    writer.endObject()
  }
}
