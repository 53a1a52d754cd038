/*
 * Converts UserInfo to and from a JSON object with eight fixed keys, handing each value to a Moshi
 * adapter for String?, Int or Int?. fromJson accepts keys in any order and clears one bit of mask0
 * for each key it reads. If every key was seen, it calls the full constructor. Otherwise it passes
 * the mask to Kotlin's synthetic default-argument constructor, which it finds by reflection once
 * and caches in constructorRef. toJson writes all eight keys in a fixed order.
 */
package com.talrira.commonservice.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import kotlin.jvm.internal.DefaultConstructorMarker

internal class UserInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfo>() {
    /**
     * The order of these names gives the indices that selectName returns and fromJson's when
     * branches match, so inserting a name shifts every branch after it.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("avatar", "mobile", "nickname", "passport", "type",
            "role", "is_logged_app", "is_vip");

    /**
     * One adapter serves all four String? keys; the last argument names a field for Moshi's error
     * messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "avatar");

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "type");

    /**
     * Uses the boxed Int type, so a JSON null for is_logged_app is accepted as null rather than
     * rejected.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(),
        "is_logged_app");

    /**
     * Filled lazily on the first partial object; volatile so a constructor found by one thread is
     * seen by the others, and threads that race only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<UserInfo>? = null;

    override fun toString(): String {
        return StringBuilder(30)
            .append("GeneratedJsonAdapter(")
            .append("UserInfo")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): UserInfo {
        var avatar: String? = null
        var mobile: String? = null
        var nickname: String? = null
        var passport: String? = null
        // These values are placeholders: when a key is absent, its bit stays set and the synthetic
        // constructor substitutes the declared default instead.
        var type: Int? = 0
        var role: Int? = 0
        var is_logged_app: Int? = null
        var is_vip: Int? = 0
        // Starts with every bit set, and bit i is cleared when option i is read; for example, a
        // body with only avatar and type leaves 0xFFFFFFEE.
        var mask0 = -1

        reader.beginObject();
        while (reader.hasNext()) {
            // selectName returns the matching options index, or -1 for a name not listed.
            when (reader.selectName(this.options)) {
                0 -> {
                    //首先绑定name属性数组options和对应的属性在reader.selectName找到"name"，然后调用对应类型Adapter的fromJson方法
                    avatar = this.nullableStringAdapter.fromJson(reader)
                    // A repeated key overwrites the earlier value; clearing the same bit again
                    // changes nothing.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    mobile = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    nickname = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    passport = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    type = intAdapter.fromJson(reader);
                    // A JSON null for a non-null Int field fails here with the field name and
                    // reader path instead of being stored.
                    if (type == null) {
                        throw Util.unexpectedNull(
                            "type", "type", reader
                        )
                    }
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    role = intAdapter.fromJson(reader);
                    if (role == null) {
                        throw Util.unexpectedNull(
                            "role", "role", reader
                        )
                    }
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    is_logged_app = nullableIntAdapter.fromJson(reader);
                    mask0 = mask0 and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    is_vip = intAdapter.fromJson(reader);
                    if (is_vip == null) {
                        throw Util.unexpectedNull(
                            "is_vip", "is_vip", reader
                        )
                    }
                    mask0 = mask0 and 0xFFFFFF7F.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        //创建 有参数的UserInfo类的的对象返回,并使用构造器常量缓存实例就在constructorRef，如果
        // 首次没赋值，使用UserInfo中带默认参数的合成构造函数并传入mask0，再缓存该构造函数使用。
        return if (mask0 == 0xFFFFFF00.toInt()) {
            UserInfo(
                avatar, mobile, nickname, passport, type!!,
                role!!, is_logged_app, is_vip!!
            )
        } else {
            // The parameter list mirrors UserInfo's fields, with primitive Int for type, role and
            // is_vip and boxed Int for is_logged_app. It ends with the int mask and
            // DefaultConstructorMarker that Kotlin adds to constructors with default arguments.
            val localConstructor =
                this.constructorRef ?: UserInfo::class.java.getDeclaredConstructor(
                    *arrayOf<Class<*>?>(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaObjectType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        DefaultConstructorMarker::class.java
                    )
                ).also { this.constructorRef = it }

            // The mask tells the constructor which arguments to replace with their defaults; the
            // marker argument is passed as null.
            val newInstance = localConstructor.newInstance(
                *arrayOf<Any?>(
                    avatar, mobile, nickname, passport, type, role, is_logged_app, is_vip,
                    mask0,
                    null
                )
            )
            newInstance
        }
    }

    /*
     * 正向的obj2json 但反向的json2obj超级复杂 看下fromJson里面的代码，
     * 是通过构造函数创建对象，然后传入mask0相关的变量
     */
    override fun toJson(writer: JsonWriter, value: UserInfo?) {
        // 如果对象为空
        val value = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.");
        // 添加json的左括号{
        writer.beginObject()
        // 写name属性，即json的[name]= 的 ["name"]
        writer.name("avatar")
        // 属性类型跟nullableStringAdapter适配的类型一样，所以直接使用对应类型的适配器
        // 具体转换操作由适配器处理
        this.nullableStringAdapter.toJson(writer, value.avatar)
        // Keys go out in the same order as options, and how a null value is written is left to the
        // adapter and writer.
        writer.name("mobile")
        this.nullableStringAdapter.toJson(writer, value.mobile)
        writer.name("nickname")
        this.nullableStringAdapter.toJson(writer, value.nickname)
        writer.name("passport")
        this.nullableStringAdapter.toJson(writer, value.passport)

        writer.name("type")
        this.intAdapter.toJson(writer, value.type)

        writer.name("role")
        this.intAdapter.toJson(writer, value.role)

        writer.name("is_logged_app")
        this.nullableIntAdapter.toJson(writer, value.is_logged_app)

        writer.name("is_vip")
        this.intAdapter.toJson(writer, value.is_vip)
        // 添加json的右括号}
        writer.endObject()
    }


}
