/*
 * Converts Lesson objects to and from JSON objects keyed by the eight names in options, using
 * shared Moshi adapters for the Long, Boolean, Int and nested BaseProduct values. fromJson reads
 * keys in any order and skips unknown names. It treats an explicit null as an error for every
 * field except product, and it clears one mask bit per key it finds. A complete object goes
 * straight to the Lesson constructor; an incomplete one goes through a cached reflected
 * constructor that receives the mask, so Lesson fills the missing fields with its defaults. toJson
 * always emits all eight keys.
 */
package com.talrira.commonservice.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * Lesson 的Moshi JsonAdapter实现
 *
 */
internal class LessonJsonAdapter(moshi: Moshi) : JsonAdapter<Lesson>() {

    /**
     * fromJson switches on each name's index in this list, and that index also picks the mask bit,
     * so the order here, the when branches and the bit values must stay in step.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "is_free", "is_vip", "obj_id", "product",
        "status", "type", "update_time")

    /**
     * This Long adapter is shared by id, obj_id and update_time.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!,
        emptySet<Annotation>(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
        emptySet<Annotation>(), "is_free")

    /**
     * It reads the nested product object, and product is the only field in which a JSON null is
     * accepted.
     */
    private val nullableBaseProductAdapter: JsonAdapter<BaseProduct?> =
        moshi.adapter(BaseProduct::class.java, emptySet<Annotation>(), "product")

    /**
     * This Int adapter is shared by status and type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
        emptySet<Annotation>(), "status")

    @Volatile
    private var constructorRef: Constructor<Lesson>? = null

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Lesson").append(')')
    }

    override fun fromJson(reader: JsonReader): Lesson {
        // These values stand in until a key is read; for keys that never appear, the set mask bit
        // makes Lesson replace the value with its own default.
        var id: Long? = 0L
        var isFree: Boolean? = false
        var isVip: Boolean? = false
        var objId: Long? = 0L
        var product: BaseProduct? = null
        var status: Int? = 0
        var type: Int? = 0
        var updateTime: Long? = 0L
        // Each matched key clears bit n for its options index n.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = longAdapter.fromJson(reader)
                    // A JSON null for a non-null field throws a JsonDataException with the field
                    // name and reader path.
                    if (id == null) {
                        throw unexpectedNull("id", "id", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    isFree = booleanAdapter.fromJson(reader)
                    if (isFree == null) {
                        throw unexpectedNull("is_free", "is_free", reader)
                    }
                    mask = mask and 2.inv()
                }
                2 -> {
                    isVip = booleanAdapter.fromJson(reader)
                    if (isVip == null) {
                        throw unexpectedNull("is_vip", "is_vip", reader)
                    }
                    mask = mask and 4.inv()
                }
                3 -> {
                    objId = longAdapter.fromJson(reader)
                    if (objId == null) {
                        throw unexpectedNull("obj_id", "obj_id", reader)
                    }
                    mask = mask and 8.inv()
                }
                4 -> {
                    // No null check is made, so product may be null, and the bit is cleared
                    // whether or not a value was present.
                    product = nullableBaseProductAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }
                5 -> {
                    status = intAdapter.fromJson(reader)
                    if (status == null) {
                        throw unexpectedNull("status", "status", reader)
                    }
                    mask = mask and 32.inv()
                }
                6 -> {
                    type = intAdapter.fromJson(reader)
                    if (type == null) {
                        throw unexpectedNull("type", "type", reader)
                    }
                    mask = mask and 64.inv()
                }
                7 -> {
                    updateTime = longAdapter.fromJson(reader)
                    if (updateTime == null) {
                        throw unexpectedNull("update_time", "update_time", reader)
                    }
                    mask = mask and 128.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equals -256 only when all eight low bits were cleared, meaning every key appeared and
        // the assertions below hold.
        if (mask == -256) {
            return Lesson(
                id = id!!,
                is_free = isFree!!,
                is_vip = isVip!!,
                obj_id = objId!!,
                product = product,
                status = status!!,
                type = type!!,
                update_time = updateTime!!
            )
        } else {
            // The types are Lesson's eight constructor parameters in declaration order, then the
            // Int mask, then the marker class; any change to Lesson's constructor must be mirrored
            // here.
            val localConstructor: Constructor<Lesson> = this.constructorRef ?:
                    Lesson::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                        BaseProduct::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                         Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: JSON holding only id and status gives mask -1 and not 1 and not 32 = -34,
            // so Lesson keeps its defaults for the six other fields; the final null fills the
            // marker argument.
            return localConstructor.newInstance(id, isFree, isVip, objId, product, status, type,
                updateTime, mask, null)
        }
    }

    /**
     * A null Lesson throws, so nullable use requires nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Lesson?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes every field in options order, and passes product through the nullable adapter so
        // that a null product reaches the writer as a null value.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)

        writer.name("is_free")
        booleanAdapter.toJson(writer, value_.is_free)

        writer.name("is_vip")
        booleanAdapter.toJson(writer, value_.is_vip)

        writer.name("obj_id")
        longAdapter.toJson(writer, value_.obj_id)

        writer.name("product")
        nullableBaseProductAdapter.toJson(writer, value_.product)

        writer.name("status")
        intAdapter.toJson(writer, value_.status)

        writer.name("type")
        intAdapter.toJson(writer, value_.type)

        writer.name("update_time")
        longAdapter.toJson(writer, value_.update_time)

        writer.endObject()
    }
}
