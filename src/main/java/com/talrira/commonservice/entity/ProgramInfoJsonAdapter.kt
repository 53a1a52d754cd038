/*
 * Converts ProgramInfo to and from a JSON object with the keys subject, cover, program_id and
 * scholarship, using Moshi's streaming reader and writer. The init block prepares the key options
 * and one delegate adapter per field type. fromJson matches each key by its index in those
 * options, skips unknown keys, and records in a bitmask which keys it saw. When all four keys
 * appear it calls the plain constructor; otherwise it calls a constructor that takes that bitmask,
 * found once by reflection and then cached, so that missing keys take ProgramInfo's own default
 * values. toJson writes all four keys in a fixed order and throws on a null object.
 */
package com.talrira.commonservice.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.Objects

class ProgramInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ProgramInfo>() {
    private val options: JsonReader.Options

    private val nullableStringAdapter: JsonAdapter<String?>

    private val longAdapter: JsonAdapter<Long>

    private val intAdapter: JsonAdapter<Int>

    @Volatile
    private var constructorRef: Constructor<ProgramInfo>? = null

    init {
        // The order of these names sets the indices 0 to 3 that the when branches in fromJson
        // match on.
        this.options = JsonReader.Options.of("subject", "cover", "program_id", "scholarship")
        this.nullableStringAdapter = moshi.adapter(String::class.java, emptySet<Annotation>(), "subject")
        this.longAdapter = moshi.adapter(Long::class.java, emptySet<Annotation>(), "program_id")
        this.intAdapter = moshi.adapter(Int::class.java, emptySet<Annotation>(), "scholarship")
    }

    override fun toString(): String {
        return buildString(33) {
            append("GeneratedJsonAdapter(")
        .append("ProgramInfo")
        .append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ProgramInfo {
        var subject = null as String?
        var cover = null as String?
        var program_id = 0L
        var scholarship = 0
        // Starts with every bit set, and each key seen clears its own bit: subject 1, cover 2,
        // program_id 4, scholarship 8.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    subject = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    cover = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    // A JSON null for program_id or scholarship throws rather than becoming 0,
                    // while a null subject or cover is kept as null.
                    val program_idNonNull: Long =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("program_id", "program_id", reader)
                    program_id = program_idNonNull
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    val scholarshipNonNull: Int =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scholarship", "scholarship", reader)
                    scholarship = scholarshipNonNull
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 means bits 0 to 3 are all cleared, so every key was present. Example: with only
        // subject and program_id, -1 & ~1 & ~4 = -6, which leaves bits 1 and 3 set, so cover and
        // scholarship take their defaults.
        if (mask0 == -16) {
            return ProgramInfo(subject, cover, program_id, scholarship)
        } else {
            // Synthetic constructor taking the defaults bitmask and the default-constructor marker
            val localConstructor: Constructor<ProgramInfo> = this.constructorRef ?: ProgramInfo::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, Long::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            }
            // The trailing null fills the marker parameter.
            return localConstructor.newInstance(subject, cover, program_id, scholarship, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ProgramInfo?) {
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        val value_ = value!!
        writer.beginObject()
        writer.name("subject")
        nullableStringAdapter.toJson(writer, value_.subject)
        writer.name("cover")
        nullableStringAdapter.toJson(writer, value_.cover)
        writer.name("program_id")
        longAdapter.toJson(writer, value_.program_id)
        writer.name("scholarship")
        intAdapter.toJson(writer, value_.scholarship)
        writer.endObject()
    }
}
