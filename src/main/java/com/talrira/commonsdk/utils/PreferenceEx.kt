/*
 * A Kotlin property delegate that persists a value in an MMKV store opened in multi-process mode,
 * one store per owning class. getValue runs findPreference, which checks an optional expiry
 * timestamp, then the shared PreferenceCache map, then decodes from MMKV by the property's
 * declared type, falling back to JSON. setValue writes to the cache and MMKV through putPreference
 * and, when expireTime is positive, records the write time under a separate key that later reads
 * compare against.
 */
package com.talrira.commonsdk.utils

import android.os.Parcelable
import com.alibaba.fastjson.JSON
import com.talrira.commonsdk.extend.orDefault
import com.orhanobut.logger.Logger
import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.javaType

/**
 * valueClass is the element or object class for JSON parsing; when null, it is inferred from
 * defaultValue on the first JSON read and kept. expireTime is in milliseconds, and 0 or less
 * disables expiry.
 */
class PreferenceEx<V>(val defaultValue: V?,
                      private var valueClass: Class<*>?,
                      private var cacheEnabled: Boolean,
                      private var expireTime: Long) : ReadWriteProperty<Any?, V?> {

    /**
     * For an owner of class Settings and property token this gives Settings/token, so all
     * instances of one class share entries.
     */
    private fun cacheKey(thisRef: Any?, property: String) = "${getStoreId(thisRef)}/$property"

    private fun findPreference(thisRef: Any?, property: KProperty<*>): V? {
        // 是否超过缓存时效
        if (expireTime > 0) {
            val cacheTime = getCacheTime(thisRef, property.name)
            // A stored time of 0, from a null owner or no write yet, skips the check. With
            // expireTime 60000, a write at 1000 read at 70000 gives 69000 > 60000, so null is
            // returned, not defaultValue.
            if (cacheTime>0 && System.currentTimeMillis() - cacheTime > expireTime) {
                Logger.t("PreferenceEx").d("findPreference ${property.name} value expired!")
                return null
            }
        }

        // 从map里面拿
        if (cacheEnabled) {
            // A cached null counts as a miss, so a value cleared by setting null is looked up in
            // MMKV again.
            PreferenceCache.cacheMap()[cacheKey(thisRef, property.name)]?.let {
                Logger.t("PreferenceEx").d("findPreference in cache map!")
                return it as V?
            }

        }

        // 从文件里面拿
        val result = getMMKV(thisRef)?.run {
            val value: Any? = when {
                // Primitive and String types are read directly. The fallback is defaultValue, or
                // the type's zero value when the default is absent or of another type.
                PreferenceCache.isLongType(property.returnType) -> this.decodeLong(property.name, defaultValue as? Long ?: 0)
                PreferenceCache.isIntType(property.returnType) -> this.decodeInt(property.name, defaultValue as? Int ?: 0)
                PreferenceCache.isFloatType(property.returnType) -> this.decodeFloat(property.name, defaultValue as? Float ?: 0f)
                PreferenceCache.isBooleanType(property.returnType) -> this.decodeBool(property.name, defaultValue as? Boolean ?: false)
                PreferenceCache.isStringType(property.returnType) -> this.decodeString(property.name, defaultValue as? String?)
                else -> {
                    val parseJson: (Boolean)-> Any? = { isList->
                        if (isList) {
                            // The element class comes from the first item of the default list, so
                            // an empty default list leaves valueClass null. Exceptions from
                            // parseArray propagate to the caller.
                            if (valueClass == null && defaultValue != null) {
                                valueClass = (defaultValue as? List<*>)?.getOrNull(0)?.javaClass
                            }
                            JSON.parseArray(this.decodeString(property.name), valueClass)
                        } else {
                            if(valueClass == null && defaultValue != null) {
                                valueClass = defaultValue!!.javaClass
                            }
                            try {
                                val value: String? = this.decodeString(property.name)
                                Logger.t("PreferenceEx").d("parseJson ${"islist:=="}$isList :===key:==${property.name}==value:====$value")
                                JSON.parseObject(value, valueClass)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                                null
                            }

                        }
                    }

                    // A non-null Parcelable default selects the Parcelable decoder. Other defaults
                    // go through JSON, parsed as a list when the declared type is List, ArrayList
                    // or MutableList.
                    if (defaultValue != null) {
                        if (defaultValue is Parcelable) {
                            this.decodeParcelable<Parcelable>(property.name, (defaultValue as Parcelable).javaClass, defaultValue)
                        } else {
                            parseJson(PreferenceCache.isListType(property.returnType) ||
                                    PreferenceCache.isArrayListType(property.returnType) ||
                                    PreferenceCache.isMutableListType(property.returnType))
                        }
                    } else if (PreferenceCache.isListType(property.returnType) ||
                            PreferenceCache.isArrayListType(property.returnType) ||
                            PreferenceCache.isMutableListType(property.returnType)) {
                        parseJson(true)
                    } else {
                            var o: Any? = null
                            // With no default, an instance of the declared class is built only to
                            // test whether it is Parcelable. If the type is not a plain class or
                            // cannot be constructed, o stays null and the JSON path is used.
                            try {
                                val type = property.returnType.javaType as? Class<*> ?: valueClass
                                o = type?.newInstance()
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            if (o is android.os.Parcelable) {
                                this.decodeParcelable(property.name, o.javaClass as Class<Parcelable>, defaultValue as? Parcelable?)
                            } else {
                                parseJson(false)
                            }

                    }
                }
            }
            // The resolved value, default included, is cached so later reads skip MMKV until a
            // write replaces it.
            val found = value ?: defaultValue
            if (cacheEnabled) {
                PreferenceCache.cacheMap()[cacheKey(thisRef, property.name)] = found
            }
            found
        }

        return result as V?
    }


    /**
     * 获取缓存持有时间
     */
    private fun getCacheTime(thisRef: Any?,property: String): Long {
        // A null owner never has a timestamp, so its properties never expire.
        if (thisRef==null) return 0

        val name = expireKey(property)

        //从map里面拿
        if (cacheEnabled) {
            (PreferenceCache.cacheMap()[cacheKey(thisRef, name)] as? Long)?.let {
                Logger.t("PreferenceEx").d("getCacheTime in cache map! ==$it")
                return it
            }

        }

        // 从文件里面拿
        val result: Long = getMMKV(thisRef)?.decodeLong(name).orDefault()
        Logger.t("PreferenceEx").d("getCacheTime in sp file! ==$result")
        return result
    }

    private fun expireKey(property: String?) = "${property}_expire"

    private fun getStoreId(thisRef: Any?) = thisRef?.let {
        // A null owner uses the default store. An owner whose class has no simple name, such as an
        // anonymous object, uses an empty id.
        thisRef::class.java.kotlin.simpleName ?: ""
    } ?: "default"

    private fun getMMKV(thisRef: Any?) = MMKV.mmkvWithID(getStoreId(thisRef), MMKV.MULTI_PROCESS_MODE)


    private fun putCacheTime(thisRef: Any?, property: String) {
        // No timestamp is kept for a null owner, matching getCacheTime's 0.
        thisRef?:return
        val name = expireKey(property)

        val currentTimeMillis = System.currentTimeMillis()
        if (cacheEnabled) {
            PreferenceCache.cacheMap()[cacheKey(thisRef, name)] = currentTimeMillis
        }

        getMMKV(thisRef)?.encode(name, currentTimeMillis)


    }

    private fun putPreference(thisRef: Any?, property: String, value: V?) {
        // The cache is updated before the store.
        if (cacheEnabled) {
            PreferenceCache.cacheMap()[cacheKey(thisRef, property)] = value
        }

        getMMKV(thisRef)?.run {
            when(value) {
                // Null removes the key, so the next read falls back to defaultValue. Types without
                // a direct encoder are stored as JSON strings, which findPreference parses back.
                null -> this.removeValueForKey(property)
                is Long -> this.encode(property, value)
                is Int -> this.encode(property, value)
                is Float -> this.encode(property, value)
                is Boolean -> this.encode(property, value)
                is String -> this.encode(property, value)
                is Parcelable -> this.encode(property, value)
                else -> {
                    val valueJson = JSON.toJSONString(value)
                    Logger.t("PreferenceEx").d("${"putPreference :"}=key:====$property ${"value"}:===$valueJson")
                    this.encode(property, valueJson)
                }
            }
        }

    }

    override fun getValue(thisRef: Any?, property: KProperty<*>): V? =
        findPreference(thisRef, property)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V?) {
        putPreference(thisRef, property.name, value)
        // The timestamp is refreshed on every write, so expiry counts from the latest set.
        if (expireTime>0) {
            putCacheTime(thisRef, property.name)
        }

    }

}
