/*
 * Converts NoteInfo to and from JSON objects with Moshi. fromJson matches each key against a fixed
 * name table, reads its value with one of four type adapters shared across fields, and clears one
 * bit of a mask for each key it sees. When every key was present it calls the primary constructor.
 * Otherwise it calls Kotlin's default-argument constructor, found once by reflection and cached,
 * and passes the mask so absent fields take their declared defaults. toJson writes all thirteen
 * keys in the table's order.
 */
package com.talrira.commonservice.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NoteInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NoteInfo>() {
    /**
     * A key's position here is the branch number that selectName returns in fromJson, so
     * reordering this table without renumbering the branches reads values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id", "live_id", "live_subject", "note", "passport", "program_id",
            "program_subject", "stage_id", "stage_idx", "update_time", "obj_content",
            "status", "type")

    /**
     * There is one adapter per value type, shared by every field of that type. The name argument
     * only labels lookup errors, so longAdapter also serves live_id, program_id, stage_id,
     * stage_idx and update_time.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "live_subject")

    private val nullableLessonAdapter: JsonAdapter<Lesson?> = moshi.adapter(Lesson::class.java,
            emptySet(), "obj_content")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "status")

    /**
     * Holds the default-argument constructor once it has been looked up. Volatile lets one thread
     * see another's write, and a race only repeats an identical lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NoteInfo>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("NoteInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): NoteInfo {
        // These starting values are placeholders. A field whose key is absent keeps its mask bit
        // set, and the final constructor call then uses NoteInfo's own default instead.
        var id: Long? = 0L
        var live_id: Long? = 0L
        var live_subject: String? = null
        var note: String? = null
        var passport: String? = null
        var program_id: Long? = 0L
        var program_subject: String? = null
        var stage_id: Long? = 0L
        var stage_idx: Long? = 0L
        var update_time: Long? = 0L
        var obj_content: Lesson? = null
        var status: Int? = 0
        var type: Int? = 0
        // Bit i stands for name i of options. -1 sets every bit, and reading a key clears its bit.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = longAdapter.fromJson(reader)
                    // A non-null field rejects an explicit JSON null with a JsonDataException
                    // naming the key, instead of falling back to the default.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    // Clears bit 0. A repeated key only overwrites the value, since clearing a bit
                    // twice changes nothing.
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    live_id = longAdapter.fromJson(reader)
                    if (live_id == null) {
                        throw Util.unexpectedNull("live_id", "live_id", reader)
                    }
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // A nullable field accepts a JSON null, and reading it still clears the bit.
                    // So an explicit null replaces the class default rather than restoring it.
                    live_subject = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    note = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }
                4 -> {
                    passport = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }
                5 -> {
                    program_id = longAdapter.fromJson(reader)
                    if (program_id == null) {
                        throw Util.unexpectedNull("program_id", "program_id", reader)
                    }
                    mask = mask and 0xffffffdf.toInt()
                }
                6 -> {
                    program_subject = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
                7 -> {
                    stage_id = longAdapter.fromJson(reader)
                    if (stage_id == null) {
                        throw Util.unexpectedNull("stage_id", "stage_id", reader)
                    }
                    mask = mask and 0xffffff7f.toInt()
                }
                8 -> {
                    stage_idx = longAdapter.fromJson(reader)
                    if (stage_idx == null) {
                        throw Util.unexpectedNull("stage_idx", "stage_idx", reader)
                    }
                    mask = mask and 0xfffffeff.toInt()
                }
                9 -> {
                    update_time = longAdapter.fromJson(reader)
                    if (update_time == null) {
                        throw Util.unexpectedNull("update_time", "update_time", reader)
                    }
                    mask = mask and 0xfffffdff.toInt()
                }
                10 -> {
                    obj_content = nullableLessonAdapter.fromJson(reader)
                    mask = mask and 0xfffffbff.toInt()
                }
                11 -> {
                    status = intAdapter.fromJson(reader)
                    if (status == null) {
                        throw Util.unexpectedNull("status", "status", reader)
                    }
                    mask = mask and 0xfffff7ff.toInt()
                }
                12 -> {
                    type = intAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask = mask and 0xffffefff.toInt()
                }
            }
        }
        reader.endObject()
        // All thirteen low bits cleared means every key appeared: 0xffffffff with bits 0 to 12
        // removed is 0xffffe000. The plain constructor then receives only values that were read.
        if (mask == 0xffffe000.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return NoteInfo(id!!, live_id!!, live_subject, note, passport, program_id!!,
                    program_subject, stage_id!!, stage_idx!!, update_time!!, obj_content,
                    status!!, type!!)
        } else {
            // Worked case: with only id and note present, mask is 0xfffffff6, with bits 0 and 3
            // cleared. The constructor below uses the passed id and note and NoteInfo's defaults
            // for the other eleven fields.
            @Suppress("UNCHECKED_CAST")
            var localConstructor = this.constructorRef
            if (localConstructor == null) {
                // The parameters mirror NoteInfo's thirteen properties in order, followed by the
                // Int mask and the marker that Kotlin appends to a default-argument constructor.
                // If NoteInfo's properties change, this list must change with them, or the lookup
                // throws NoSuchMethodException.
                localConstructor = NoteInfo::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Long::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Lesson::class.java, Integer.TYPE, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // The trailing null fills the marker slot. The unread placeholder locals passed here
            // are ignored wherever their mask bit is set.
            return localConstructor!!.newInstance(id, live_id, live_subject, note, passport, program_id, program_subject,
                stage_id, stage_idx, update_time, obj_content, status, type, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: NoteInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every key in options order regardless of its value. A null string or Lesson goes
        // through the adapter's null handling, so whether that key appears depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("live_id")
        longAdapter.toJson(writer, value_.live_id)
        writer.name("live_subject")
        nullableStringAdapter.toJson(writer, value_.live_subject)
        writer.name("note")
        nullableStringAdapter.toJson(writer, value_.note)
        writer.name("passport")
        nullableStringAdapter.toJson(writer, value_.passport)
        writer.name("program_id")
        longAdapter.toJson(writer, value_.program_id)
        writer.name("program_subject")
        nullableStringAdapter.toJson(writer, value_.program_subject)
        writer.name("stage_id")
        longAdapter.toJson(writer, value_.stage_id)
        writer.name("stage_idx")
        longAdapter.toJson(writer, value_.stage_idx)
        writer.name("update_time")
        longAdapter.toJson(writer, value_.update_time)
        writer.name("obj_content")
        nullableLessonAdapter.toJson(writer, value_.obj_content)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.endObject()
    }


}
